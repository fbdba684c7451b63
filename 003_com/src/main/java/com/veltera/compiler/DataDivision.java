package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataDivisionExtension2;

import java.util.HashSet;

/**
 * The DATA DIVISION: reads its sections in any order up to the PROCEDURE DIVISION (the SCREEN
 * SECTION is read later by scanScreenSection) and puts their code together.
 */
public class DataDivision implements CobolToken, ErrorsNumbers, IDataDivisionExtension2 {
	Pcc pc;
	TokenManager tm;
	Errors error;
	FileSection fileSec;
	WorkingStorageSection wsSec;
	LinkageSection linkSec;
	LocalStorageSection lsSec;
	ThreadLocalStorageSection tlsSec;
	ReportSection reportSec;
	ScreenSection screenSec;
	private Token firstToken;
	private Token lastToken;
	private final StringBuffer bridgesCode = new StringBuffer();

	public DataDivision(Pcc pc, TokenManager tm, Errors error)
		throws GeneralErrorException, EndOfProgramException {
		this(pc, tm, error, null, null);
	}

	public DataDivision(Pcc pc, TokenManager tm, Errors error, Token firstToken)
		throws GeneralErrorException, EndOfProgramException {
		this(pc, tm, error, firstToken, null);
	}

	/**
	 * signature, when given, is the linkage of a method header; it is used when the division has
	 * no LINKAGE SECTION of its own.
	 */
	public DataDivision(Pcc pc, TokenManager tm, Errors error, Token firstToken, LinkageSection signature)
		throws GeneralErrorException, EndOfProgramException {
		this.pc = pc;
		this.tm = tm;
		this.error = error;
		this.firstToken = firstToken;
		Token tk;
		// Sections may come in any order, each at most once. The first token that starts no
		// section is put back and kept as lastToken.
		loop: while (true) {
			tk = tm.getToken();
			switch (tk.getToknum()) {
			case FILE:
				if (fileSec != null)
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, tk, tk.getWord(), error);
				fileSec = new FileSection(pc, tm, error, tk);
				break;
			case WORKING_STORAGE:
				if (wsSec != null)
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, tk, tk.getWord(), error);
				wsSec = new WorkingStorageSection(pc, tm, error, tk);
				break;
			case LINKAGE:
				if (linkSec != null)
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, tk, tk.getWord(), error);
				// wsSec is passed as read so far: it is null when LINKAGE comes before
				// WORKING-STORAGE.
				linkSec = new LinkageSection(pc, tm, error, tk, wsSec);
				break;
			case LOCAL_STORAGE:
				if (lsSec != null)
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, tk, tk.getWord(), error);
				lsSec = new LocalStorageSection(pc, tm, error, tk);
				break;
			case THREAD_LOCAL_STORAGE:
				if (tlsSec != null)
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, tk, tk.getWord(), error);
				tlsSec = new ThreadLocalStorageSection(pc, tm, error, tk);
				break;
			case REPORT:
				if (reportSec != null)
					throw new GeneralErrorException(E_DUPLICATE_STATEMENT, S_S_ERROR, tk, tk.getWord(), error);
				reportSec = new ReportSection(pc, tm, error);
				break;
			case EXEC:
				// EXEC is allowed here only after WORKING-STORAGE, whose declarations receive its
				// code.
				if (wsSec == null)
					throw new UnexpectedTokenException(tk, error);
				wsSec.exec(tk);
				break;
			default:
				lastToken = tk;
				tm.ungetToken();
				break loop;
			}
		}
		// The division's own LINKAGE SECTION takes precedence over the method signature.
		if (linkSec == null)
			linkSec = signature;
		// These moves run after the loop, so a THREAD-LOCAL-STORAGE section read later is not
		// reported as a duplicate of the one made here.
		moveThreadLocals(wsSec != null ? wsSec.tlVars : null);
		moveThreadLocals(lsSec != null ? lsSec.tlVars : null);
	}

	/**
	 * THREAD-LOCAL items of WORKING-STORAGE and LOCAL-STORAGE are kept by the thread-local
	 * storage, made (without tokens) when the division has none.
	 */
	private void moveThreadLocals(VariableDeclarationList l) throws GeneralErrorException, EndOfProgramException {
		if (l == null || l.getItemNum() == 0)
			return;
		if (tlsSec == null)
			tlsSec = new ThreadLocalStorageSection(pc, null, error, null);
		for (int i = 0; i < l.getItemNum(); i++) {
			l.getAt(i).setParentSection(tlsSec);
			tlsSec.loadVariable(l.getAt(i));
		}
	}

	/**
	 * Reads the SCREEN SECTION; tk is its SCREEN keyword.
	 */
	public void scanScreenSection(Token tk) throws GeneralErrorException, EndOfProgramException {
		screenSec = new ScreenSection(pc, tm, error, tk);
		screenSec.loadSS();
	}

	/**
	 * Checks the sections once the whole division is known.
	 */
	public void check() throws GeneralErrorException {
		// first the reports: each RD adds its record to the FD that names it
		if (reportSec != null)
			reportSec.check();
		if (fileSec != null) {
			fileSec.check();
			FileDescriptorList l = fileSec.getFileDescriptorList();
			for (int i = 0; i < l.getItemNum(); i++)
				checkVars(l.getAt(i).getRecordDescription());
		}
		checkVars(wsSec != null ? wsSec.vars : null);
		checkVars(lsSec != null ? lsSec.vars : null);
		checkVars(tlsSec != null ? tlsSec.vars : null);
		checkVars(linkSec != null ? linkSec.vars : null);
	}

	/**
	 * Each item is checked on its own, so one error does not stop the checks of the items after
	 * it. The exception has already printed the error.
	 */
	private void checkVars(VariableDeclarationList l) {
		if (l == null)
			return;
		for (int i = 0; i < l.getItemNum(); i++) {
			try {
				l.getAt(i).check();
			} catch (GeneralErrorException e) {
				// reported by the exception itself
			}
		}
	}

	public String getCode(StringBuffer init, StringBuffer after) {
		return getCode(init, after, null);
	}

	/**
	 * Field declarations of the division (returned) and the statements that build them (into
	 * init). which selects the part: null the program data (files, working-storage, linkage,
	 * report, screen), "LS" the local storage, "TLS" the thread-local storage and thread-local
	 * files. after, when given, receives the declarations of the sections whose building code
	 * comes after the others (linkage and screen); else they are returned too.
	 */
	public String getCode(StringBuffer init, StringBuffer after, String which) {
		StringBuffer sb = new StringBuffer();
		StringBuffer tail = after != null ? after : sb;
		// "LS" and "TLS" return early: working-storage, report, linkage and screen go only into
		// the null part.
		if ("LS".equals(which)) {
			if (lsSec != null)
				sb.append(lsSec.getCode(init));
			return sb.toString();
		}
		if ("TLS".equals(which)) {
			if (fileSec != null)
				sb.append(fileSec.getCode(init, true));
			if (tlsSec != null)
				sb.append(tlsSec.getCode(init));
			return sb.toString();
		}
		if (fileSec != null)
			sb.append(fileSec.getCode(init, false));
		if (wsSec != null)
			sb.append(wsSec.getCode(init));
		if (reportSec != null)
			sb.append(reportSec.getCode(init));
		if (linkSec != null)
			tail.append(linkSec.getCode(init));
		if (screenSec != null)
			tail.append(screenSec.getCode(pc, init));
		return sb.toString();
	}

	/**
	 * Bridge programs built by ENTRY statements (easy linkage, service bridge).
	 */
	public String getBridgesCode() {
		return bridgesCode.toString();
	}

	/**
	 * Easy-linkage bridge of an entry point: a description of its USING items, one per line
	 * (name, offset, length, usage).
	 */
	public void getEasyLinkCode(Pcc pcc, String entryName, VariableNameList using, HashSet byValue,
			boolean append) {
		StringBuffer sb = new StringBuffer();
		sb.append("      * easy linkage ").append(entryName).append(eol);
		describeUsing(sb, using, byValue);
		// With append false the text is built and then dropped.
		if (append)
			bridgesCode.append(sb);
	}

	/**
	 * Service bridge of an entry point: like getEasyLinkCode, under the service name.
	 */
	public void getServiceBridgeCobCode(Pcc pcc, String entryName, String serviceName, VariableNameList using,
			int entryNumber, boolean append) {
		StringBuffer sb = new StringBuffer();
		sb.append("      * service ").append(serviceName).append(" entry ").append(entryName).append(" ")
				.append(entryNumber).append(eol);
		describeUsing(sb, using, null);
		if (append)
			bridgesCode.append(sb);
	}

	private void describeUsing(StringBuffer sb, VariableNameList using, HashSet byValue) {
		if (using == null)
			return;
		for (VariableName vn = using.getFirst(); vn != null; vn = using.getNext()) {
			VariableDeclaration vd = vn.getVarDecl();
			sb.append("      *   ").append(vn.getName());
			// An item with no declaration shows only its name.
			if (vd != null)
				sb.append(" ").append(vd.getOffset()).append(" ").append(vd.globalLen()).append(" ")
						.append(vd.getUsage());
			// The match is on the VariableName objects themselves.
			if (byValue != null && byValue.contains(vn))
				sb.append(" BY VALUE");
			sb.append(eol);
		}
	}

	/**
	 * Data map listing of the division, one line per item.
	 */
	public StringBuffer getDataMap(String eol, String prefix) {
		StringBuffer sb = new StringBuffer();
		if (fileSec != null)
			for (FileDescriptor fd = fileSec.getFileDescriptorList().getFirst(); fd != null; fd = fileSec
					.getFileDescriptorList().getNext())
				map(sb, fd.getRecordDescription(), "FD", prefix);
		map(sb, wsSec != null ? wsSec.vars : null, "WS", prefix);
		map(sb, lsSec != null ? lsSec.vars : null, "LS", prefix);
		map(sb, tlsSec != null ? tlsSec.vars : null, "TL", prefix);
		map(sb, linkSec != null ? linkSec.vars : null, "LK", prefix);
		return sb;
	}

	private static void map(StringBuffer sb, VariableDeclarationList l, String loc, String prefix) {
		if (l == null)
			return;
		for (int i = 0; i < l.getItemNum(); i++)
			l.getAt(i).getLineDatamap(sb, loc, "", prefix);
	}

	/**
	 * Total size of each section.
	 */
	public StringBuffer getDataSize(String eol, String prefix) {
		StringBuffer sb = new StringBuffer();
		size(sb, "Working-Storage", wsSec != null ? wsSec.vars : null, eol, prefix);
		size(sb, "Local-Storage", lsSec != null ? lsSec.vars : null, eol, prefix);
		size(sb, "Thread-Local-Storage", tlsSec != null ? tlsSec.vars : null, eol, prefix);
		size(sb, "Linkage", linkSec != null ? linkSec.vars : null, eol, prefix);
		return sb;
	}

	private static void size(StringBuffer sb, String name, VariableDeclarationList l, String eol, String prefix) {
		if (l == null)
			return;
		int total = 0;
		for (int i = 0; i < l.getItemNum(); i++) {
			VariableDeclaration vd = l.getAt(i);
			// Level 78 and 88 items and REDEFINES take no storage of their own. For example, 01 A
			// of 10 bytes plus 01 B REDEFINES A gives a size of 10.
			if (vd.level != 78 && vd.level != 88 && vd.redefines == null)
				total += vd.globalLen();
		}
		sb.append(prefix).append(name).append(" size: ").append(total).append(eol);
	}

	public FileSection getFileSection() {
		return fileSec;
	}

	public WorkingStorageSection getWorkingStorageSection() {
		return wsSec;
	}

	public LinkageSection getLinkageSection() {
		return linkSec;
	}

	public LocalStorageSection getLocalStorageSection() {
		return lsSec;
	}

	public ThreadLocalStorageSection getThreadLocalStorageSection() {
		return tlsSec;
	}

	public ScreenSection getScreenSection() {
		return screenSec;
	}

	public ReportSection getReportSection() {
		return reportSec;
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Token getLastToken() {
		return lastToken;
	}
}
