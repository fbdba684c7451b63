/*
 * Parses a report description entry and its level-1 report groups, then validates it and generates
 * the ReportWriter setup for it. The constructor reads the report name and builds a virtual
 * level-01 group holding LINE-COUNTER, PAGE-COUNTER and PRINT-SWITCH, each registered with Pcc. It
 * then reads GLOBAL, LINE LIMIT, CONTROL(S) and PAGE clauses up to the period, and after that each
 * group that starts with the literal 1. check must run before the file descriptor is known: it
 * binds fd by report name and checks the page layout. getCode writes declarations into its result
 * and the initialization statements into the moved buffer.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportDescriptor;

import java.util.List;
import java.util.Vector;

public class ReportDescriptor implements CobolToken,  ErrorsNumbers, IReportDescriptor {
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
	final Token reportName;
	final VariableName reportVar;
	final ReportSection repoSec;
	final VariableDeclaration vParent;
	/**
	 * The three special registers are created as level-2 children of vParent.
	 */
	final VariableDeclaration lineCnt, pageCnt,printSw;
	FileDescriptor fd;
	private boolean isGlobal;
	private boolean isControlsFinal;
	private Vector controls;
	/**
	 * pageLimit and footing are 0 when their clause is absent, and the code treats 0 as not set.
	 */
	public final int pageLimit;
	private int lineLimit;
	/**
	 * maxLen is the largest length passed to setLen. It sizes the report variable and the
	 * ReportWriter line.
	 */
	private int maxLen;
	private int heading;
	private int firstDetail;
	private int lastDetail;
	final int footing;
	private Vector<ReportGroup> reportGroups;

	public ReportDescriptor(ReportSection repoSec, Token t, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException,
			EndOfProgramException {
		controls = new Vector();
		reportGroups = new Vector<ReportGroup>();
		// Locals are used because the final fields pageLimit and footing may be assigned only
		// once, after the clause loop.
		int pl = 0;
		int fo = 0;

		this.repoSec = repoSec;
		this.pc= pc;
		this.error=error;
		this.tm=tm;
			/* Leggiamo il nome del report */

		t = tm.getToken();
		if (t.getToknum() == USERNAME) {
			this.reportName = t;
			// The name is pushed back so VariableName.get reads it again as the report variable.
			tm.ungetToken();
			/* Leggiamo la variabile associata al report */
			reportVar = VariableName.get(tm, error);
			vParent = VariableDeclaration.getGroup01(pc, tm, reportName);
			vParent.setUsed();
			// Each special register gets a synthetic token at position 0,0 in the current file.
			t = new Token(USERNAME, "LINE-COUNTER", 0, 0, tm.getFileName());
			lineCnt = VariableDeclaration.getPicDefaultNum(pc, tm, t, false);
			lineCnt.setUsed();
			lineCnt.level = 2;
			lineCnt.parent = vParent;
			vParent.addChild(lineCnt);
			pc.loadVariable(lineCnt);

			t = new Token(USERNAME, "PAGE-COUNTER", 0, 0, tm.getFileName());
			pageCnt = VariableDeclaration.getPicDefaultNum(pc, tm, t, false);
			pageCnt.setUsed();
			pageCnt.level = 2;
			pageCnt.parent = vParent;
			vParent.addChild(pageCnt);
			pc.loadVariable(pageCnt);
			
			t = new Token(USERNAME, "PRINT-SWITCH", 0, 0, tm.getFileName());
			printSw = VariableDeclaration.getPicDefaultNum(pc, tm, t, false);
			printSw.setUsed();
			printSw.level = 2;
			printSw.parent = vParent;
			vParent.addChild(printSw);
			pc.loadVariable(printSw);
		} else {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, t,
					t.getWord(), this.error);
		}
		/* Legge le clausole del report fino al punto */
		while ((t = tm.getToken()).getToknum() != DOT) {
			switch (t.getToknum()) {
			case IS:
				break;
			case GLOBAL:
				isGlobal = true;
				break;
			case LINE:
				lineLimit();
				break;
			case CONTROL:
			case CONTROLS:
				// The CONTROL token is kept so an empty clause can be reported at its position.
				Token controlToken = t;
				t = tm.getToken();
				if (t.getToknum() == IS || t.getToknum() == ARE) {
					t = tm.getToken();
				}
				if (t.getToknum() == FINAL) {
					isControlsFinal = true;
				} else {
					tm.ungetToken();
				}
				/* Leggiamo le variabili... */
				for (VariableName name; (name = VariableName.get(tm, error)) != null;) {
					controls.add(name);
				}
				// CONTROLS ARE FINAL with no names is accepted; CONTROLS with neither FINAL nor a
				// name raises E_INVALID_CLAUSE.
				if (!isControlsFinal && controls.size() == 0) {
					throw new GeneralErrorException(E_INVALID_CLAUSE, 
							S_S_ERROR, controlToken, controlToken.getWord(), error);
				}
				break;
			case PAGE:
				t = tm.getToken();
				if (t.getToknum() == LIMIT || t.getToknum() == LIMITS) {
					t = tm.getToken();
				}
				if (t.getToknum() == IS || t.getToknum() == ARE) {
					t = tm.getToken();
				}
				if (!Token.isIntLit(t)) {
					throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, t,
							t.getWord(), error);
				}
				pl = t.longValue();
				// PAGE LIMIT must be a positive integer; 0 or less raises E_INVALID_VALUE.
				if (pl <= 0) {
					throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR, t, t
							.getWord(), error);
				}

				t = tm.getToken();
				// LINE or LINES after the page number is an optional noise word.
				if (t.getToknum() != LINE && t.getToknum() != LINES) {
					tm.ungetToken();
				}
				/* Si esce al punto o al primo token non riconosciuto */
				pageClauses:
				while ((t = tm.getToken()).getToknum() != DOT) {
					// The first token that is not a page sub-clause ends this loop, and so does
					// the period.
					switch (t.getToknum()) {
					case LINE:
						lineLimit();
						break;
					case FOOTING:
						t = tm.getToken();
						if (t.getToknum() == IS) {
							t = tm.getToken();
						}
						if (!Token.isIntLit(t)) {
							throw new GeneralErrorException(
									E_INT_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
						}
						// FOOTING is not range-checked here; check compares it with the page
						// limit.
						fo = t.longValue();
						break;
					case LAST:
						t = tm.getToken();
						if (t.getToknum() != DETAIL) {
							throw new ExpectedFoundException(t, error,
									"DETAIL");
						}
						t = tm.getToken();
						if (t.getToknum() == IS) {
							t = tm.getToken();
						}
						if (!Token.isIntLit(t)) {
							throw new GeneralErrorException(
									E_INT_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
						}
						lastDetail = t.longValue();
						break;
					case FIRST:
						t = tm.getToken();
						if (t.getToknum() != DETAIL) {
							throw new ExpectedFoundException(t, error,
									"DETAIL");
						}
						t = tm.getToken();
						if (t.getToknum() == IS) {
							t = tm.getToken();
						}
						if (!Token.isIntLit(t)) {
							throw new GeneralErrorException(
									E_INT_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
						}
						firstDetail = t.longValue();
						break;
					case HEADING:
						t = tm.getToken();
						if (t.getToknum() == IS) {
							t = tm.getToken();
						}
						if (!Token.isIntLit(t)) {
							throw new GeneralErrorException(
									E_INT_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(), error);
						}
						heading = t.longValue();
						// HEADING must be at least 1, since 0 means not set.
						if (heading < 1) {
							throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
									t, t.getWord(), error);
						}
						break;
					default:
						break pageClauses;
					}
				}
				// Whatever ended the sub-clause loop, the period or an unknown token, is pushed
				// back so the outer loop handles it.
				tm.ungetToken();
				break;
			default:
				throw new UnexpectedTokenException(t, error);
			}
		}
		// The final fields are set here, once, from the values the clause loop collected.
		pageLimit = pl;
		footing = fo;

		/* Ora leggiamo le report group di primo livello */
		while ((t = tm.getToken()).getToknum() == INT_LITERAL
				&& t.longValue() == 1) {
			// Each group starting with the literal 1 is parsed in turn. The first token that is
			// not the literal 1 is pushed back on the next line.
			ReportGroup rg = new ReportGroup(this,t, this.pc, this.tm, this.error);
			reportGroups.add(rg);
		}
		tm.ungetToken();

	}

	/**
	 * Reads LINE [LIMIT|LIMITS] [IS|ARE] n, where n must be a positive integer; 0 or a negative
	 * value raises E_INVALID_VALUE.
	 */
	void lineLimit() throws EndOfProgramException, GeneralErrorException {
		Token t = tm.getToken();
		if (t.getToknum() == LIMIT || t.getToknum() == LIMITS) {
			t = tm.getToken();
		}
		if (t.getToknum() == IS || t.getToknum() == ARE) {
			t = tm.getToken();
		}
		if (!Token.isIntLit(t)) {
			throw new GeneralErrorException(E_INT_VALUE_EXPECTED, S_S_ERROR, t, t.getWord(),
					error);
		}
		lineLimit = t.longValue();
		if (lineLimit <= 0) {
			throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR, t, t.getWord(),
					error);
		}
	}

	/**
	 * Returns null when no group has that name. A group found with a type other than 4 raises
	 * E_NOT_DETAIL_GROUP.
	 */
	ReportGroup getDetail(Token detailToken) throws GeneralErrorException {
		ReportGroup rg = getReportGroup(detailToken);

		if (rg != null)
			if (rg.type != 4) {
				throw new GeneralErrorException(E_NOT_DETAIL_GROUP, S_S_ERROR,
						detailToken, detailToken.getWord(), error);
			}
		return rg;
	}

	ReportGroup getReportGroup(Token rgToken) {
		ReportGroup rg;
		String s = rgToken.getWord();
		// The search runs from the last group to the first, so with duplicate names the later
		// group wins. Groups without a name are skipped.
		int i = reportGroups.size() - 1;

		while (i >= 0) {
			rg = reportGroups.elementAt(i--);
			if (rg.getName() != null
					&& s.equals(rg.getName().getWord())==true)
				return rg;
		}
		return null;
	}

	public void check() throws GeneralErrorException {
		VariableName vn;

		for (int i = controls.size() - 1; i >= 0; i--) {
			vn = (VariableName) controls.elementAt(i);
			vn.check(pc);
			vn.getVarDecl().setUsed();
		}
		for (int i = reportGroups.size() - 1; i >= 0; i--) {
			ReportGroup rg = reportGroups.elementAt(i);
			rg.check();
		}
		// fd is bound here, not in the constructor; a report that no FD names raises E_MISSING_FD.
		fd = pc.getFdByReport(reportName.getWord());
		if (fd == null) {
			throw new GeneralErrorException(E_MISSING_FD, S_S_ERROR,
					reportName, reportName.getWord(), error);
		}
		fd.defineReportVar(reportName, maxLen);
		/* Controllo che non ci siano stranezze */
		if (pageLimit > 0) {
			int h = pageLimit;
			int f = footing > 0 ? footing : h;
			int ld = lastDetail > 0 ? lastDetail : f;
			int fd = firstDetail > 0 ? firstDetail : ld;
			int eh = heading > 0 ? heading : fd;
	
			if (f > h) {
				throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
						reportName, "FOOTING " + f, error);
			}
			if (ld > f) {
				throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
						reportName, "LAST DETAIL " + ld, error);
			}
			if (fd > ld) {
				throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
						reportName, "FIRST DETAIL " + fd, error);
			}
			if (eh > fd) {
				throw new GeneralErrorException(E_INVALID_VALUE, S_S_ERROR,
						reportName, "HEADING " + eh, error);
			}
		}
	}

	public String getName() {
		return "rw$" + reportName.getCode();
	}
	public Token getTokenName() {
		return reportName;
	}
	public String getCode(StringBuffer moved) {
		StringBuffer sb = new StringBuffer();
		// GLOBAL only shows up as a comment in the generated code.
		sb.append("/* isGlobal = " + isGlobal + " */" + eol);
		sb.append(tm.getCommentCode(reportName, "   "));
		sb.append("   ReportWriter ");
		sb.append(getName());
		sb.append(";");
		sb.append(eol);
		// Each register's parent link is cleared before its code is generated, so afterwards none
		// of them points to vParent.
		lineCnt.parent = null;
		sb.append(lineCnt.getCode(moved));
		pageCnt.parent = null;
		sb.append(pageCnt.getCode(moved));
		printSw.parent = null;
		sb.append(printSw.getCode(moved));
		moved.append(getName());
		moved.append("=new ReportWriter (");
		// The ReportWriter width is lineLimit when it is positive and below maxLen, otherwise
		// maxLen. With maxLen 132: lineLimit 80 gives 80, while 0 or 200 gives 132.
		moved.append(lineLimit > 0 && lineLimit < maxLen ? lineLimit : maxLen);
		moved.append(");");
		moved.append(eol);
		
		// All setters are chained into one statement, such as
		// rw$R.setControl(a).setPage(60).setFooting(55);. The layout setters appear only when a
		// page limit is set.
		if (pageLimit > 0 || controls.size() > 0) {
			moved.append(getName());
			for (int i = 0; i < controls.size(); i++) {
				moved.append(".setControl(");
				moved.append(((VariableName) controls.elementAt(i)).getCode());
				moved.append(")");
			}
			if (pageLimit > 0) {
				moved.append(".setPage(");
				moved.append(pageLimit);
				moved.append(")");
				if (heading > 0) {
					moved.append(".setHeading(");
					moved.append(heading);
					moved.append(")");
				}
				if (firstDetail > 0) {
					moved.append(".setFirstDetail(");
					moved.append(firstDetail);
					moved.append(")");
				}
				if (lastDetail > 0) {
					moved.append(".setLastDetail(");
					moved.append(lastDetail);
					moved.append(")");
				}
				if (footing > 0) {
					moved.append(".setFooting(");
					moved.append(footing);
					moved.append(")");
				}
			}
			moved.append(";");
			moved.append(eol);
		}

		// Group code is generated in declaration order, and each group adds its own setup to
		// moved.
		for (int i = 0; i < reportGroups.size(); i++) {
			ReportGroup rg = reportGroups.elementAt(i);
			sb.append(rg.getCode(moved));
		}
		return sb.toString();
	}

	/**
	 * setLen keeps the maximum, so smaller lengths never shrink maxLen.
	 */
	void setLen(int len) {
		if (len > maxLen) {
			maxLen = len;
		}
	}
	public int getLen() {
		return maxLen;
	}

	/**
	 * Two names match when they resolve to the same declaration object, not when their spelling
	 * matches.
	 */
	boolean isControl(VariableName vn) {
		VariableDeclaration vd = vn.getVarDecl();

		for (int i = controls.size() - 1; i >= 0; i--) {
			if (((VariableName) controls.elementAt(i)).getVarDecl() == vd) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Like getCode, these getters clear the register's parent link before returning it.
	 */
	public VariableDeclaration getLineCountVariable() {
		lineCnt.parent=null;
		return lineCnt;
	}
	public VariableDeclaration getPageCountVariable() {
		pageCnt.parent=null;
		return pageCnt;
	}
	public VariableDeclaration getPrintSwitchVariable() {
		printSw.parent=null;
		return printSw;
	}
	public VariableDeclaration getVirtualParent() {
		return vParent;
	}

	public List<ReportGroup> getReportGroups() {
		return reportGroups;
	}
	
	/**
	 * The list holds the VariableName entries in source order.
	 */
	public List getControls() {
	    return controls;
	}
	
	public int getHeading() {
	    return heading;
	}
	
	public int getFirstDetail() {
	    return firstDetail;
	}

	public int getLastDetail() {
	    return lastDetail;
	}

	public int getFooting() {
	    return footing;
	}
	
	public FileDescriptor getFileDescriptor() {
	    return fd;
	}
}
