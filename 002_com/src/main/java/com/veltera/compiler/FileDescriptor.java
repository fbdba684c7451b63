/*
 * Parses one file-description entry and holds what it declares: block and record sizes, record
 * layouts, LINAGE values, report names and EFD metadata. The constructor reads tokens from the
 * TokenManager up to token 10006. Along the way it matches the descriptor kind to the Select found
 * under the same file name. It then either reads the record declarations under a synthetic parent
 * (genericFile) or just marks the Select as a printer (reportFile). check() must run once
 * variables can be resolved; it validates the referenced variables, key positions, report names
 * and X(*) records. The code generators (getCode, getLinageCode, getEfdCode, getEfcCode) all read
 * the same recordDesc, virtualParent and sel state built during parsing.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;
import com.veltera.interfaces.compiler.IFileDescriptorExtension;
import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.IVariableDeclarationList;
import com.veltera.interfaces.compiler.IVariableName;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This class contains variables and methods to manage a file descriptor.
 */
public class FileDescriptor implements CobolToken, EfdHintContainer,
		EfdWhenContainer, ErrorsNumbers, IDataSection,
		IFileDescriptorExtension,
		com.veltera.interfaces.compiler.ThreadLocal {

	/**
	 * Starts from the keyword token and the isXD argument, but the constructor may flip either
	 * flag to agree with the Select's sort or XML nature; at most one of the two ends up true.
	 */
	private boolean isSortDescriptor;
	private boolean isXmlDescriptor;

	private TokenManager tm;
	private Errors error;

	Token fileName;
	private boolean isExternal;
	private Token external;
	private boolean isGlobal;

	private int blockMin;  // BLOCK CONTAINS min 
	private int blockMax;  // BLOCK CONTAINS min TO max
	/**
	 * Zero after parsing means no minimum was given; genericFile may then fill it from the
	 * shortest record, or set it to 1 under -fsv.
	 */
	int recordMin;  // RECORD CONTAINS min
	private int recordMax;  // RECORD CONTAINS max			
	/**
	 * Variable named in the varying record clause; check() rejects it unless it is numeric and not
	 * edited.
	 */
	private VariableName depending;
	private int dependingOffs;
	private boolean isBlockRecords;
	private boolean isVarying;
	
	/**
	 * check() sets this true right before it throws error 305 for an X(*) record.
	 */
	private boolean anyLength;

	/**
	 * Synthetic declaration named after the file that owns every record as a child; getCode gives
	 * it offset 0 and the length from getMaxRecLen before generating its code.
	 */
	private VariableDeclaration virtualParent;
	/**
	 * Top-level records in declaration order; level-78 items and typedefs are parsed but left out,
	 * and defineReportVar appends here too.
	 */
	VariableDeclarationList recordDesc = new VariableDeclarationList();
	public String byteDecl;
	/**
	 * Select registered under the file name, or a fresh empty Select when none exists, so later
	 * code can always dereference it.
	 */
	Select sel;
	private Pcc pc;

	/**
	 * Each of the four LINAGE values is held either as an integer-literal token or as a variable
	 * name; the parser sets at most one of each pair.
	 */
	private Token tkLinage;
	private VariableName vnLinage;
	private Token tkFooting;
	private VariableName vnFooting;
	private Token tkTop;
	private VariableName vnTop;
	private Token tkBottom;
	private VariableName vnBottom;

	/**
	 * Pre-incremented by getEfdCounter, so the first condition gets number 1.
	 */
	private int efdWhenCounter;
	private Vector efdWhenList;
	/**
	 * Table name given for the 'always' filter; when set, getEfcCode emits an extra filter
	 * numbered one past the last condition.
	 */
	private String alwaysTab = null;

	/**
	 * Pre-incremented by getHintCounter, so hint numbers start at 1.
	 */
	private int efdHintCounter;
	private Vector efdHintList;
	private EfdParser efdExtraInfo;
	
	/**
	 * Created as soon as the report clause is read, even when no names follow it; being non-null
	 * is what sends the constructor to reportFile instead of genericFile.
	 */
	private TokenList reports;
	/**
	 * Set by the -xms option; getCode then declares the buffer as Memory instead of byte[] and
	 * leaves out the setMemSync call.
	 */
	private boolean optionXMS;
	private Alphabet codeSet;

	Token PAGE_COUNTER;
	Token LINE_COUNTER;
	Token PRINT_SWITCH;
	
	/**
	 * Set by token 790 and cleared again when the file is also external.
	 */
	boolean threadLocal;

	/***************************************************************************
	 ********** FILE CONSTRUCTOR
	 **************************************************************************/
	public FileDescriptor(Token tkFD, Pcc pc, TokenManager tm, Errors error,
			boolean isXD) throws GeneralErrorException, EndOfProgramException {
		// These fields are stored first because every later step, including error reporting and
		// Select lookup, uses them.
		this.pc = pc;
		this.error = error;
		this.tm = tm;
		this.optionXMS = tm.getOptionList().getOption("-xms") != null;
		// EFD metadata is consumed only when one of these options or the easydb property is on.
		// The XFD block is tried first, and the EFD block is taken only when XFD is absent, so at
		// most one block is parsed per descriptor.
		if (this.tm.getOptionList().getOption("-efd") != null
				|| this.tm.getOptionList().getOption("-efc") != null
				|| this.tm.getOptionList().getOption("-efa") != null
				|| this.tm.getOptionList().getOption("-efo=") != null
				|| Config.getBooleanProperty(
						".compiler.easydb", false)) {
			boolean isEfc = false;
			if (this.tm.getOptionList().getOption("-efc") != null)
				isEfc = true;
			TokenList efdInfo = this.tm.delExtraInfo("XFD");
			if (efdInfo != null
					|| (efdInfo = this.tm.delExtraInfo("EFD")) != null) {
				efdExtraInfo = new EfdParser(efdInfo, isEfc, this.error);
			}
		}
		this.isXmlDescriptor = isXD;

		// Token 706 as the introducing keyword marks a sort descriptor before it is reconciled
		// with the Select.
		if (tkFD.getToknum() == 706)
			this.isSortDescriptor = true;

		/* the file name */
		Token tkFileName = this.tm.getToken();
		// The file name must be token 10009; anything else throws error 17, so the fields below
		// are only set for a named file.
		if (tkFileName.getToknum() != 10009)
			throw new GeneralErrorException(17,
					4, tkFileName, tkFileName.getWord(),
					this.error);
		this.fileName = tkFileName;
		// The synthetic parent is built before the clause loop because the GLOBAL branch (501)
		// must be able to mark it.
		virtualParent = new VariableDeclaration(this.pc, this.fileName, this.tm);
		virtualParent.setParentSection(this);
		virtualParent.setFdVirtualParent(true);
		virtualParent.setUsed();
		// A missing Select is reported with error 53 but parsing goes on, using an empty Select so
		// the rest of the descriptor can still be checked.
		if ((this.sel = this.pc.getSelect(this.fileName.getWord())) == null) {
			/* NOT FOUND */
			this.error.print(53, 4,
					this.fileName, this.fileName.getWord());
			this.sel = new Select();
		} else {
			// Reconciliation: SD becomes XD if the Select is XML, or FD if it is neither sort nor
			// organization 716. XD becomes SD if the Select is sort, or FD if it is not XML. FD
			// becomes SD or XD to match the Select. Each change is reported at severity 3 and does
			// not stop parsing.
			if (this.isSortDescriptor) {
				if (this.sel.isXml()) {
					error.print(102, 3,
							tkFileName, "SD treated as XD");
					this.isXmlDescriptor = true;
					this.isSortDescriptor = false;
				} else if (!this.sel.isSort() && this.sel.organization != 716) {
					/* the file is not a sort file */
					error.print(102, 3,
							tkFileName, "SD treated as FD");
					this.isSortDescriptor = false;
				}
			} else if (this.isXmlDescriptor) {
				if (this.sel.isSort()) {
					error.print(289,
							3, tkFileName,
							"XD treated as SD");
					this.isXmlDescriptor = false;
					this.isSortDescriptor = true;
				} else if (!this.sel.isXml()) {
					error.print(289,
							3, tkFileName,
							"XD treated as FD");
					this.isXmlDescriptor = false;
				}
			} else {
				if (this.sel.isSort()) {
					error.print(290, 3,
							tkFileName, "FD treated as SD");
					this.isSortDescriptor = true;
				} else if (this.sel.isXml()) {
					error.print(291,
							3, tkFileName,
							"FD treated as XD");
					this.isXmlDescriptor = true;
				}
			}
		}
		// The program is flagged as using sort after reconciliation, so an SD turned into FD does
		// not set it and an FD turned into SD does.
		if (this.isSortDescriptor)
			this.pc.setHasSort();

		/* parses the FD clauses up to the period */
		for (boolean endOfFD = false; !endOfFD;) {
			Token tk = this.tm.getToken();

			switch (tk.getToknum()) {

			case 10006:
				endOfFD = true;
				break;

			// Token 544 between clauses is skipped.
			case 544:
				break;
			// Block clause: optional 369, an integer minimum, then an optional 799 followed by an
			// integer maximum. A maximum below the minimum (for example 4 then 2) throws error 30.
			// A trailing 671 sets isBlockRecords and 323 is swallowed; any other token is pushed
			// back.
			case 306:
				tk = this.tm.getToken();
				if (tk.getToknum() == 369)
					tk = this.tm.getToken();
				if (!Token.isIntLit(tk))
					throw new GeneralErrorException(22,
							4, tk, tk.getWord(),
							this.error);
				this.blockMin = Integer.parseInt(tk.getWord());
				if ((tk = this.tm.getToken()).getToknum() == 799) {
					tk = this.tm.getToken();
					if (!Token.isIntLit(tk))
						throw new GeneralErrorException(22,
								4, tk, tk.getWord(),
								this.error);
					this.blockMax = Integer.parseInt(tk.getWord());
					if (this.blockMax < this.blockMin)
						throw new GeneralErrorException(30,
								4, tk, "BLOCK",
								this.error);
					tk = this.tm.getToken();
				}

				if (tk.getToknum() == 671)
					this.isBlockRecords = true;
				else if (tk.getToknum() != 323)
					this.tm.ungetToken();
				break;

			// An optional 280 followed by a name records the external name; without 280 the token
			// is pushed back and only the flag is set.
			case 477:
				this.isExternal = true;
				if ((tk = this.tm.getToken()).getToknum() == 280) {
					tk = this.tm.getToken();
					if (tk.getToknum() != 10009)
						throw new GeneralErrorException(17,
								4, tk, tk.getWord(),
								this.error);
					this.external = tk;
				} else
					this.tm.ungetToken();
				break;

			// Also marks the synthetic parent global so the records are reachable from nested
			// programs through it.
			case 501:
				this.isGlobal = true;
				virtualParent.setGlobal();
				break;

			// Checked for syntax only; nothing is stored. The block either breaks out of the
			// switch or throws, so it never falls through into case 387.
			case 552:
			{
				/* These clauses are skipped */
				Token tkrecord = this.tm.getToken();
				if (tkrecord.getToknum() != 669
						&& tkrecord.getToknum() != 671)
					throw new ExpectedFoundException(tkrecord, this.error,
							"RECORD");
				Token is = this.tm.getToken();
				if (is.getToknum() == 544 || is.getToknum() == 277)
					is = this.tm.getToken();
				if (is.getToknum() == 738 || is.getToknum() == 611)
					break;
				else
					throw new ExpectedFoundException(is, this.error,
							"OMITTED,STANDARD");
			}

			// Accepts one or more names after the optional 544/277 and stores none of them; the
			// first non-name token is pushed back.
			case 387:
			{
				Token tkrecord = this.tm.getToken();
				if (tkrecord.getToknum() != 669
						&& tkrecord.getToknum() != 671)
					throw new ExpectedFoundException(tkrecord, this.error,
							"RECORD");
				tkrecord = this.tm.getToken();
				if (tkrecord.getToknum() == 544
						|| tkrecord.getToknum() == 277)
					tkrecord = this.tm.getToken();
				if (tkrecord.getToknum() != 10009)
					throw new ExpectedFoundException(tkrecord, this.error,
							"USERNAME");
				while (tkrecord.getToknum() == 10009)
					tkrecord = this.tm.getToken();
				this.tm.ungetToken();
				break;
			}

			// Collects every consecutive user name into reports; the token that ends the list is
			// pushed back.
			case 683:
			case 684:
				tk = this.tm.getToken();
				if (tk.getToknum() == 544 || tk.getToknum() == 277)
					tk = this.tm.getToken();
				this.reports = new TokenList();
				while (tk.getToknum() == 10009) {
					this.reports.addItem(tk);
					tk = this.tm.getToken();
				}
				this.tm.ungetToken();
				break;
				
			case 790:
				this.threadLocal = true;
				break;
				
			// LINAGE: a variable or integer, then an optional 565. Next comes an optional footing
			// part, entered by 839 or 492, then optional TOP (801) and BOTTOM (308) parts, each
			// after optional 565/284. Every optional part pushes its probe token back when it is
			// absent.
			case 563:
				tk = this.tm.getToken();
				if (tk.getToknum() == 544) {
					tk = this.tm.getToken();
				}

				if (tk.getToknum() == 10009) {
					/* variable */
					this.tm.ungetToken();

					// The name is pushed back so VariableName.get can read it again together with
					// any qualifiers.
					vnLinage = VariableName.get(this.tm, this.error);
					if (vnLinage == null)
						throw new GeneralErrorException(23,
								4, tk, tk.getWord(),
								this.error);
				} else if (Token.isIntLit(tk)) {
					/* integer literal */
					tkLinage = tk;
				} else
					throw new ExpectedFoundException(tk, error, "USERNAME, INT_LITERAL");

				// Token 565 after the first value is consumed when present.
				if ((tk = this.tm.getToken()).getToknum() != 565)
					this.tm.ungetToken();

				tk = this.tm.getToken();
				// When 839 is seen, 492 must follow it, otherwise the footing part throws.
				if (tk.getToknum() == 839 || tk.getToknum() == 492)
				{
					if (tk.getToknum() == 839)
						tk = this.tm.getToken();
					if (tk.getToknum() != 492)
						throw new ExpectedFoundException(tk, error,
								"FOOTING");
					/* WITH FOOTING AT */
					tk = this.tm.getToken();
					if (tk.getToknum() == 284)
						tk = this.tm.getToken();

					if (tk.getToknum() == 10009) {
						/* variable */
						this.tm.ungetToken();

						vnFooting = VariableName.get(this.tm, this.error);
						if (vnFooting == null)
							throw new GeneralErrorException(23,
									4, tk, tk.getWord(),
									this.error);
					} else if (Token.isIntLit(tk)) {
						/* integer literal */
						tkFooting = tk;
					} else
						throw new ExpectedFoundException(tk, error,
								"USERNAME, INT_LITERAL");
				} else
					this.tm.ungetToken();

				/* LINES AT TOP n */
				if ((tk = this.tm.getToken()).getToknum() == 565)
					tk = this.tm.getToken();
				if (tk.getToknum() == 284)
					tk = this.tm.getToken();
				if (tk.getToknum() == 801) {
					tk = this.tm.getToken();
					if (tk.getToknum() == 10009) {
						this.tm.ungetToken();
						vnTop = VariableName.get(this.tm, this.error);
						if (vnTop == null)
							throw new GeneralErrorException(23,
									4, tk, tk.getWord(),
									this.error);
					} else if (Token.isIntLit(tk))
						tkTop = tk;
					else
						throw new ExpectedFoundException(tk, error,
								"USERNAME, INT_LITERAL");
				} else
					this.tm.ungetToken();

				/* LINES AT BOTTOM n */
				if ((tk = this.tm.getToken()).getToknum() == 565)
					tk = this.tm.getToken();
				if (tk.getToknum() == 284)
					tk = this.tm.getToken();
				if (tk.getToknum() == 308) {
					tk = this.tm.getToken();
					if (tk.getToknum() == 10009) {
						this.tm.ungetToken();
						vnBottom = VariableName.get(this.tm, this.error);
						if (vnBottom == null)
							throw new GeneralErrorException(23,
									4, tk, tk.getWord(),
									this.error);
					} else if (Token.isIntLit(tk))
						tkBottom = tk;
					else
						throw new ExpectedFoundException(tk, error,
								"USERNAME, INT_LITERAL");
				} else
					this.tm.ungetToken();
				break;

			// The code set must name an alphabet already known to pc; otherwise error 25 is
			// thrown.
			case 332:
				tk = this.tm.getToken();
				if (tk.getToknum() == 544)
					tk = this.tm.getToken();

				if (tk.getToknum() != 10009)
					throw new GeneralErrorException(17,
							4, tk, tk.getWord(),
							this.error);

				if ((this.codeSet = this.pc.getAlphabet(tk)) == null)
					throw new GeneralErrorException(25,
							4, tk, "ALPHABET "
									+ tk.getWord(), this.error);
				break;

			// The mode word is only validated: it must be a user name spelled V, F, U, S, FIXED or
			// VARIABLE, and it is not stored.
			case 670:
				tk = this.tm.getToken();
				if (tk.getToknum() == 586)
					tk = this.tm.getToken();
				if (tk.getToknum() == 544)
					tk = this.tm.getToken();

				if (tk.getToknum() != 10009
						|| (!"V".equals(tk.getWord())
								&& !"F".equals(tk.getWord())
								&& !"U".equals(tk.getWord())
								&& !"S".equals(tk.getWord()) && !"FIXED"
								.equals(tk.getWord())) && !"VARIABLE".equals(tk.getWord()))
					throw new UnexpectedTokenException(tk, error);

				break;

			// Items 520 and 483 give the Select its system file name. A literal is stored as a
			// token; a name is stored as a token and also parsed as a variable. Items 552 and
			// 10001 are accepted and ignored.
			case 829:
			{
				tk = this.tm.getToken();
				if (tk.getToknum() != 608)
					throw new ExpectedFoundException(tk, this.error, "OF");
				Token tkItem = this.tm.getToken();
				if (tkItem.getToknum() != 552 && tkItem.getToknum() != 520
						&& tkItem.getToknum() != 10001
						&& tkItem.getToknum() != 483)
					throw new ExpectedFoundException(tkItem, this.error,
							"LABEL,FILE-ID,ID");
				Token tkValue = this.tm.getToken();
				if (tkValue.getToknum() == 544 || tkValue.getToknum() == 277)
					tkValue = this.tm.getToken();
				if (tkValue.getToknum() != 10009
						&& tkValue.getToknum() != 10001)
					throw new ExpectedFoundException(tkValue, this.error,
							"USERNAME, STR_LITERAL");
				/* these items give the name of the file on the system */
				if (tkItem.getToknum() == 520 || tkItem.getToknum() == 483) {
					if (tkValue.getToknum() == 10001)
						sel.setOpSysName(tkValue);
					else if (tkValue.getToknum() == 10009) {
						sel.setOpSysName(tkValue);
						this.tm.ungetToken();
						sel.setOpSysNameVar(VariableName.get(this.tm, this.error));
					}
				}
				break;
			}

			// Record clause in two forms. With 833 it is varying: an optional integer minimum (0
			// when left out), an optional 799 maximum and an optional 399 variable. Otherwise it
			// is fixed: "80" gives min=max=80, and "20 799 100" gives 20 and 100 without setting
			// isVarying.
			case 669:
				tk = this.tm.getToken();
				if (tk.getToknum() == 369 || tk.getToknum() == 544)
					tk = this.tm.getToken();
				if (tk.getToknum() == 833) {
					this.isVarying = true;
					tk = this.tm.getToken();
					if (tk.getToknum() == 525)
						tk = this.tm.getToken();
					if (tk.getToknum() == 727)
						tk = this.tm.getToken();
					if (tk.getToknum() == 497)
						tk = this.tm.getToken();

					// Without a literal here recordMin stays 0, and genericFile later replaces it
					// with the shortest record length.
					if (Token.isIntLit(tk)) {
						this.recordMin = Integer.parseInt(tk.getWord());
						tk = this.tm.getToken();
					} else
						this.recordMin = 0; /* valorizzare recordMin dopo! */

					if (tk.getToknum() == 799) {
						tk = this.tm.getToken();
						if (!Token.isIntLit(tk))
							throw new GeneralErrorException(22,
									4, tk, tk.getWord(),
									this.error);
						this.recordMax = Integer.parseInt(tk.getWord());
						if (this.recordMax < this.recordMin)
							throw new GeneralErrorException(30,
									4, tk, "",
									this.error);
					} else
						this.tm.ungetToken();

					if ((tk = this.tm.getToken()).getToknum() == 323)
						tk = this.tm.getToken();
					// Token 399 starts the depending part; an optional 612 after it is consumed
					// before the variable is parsed.
					if (tk.getToknum() == 399) {
						if ((tk = this.tm.getToken()).getToknum() != 612)
							this.tm.ungetToken();
						this.depending = VariableName.get(this.tm, this.error);
						if (this.depending == null)
							throw new GeneralErrorException(21,
									4, tk, tk.getWord(),
									this.error);
					} else
						this.tm.ungetToken();

					break;

				} else if (Token.isIntLit(tk)) {
					// A single literal sets both limits; a following 799 and literal raise only
					// the maximum, which must not be below the minimum.
					this.recordMax = this.recordMin = Integer.parseInt(tk
							.getWord());
					if ((tk = this.tm.getToken()).getToknum() == 799) {
						tk = this.tm.getToken();
						if (!Token.isIntLit(tk))
							throw new GeneralErrorException(22,
									4, tk, tk.getWord(),
									this.error);
						this.recordMax = Integer.parseInt(tk.getWord());
						if (this.recordMax < this.recordMin)
							throw new GeneralErrorException(30,
									4, tk, "",
									this.error);
						tk = this.tm.getToken();
					}

					if (tk.getToknum() != 323)
						this.tm.ungetToken();
					break;
				}

				// Reached when the token after the optional words is neither 833 nor an integer
				// literal.
				throw new UnexpectedTokenException(tk, error);

			default:
				throw new UnexpectedTokenException(tk, error);
			}
		}
		// External and thread-local are not kept together: warning 294 is printed and the file
		// stays shared.
		if (this.isExternal && this.threadLocal) {
			error.print(294, 3, this.fileName, this.fileName.getWord());
			this.threadLocal = false;
		}
		// The external flag is pushed to both the Select and the synthetic parent so buffer
		// sharing and variable visibility agree.
		sel.setExternal(isExternal);
		virtualParent.setExternal(isExternal);
		/*
		 * RETRIEVES DATA DESCRIPTION. MAYBE THEY HAVE A REPORT
		 */
		if (this.reports == null)
			this.genericFile();
		else
			this.reportFile();
	}

	/***************************************************************************
	 ********** REPORT
	 **************************************************************************/
	private void reportFile() throws GeneralErrorException,
			EndOfProgramException {

		// Report files read no record declarations here; the Select is only marked as a printer.
		this.sel.isPrinter = true;

	}

	/***************************************************************************
	 ********** NORMAL FILE descriptor
	 **************************************************************************/
	private void genericFile() throws GeneralErrorException,
			EndOfProgramException {
		/*** EFD EXTRA DATA ****/
		boolean hasEfd = tm.getOptionList().getOption("-efd") != null
				|| tm.getOptionList().getOption("-efc") != null
				|| tm.getOptionList().getOption("-efa") != null
				|| tm.getOptionList().getOption("-efo=") != null
				|| Config.getBooleanProperty(".compiler.easydb", false);
		/************************/

		/* Fills recordDesc with VariableDeclaration */
		for (Token tk; Token.isIntLit((tk = tm.getToken()));) {
			tm.ungetToken();
			VariableDeclaration vd = new VariableDeclaration(pc, tm, error,
					virtualParent, 0, this);
			// Level-78 constants and typedefs are consumed but not added as records or as children
			// of the synthetic parent.
			if (vd.getLevel() != 78 && !vd.isTypedef()) {
				if (hasEfd) {
					vd.checkEfd(this, this, vd, null);
				}
				vd.setUsed();
				recordDesc.addItem(vd);
				virtualParent.addChild(vd);
			}
		}
		// Pushes back the first token that is not a level number so the caller's parser sees it.
		tm.ungetToken();

		/* This load program variables to vn */
		pc.loadProgVariable(virtualParent);
		// A varying file with no explicit minimum takes the shortest record as its minimum.
		// Example: records of 30 and 50 bytes give recordMin 30, since the first record is taken
		// while recordMin is still 0.
		boolean useFirstFdAsMin = false;
		if (this.isVarying && this.recordMin == 0)
			useFirstFdAsMin = true;

		/* computes the offsets of each record */
		VariableDeclaration vd = recordDesc.getFirst();
		for (; vd != null; vd = recordDesc.getNext()) {
			// Offsets must be computed before getPhisicLen is read in the next step.
			vd.calcOffset(pc, 0);

			if (useFirstFdAsMin)
				if (this.recordMin == 0
						|| vd.getPhisicLen() < this.recordMin) {
					this.recordMin = vd.getPhisicLen();
				} 
		}

		// A descriptor without any record throws error 101; this happens after the offset loop,
		// which does nothing on an empty list.
		if (recordDesc.isEmpty()) {
			/*
			 * file contains no records
			 */
			throw new GeneralErrorException(101,
					4, fileName, fileName.getWord(),
					error);
		}

		/*
		 * Warn about records outside the declared length limits
		 */
		if (recordMin != 0 && recordMax != 0) {
			// Record lengths are checked against the limits only when both limits are nonzero.
			vd = recordDesc.getFirst();
			for (; vd != null; vd = recordDesc.getNext()) {
				{
					if (vd.phisicLen < recordMin
							|| vd.phisicLen > recordMax) {
						// The warning shows the limit that was broken followed by the actual
						// length. Example: limits 20 and 100, a 120-byte record gives "NAME
						// (100/120)" and a 10-byte record gives "NAME (20/10)".
						String word = vd.name.getWord();
						if (recordMin == recordMax
								|| vd.phisicLen < recordMin)
							word += " (" + recordMin + "/"
									+ vd.phisicLen + ")";
						else
							word += " (" + recordMax + "/"
									+ vd.phisicLen + ")";
						error.print(99,
								2, vd.name, word);
					}
				}
			}
		}
		/*
		 * CRV
		 */
		if (!isVarying && tm.getOptionList().getOption("-crv") != null) {
			// With -crv a non-varying file whose records differ in length becomes varying.
			// Example: records of 40 and 60 bytes with no record clause give recordMin 40 and
			// recordMax 60; for organization 716 the minimum uses getMinLen(0).
			int rryMin = Integer.MAX_VALUE;
			int rryMax = 0;
			vd = recordDesc.getFirst();
			for (; vd != null; vd = recordDesc.getNext()) {
				if (sel.organization == 716) {
					if (vd.getMinLen(0) < rryMin)
						rryMin = vd.getMinLen(0);
				} else {
					if (vd.phisicLen < rryMin)
						rryMin = vd.phisicLen;
				}
				if (vd.phisicLen > rryMax)
					rryMax = vd.phisicLen;
			}
			if (rryMin != rryMax) {
				isVarying = true;
				if (this.recordMin == 0 || this.recordMin > rryMin)
					this.recordMin = rryMin;
				if (this.recordMax < rryMax)
					this.recordMax = rryMax;
			}
		}
		// Organization 676 with a depending variable or unequal limits gets warning 171 at
		// severity 2, not an error.
		if (this.sel.organization == 676
				&& (this.depending != null || this.recordMax != this.recordMin)) {
			error.print(171, 2,
					this.fileName, fileName.getWord());
		}
		// With -fsv, an organization-716 file that is neither line nor sort is forced to varying
		// with minimum 1; recordMax is left unchanged.
		if (this.sel.organization == 716
				&& !this.sel.isLine()
				&& !this.sel.isSort()
				&& tm.getOptionList().getOption("-fsv") != null) {
			this.isVarying = true;
			this.recordMin = 1;
		}
	}

	/***************************************************************************
	 ********** DEFINE REPORT VARIABLE
	 **************************************************************************/
	void defineReportVar(Token word, int dim) {
		// The PIC X item is appended to recordDesc but not added as a child of virtualParent, so
		// getMaxRecLen and getEfdMaxRecLen, which walk those children, do not count it.
		VariableDeclaration vd = VariableDeclaration.getPicX(pc, tm, word,
				dim, virtualParent);
		vd.setUsed();
		recordDesc.addItem(vd);
	}

	/**
	 * @return the next sequential number of the EFD conditions
	 */
	@Override
	public int getEfdCounter() {
		// Shared by addWhen, so condition numbers rise by one per call starting at 1.
		return ++efdWhenCounter;
	}

	@Override
	public void addWhen(EfdWhen when) {
		// Numbers the condition before storing it, so list order and numbering match; the list is
		// created on first use.
		when.setNumber(getEfdCounter());
		if (efdWhenList == null) {
			efdWhenList = new Vector();
		}
		efdWhenList.addElement(when);
	}

	/**
	 * Add 'always' to efd filter
	 */
	@Override
	public void setAlways(String tabName) {
		// Last call wins; getEfcCode reads it to decide whether to emit the always filter.
		alwaysTab = tabName;
	}

	/**
	 * @return a sequential numbers to define all hints; 
	 */
	@Override
	public int getHintCounter() {
		return ++efdHintCounter;
	}

	@Override
	public void addHint(EfdHint hint) {
		// Created on first hint, so getHints returns null until a hint has been added.
		if (efdHintList == null) {
			efdHintList = new Vector();
		}
		efdHintList.addElement(hint);
	}
	
	public Vector getHints() {
		return efdHintList;
	}

	public void check() throws GeneralErrorException {
		// Each referenced variable is resolved through check(pc) and must be numeric and not
		// edited, otherwise error 109 is thrown at its name.
		if (depending != null) {
			/* check variable */
			depending.check(pc);
			VariableDeclaration vd = depending.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited())
				throw new GeneralErrorException(109,
						4, depending.name,
						depending.name.getWord(), error);
		}

		if (vnLinage != null) {
			vnLinage.check(pc);
			VariableDeclaration vd = vnLinage.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited())
				throw new GeneralErrorException(109,
						4, vnLinage.name,
						vnLinage.name.getWord(), error);
		}
		if (vnFooting != null) {
			vnFooting.check(pc);
			VariableDeclaration vd = vnFooting.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited())
				throw new GeneralErrorException(109,
						4, vnFooting.name,
						vnFooting.name.getWord(), error);
		}
		if (vnTop != null) {
			vnTop.check(pc);
			VariableDeclaration vd = vnTop.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited())
				throw new GeneralErrorException(109,
						4, vnTop.name,
						vnTop.name.getWord(), error);
		}
		if (vnBottom != null) {
			vnBottom.check(pc);
			VariableDeclaration vd = vnBottom.getVarDecl();
			if (!vd.isNumeric() || vd.isEdited())
				throw new GeneralErrorException(109,
						4, vnBottom.name,
						vnBottom.name.getWord(), error);
		}

		/**
		 * VERIFY KEYNAME POSITION IN RECORD
		 */
		if (this.recordMin != 0 && this.recordMax != 0) {
			// For organization 528 every key must end inside the shortest record. Example: a key
			// at offset 10 of length 8 ends at 18, so recordMin 15 throws error 178.
			if (this.sel.organization == 528) {
				VariableDeclaration[] keys = sel.getAllKeyFields();
				for (int i = 0; i < keys.length; i++) {
					if (this.recordMin < keys[i].getOffset()
							+ keys[i].getPhisicLen())
						throw new GeneralErrorException(178,
								4, keys[i].name,
								keys[i].name.getWord(), error);
				}
			}
		}

		/**
		 * VERIFY REPORTNAME IN RECORDS
		 **/
		if (this.reports != null) {
			/*
			 * Check existence of report variable
			 */
			VariableDeclaration vd;
			// Every report name must equal a top-level record name exactly, case included; the
			// first one without a match throws error 181.
			for (Token tk = reports.getFirst(); tk != null; tk = reports.getNext()) {
				vd = recordDesc.getFirst();
				for (; vd != null; vd = recordDesc.getNext())
					if (vd.name.getWord().equals(tk.getWord()))
						break;
				if (vd == null)
					throw new GeneralErrorException(181,
							4, tk, tk.getWord(), error);
			}
		}

		// Manage X(*) variables
		VariableDeclaration vd = recordDesc.getFirst();
		// The first X(*) record found throws error 305, so at most one is reported.
		for (; vd != null; vd = recordDesc.getNext())
			if (vd.isAnyLength())
			{
				anyLength = true;
				throw new GeneralErrorException(305,
						4, vd.getNameToken() , vd.getName(), error);
			}
	}

	public boolean hasLinage() {
		// True when either a literal or a variable LINAGE value was parsed.
		if (vnLinage != null || tkLinage != null)
			return true;
		return false;
	}

	@Override
	public boolean isSort() {
		return this.isSortDescriptor;
	}

	public boolean isXml() {
		return this.isXmlDescriptor;
	}

	@Override
	public boolean equals(Object fd) {

		// Two descriptors are equal when their file name words match exactly.
		if ((fd instanceof FileDescriptor)
				&& ((FileDescriptor) fd).fileName.getWord().equals(
						this.fileName.getWord()))
			return true;
		return false;
	}

	/**
	 * Check that the record is inside this FileDescriptor
	 * 
	 * @param vd
	 */
	public boolean hasRecord(VariableDeclaration vd) {
		// Compares by identity, so an equal but distinct declaration is not found.
		VariableDeclaration tmp = recordDesc.getFirst();
		for (; tmp != null; tmp = recordDesc.getNext())
			if (vd == tmp)
				return true;
		return false;
	}

	/**
	 * Check that reportname is present inside this FileDescriptor
	 * 
	 * @param reportName
	 */
	public boolean hasReport(String reportName) {
		// Exact, case-sensitive match against the parsed report names; false when no report clause
		// was given.
		if( reports!=null ){
			Token report = reports.getFirst();
			for( ; report!=null ; report=reports.getNext() )
				if( reportName.equals(report.getWord()) )
					return true;
		}		
		return false;
	}
	
	public boolean hasReports() {
		return (this.reports!=null);
	}

	/**
	 * return the First record; Wait for first, next and null
	 */
	public VariableDeclaration getFirstRecord() {
		// Callers continue with getRecordDescription().getNext() until it returns null.
		return recordDesc.getFirst();
	}

	/**
	 * return the Variable Declaration name supplied
	 * 
	 * @param varName
	 */
	public VariableDeclaration getRecord(String varName) {
		// Exact, case-sensitive match on the record name; null when no record matches.
		VariableDeclaration ret = null;
		VariableDeclaration tmp = recordDesc.getFirst();
		for (; tmp != null; tmp = recordDesc.getNext())
			if (varName.equals(tmp.name.getWord()))
				return tmp;
		return ret;
	}

	/**
	 * Returns the LINAGE values (linage, footing, top, bottom) or null
	 */
	public Object[] getLinageVars() {
		Object[] ret;
		// Returns null without LINAGE. Otherwise slot 0 holds the linage value and slots 1-3 hold
		// footing, top and bottom, with a token preferred over a variable. The array has 4 slots
		// if any of those three exists (missing ones stay null), else 1.
		if (tkLinage == null && vnLinage == null)
			ret = null;
		else {
			if (tkFooting != null || vnFooting != null || tkTop != null
					|| vnTop != null || tkBottom != null || vnBottom != null)
				ret = new Object[4];
			else
				ret = new Object[1];
			if (tkFooting != null)
				ret[1] = tkFooting;
			else if (vnFooting != null)
				ret[1] = vnFooting;

			if (tkTop != null)
				ret[2] = tkTop;
			else if (vnTop != null)
				ret[2] = vnTop;

			if (tkBottom != null)
				ret[3] = tkBottom;
			else if (vnBottom != null)
				ret[3] = vnBottom;

			if (tkLinage != null)
				ret[0] = tkLinage;
			else
				ret[0] = vnLinage;
		}
		return ret;
	}

	/***************************************************************************
	 ********** GET LINAGE CODE
	 **************************************************************************/
	public void getLinageCode(StringBuffer innerSection) {
		// Emits "setLinage (" plus the linage value. When any optional part exists, all three
		// optional slots are written, with "null" for absent ones. Example: linage and bottom only
		// give "setLinage (<linage>,null,null,<bottom>)".
		if (tkLinage != null || vnLinage != null) {
			innerSection.append("setLinage (");
			if (tkLinage != null)
				innerSection.append(tm.getCodeLiteral(tkLinage));
			else
				innerSection.append(vnLinage.getCode());
			if (tkFooting != null || vnFooting != null || tkTop != null
					|| vnTop != null || tkBottom != null || vnBottom != null) {
				innerSection.append(",");
				if (tkFooting != null)
					innerSection.append(tm.getCodeLiteral(tkFooting));
				else if (vnFooting != null)
					innerSection.append(vnFooting.getCode());
				else
					innerSection.append("null");

				innerSection.append(",");
				if (tkTop != null)
					innerSection.append(tm.getCodeLiteral(tkTop));
				else if (vnTop != null)
					innerSection.append(vnTop.getCode());
				else
					innerSection.append("null");

				innerSection.append(",");
				if (tkBottom != null)
					innerSection.append(tm.getCodeLiteral(tkBottom));
				else if (vnBottom != null)
					innerSection.append(vnBottom.getCode());
				else
					innerSection.append("null");
			}
			innerSection.append(")");
		}
	}

	/**
	 * Example: a file entry "CUST-FILE" gives "cust_file"; null when no EFD block or no file entry
	 * was parsed.
	 */
	public String getEfdName() {
		if (efdExtraInfo != null && efdExtraInfo.getFile() != null) {
			String n = efdExtraInfo.getFile();
			return n.replace('-', '_').toLowerCase(Locale.US);
		}
		return null;
	}

	/***************************************************************************
	 ********** GET Extra Info EFD CODE
	 **************************************************************************/
	public void getEfdCode(StringBuffer innerSection, String eol, String indent) {
		// Emits the conditions block only when conditions exist. The first pass builds, with
		// getEfdOtherCond, the text for each field named in an 'other' condition and stores it in
		// hash. Each condition then receives hash when its own code is written.
		EfdWhen whenObj = null;
		if (efdWhenList != null) {
			String toPut = null;
			Hashtable hash = new Hashtable();

			innerSection.append(indent);
			innerSection.append(" <conditions>");
			innerSection.append(eol);

			for (int i = 0; i < efdWhenList.size(); i++) {
				if (((EfdWhen) efdWhenList.elementAt(i)).isOther()) {
					StringList others = ((EfdWhen) efdWhenList.elementAt(i))
							.getOthers();
					for (int j = 0; j < others.getItemNum(); j++) {
						if (hash.get(others.getAt(j).replace('-', '_')) == null) {
							toPut = getEfdOtherCond(others.getAt(j).replace(
									'-', '_'), indent, eol);
							hash.put(others.getAt(j), toPut);
						}
					}
				}
			}
			// For each condition, every field it names is looked up by name or EFD alias across
			// all records. A missing field prints warning 217 at severity 2 and does not stop
			// output; the condition is then written with number i+1.
			for (int i = 0; i < efdWhenList.size(); i++) {
				StringList sl = ((EfdWhen) efdWhenList.elementAt(i)).getFields();
				for (int j = 0; j < sl.getItemNum(); j++) {
					VariableDeclaration field = null;
					VariableDeclaration v = recordDesc.getFirst();
					while (v != null && field == null) {
						field = getChildByNameOrAlias(sl.getAt(j), v);
						v = recordDesc.getNext();
					}
					if (field == null) {
						/* field of the condition not found in the records */
						error.print(217, 2,
								fileName, sl.getAt(j));
					}

				}
				whenObj = (EfdWhen) efdWhenList.elementAt(i);
				whenObj.getCode(innerSection, eol, indent + " ", hash, i + 1);
			}
			innerSection.append(indent);
			innerSection.append(" </conditions>");
			innerSection.append(eol);
		}
		// The trigger element is written whether or not conditions exist.
		String cobTriggerValue = sel.getEfdCobTrigger();
		if (cobTriggerValue != null) {
			innerSection.append(indent);
			innerSection.append(" <trigger value='");
			innerSection.append(cobTriggerValue);
			innerSection.append("'/>");
			innerSection.append(eol);
		}
		VariableDeclaration[] keysFields = sel.getAllKeyFields();

		// Stops at the first null entry; each record writes its field code against the Select's
		// key fields.
		for (int i = 0; i < recordDesc.getItemNum()
				&& recordDesc.getAt(i) != null; i++)
			recordDesc.getAt(i).getEfdFieldCode(keysFields, innerSection, eol,
					indent, recordDesc, sel);
	}

	public void getEfcCode(StringBuffer innerSection, String eol, String indent) {
		VariableDeclaration parent = null;
		StringBuffer sb = new StringBuffer();
		Vector inputNumber = new Vector();
		Vector fieldsVector = new Vector();
		int emptyField = 0;
		// Index 0 holds 0, and the record loop near the end pairs index i from 1 onward with the
		// condition at i-1.
		inputNumber.add(new Integer(0));

		if (efdWhenList != null) {

			/* check if i have all empty tab */
			boolean allEmpty = true;
			// The filters block is written only if at least one condition names a table.
			int j = 0;

			while (allEmpty && j < efdWhenList.size()) {
				if (((EfdWhen) efdWhenList.elementAt(j)).getTableName() != null)
					allEmpty = false;
				j++;
			}
			if (!allEmpty) {

				innerSection.append(indent);
				innerSection.append(" <filters>");
				innerSection.append(eol);
				for (int i = 0; i < efdWhenList.size(); i++) {

					if (((EfdWhen) efdWhenList.elementAt(i)).getTableName() != null) {
						StringList sl1 = ((EfdWhen) efdWhenList.elementAt(i))
								.getFields();
						for (int j1 = 0; j1 < sl1.getItemNum(); j1++) {
							VariableDeclaration field = null;
							VariableDeclaration v = recordDesc.getFirst();
							while (v != null && field == null) {
								field = getChildByNameOrAlias(sl1.getAt(j1), v);
								v = recordDesc.getNext();
							}
							if (field == null) {
								/* field of the filter not found in the records */
								error.print(217,
										2, fileName,
										sl1.getAt(j1));
							}

						}
						// Collects the distinct field names used by tabled conditions, comparing
						// case-insensitively and keeping first-seen order.
						StringList sl = ((EfdWhen) efdWhenList.elementAt(i))
								.getFields();
						String toAdd = sl.getFirst();
						while (toAdd != null) {
							boolean toAdd2 = true;
							for (int j1 = 0; j1 < fieldsVector.size(); j1++)
								if (((String) fieldsVector.elementAt(j1))
										.equalsIgnoreCase(toAdd)) {
									toAdd2 = false;
								}
							if (toAdd2)
								fieldsVector.addElement(toAdd);
							toAdd = sl.getNext();
						}

					}
				}
				EfdWhen whenObj = (EfdWhen) efdWhenList.elementAt(0);
				VariableDeclaration mainField = recordDesc.getFirst();
				while (mainField != null) {
					// Records carrying always info get the number one past the last condition,
					// matching the always filter written below.
					if (alwaysTab != null
							&& mainField.getEfdExtraInfo() != null
							&& mainField.getEfdExtraInfo().getAlways() != null)
						mainField.getEfdExtraInfo().setAlwaysNumber(
								efdWhenList.size() + 1);
					// Within one record every collected field name is looked up, first as a child
					// and then as an EFD alias, and each hit writes its filter. Once a record
					// leaves parent non-null, later records skip this search.
					if (parent == null && fieldsVector != null)
						for (int j1 = 0; j1 < fieldsVector.size(); j1++) {
							parent = mainField.searchChild(((String) fieldsVector.elementAt(j1)),mainField);
							if (parent == null) {
								parent = mainField.searchEfdAlias(((String) fieldsVector.elementAt(j1)),mainField);
							}
							mainField.fillVectorEfcFilters(inputNumber);
							if (parent != null) {
								parent
										.getEfcFieldFilter(innerSection, eol,
												indent + "  ");
							}
						}
					if (mainField.getEfdWhen() == null)
						emptyField = 1;

					mainField = recordDesc.getNext();
				}
				// Each tabled condition appends its ctree code to sb, using the last parent found
				// above.
				for (int i = 0; i < efdWhenList.size(); i++) {

					if (((EfdWhen) efdWhenList.elementAt(i)).getTableName() != null) {
						whenObj = (EfdWhen) efdWhenList.elementAt(i);
						whenObj.getCodeCtree(innerSection, eol, indent + " ",
								sb, parent, false);
					}
				}
				// The collected filter text is written, with a closing tag, only when it starts
				// with "<filter".
				if (sb.length() >= 6
						&& sb.substring(0, 7).equals("<filter")) {
					innerSection.append(sb);
					innerSection.append("  </filter>");
					innerSection.append(eol);
				}

				// Numbered one past the last condition, the same number given to records by
				// setAlwaysNumber above.
				if (alwaysTab != null) {
					innerSection.append(indent + "  <filter number='"
							+ (efdWhenList.size() + 1) + "' table='"
							+ alwaysTab + "'><always/></filter>" + eol);
				}
				/** CLOSE TAG **/
				innerSection.append(indent);
				innerSection.append("  </filters>");
				innerSection.append(eol);
			}

		}

		String cobTriggerValue = sel.getEfdCobTrigger();
		if (cobTriggerValue != null) {
			innerSection.append(indent);
			innerSection.append(" <trigger value='");
			innerSection.append(cobTriggerValue);
			innerSection.append("'/>");
			innerSection.append(eol);
		}

		VariableDeclaration[] keysFields = sel.getAllKeyFields();


		// Without conditions, each record that has visible fields is written once under the
		// Select's EFD name with number 0.
		if( efdWhenList==null ){
			// there are no filters: so hierarchy can be only on one level (record descriptions) 
			for( int i = 0; i<recordDesc.getItemNum() && recordDesc.getAt(i)!=null ; i++){
				VariableDeclaration vd = recordDesc.getAt(i);
				if( vd.containsEfcNoHidden(sel, recordDesc, keysFields) )
					vd.getEfcFieldCode(sel.getEfdName(), keysFields, innerSection, eol, indent, "", new Integer(0), -1, recordDesc, sel);
			}			
			
		} else {
			// are present filters; to manage hierarchy properly filters have to be processed
			for (int i1 = 0; i1 < recordDesc.getItemNum() && recordDesc.getAt(i1) != null; i1++) {
				VariableDeclaration recordDescItem = recordDesc.getAt(i1);
				if (recordDescItem.getEfdWhen() == null){
					for (int i = 1; i < inputNumber.size(); i++) {
						if( recordDescItem.containsEfcNoHidden(sel, recordDesc, keysFields) )
							recordDescItem.getEfcFieldCode(((EfdWhen) efdWhenList.elementAt(i - 1)).getTableName(), keysFields, innerSection, eol, indent, "", (Integer)inputNumber.elementAt(i), -1, recordDesc, sel);
					}
					if( recordDescItem.containsEfcNoHidden(sel, recordDesc, keysFields) )
						recordDescItem.getEfcFieldCode(sel.getEfdName().toUpperCase(Locale.US)+ "_ALL", keysFields, innerSection, eol, indent, "", new Integer(0), -1, recordDesc, sel);	
				} else {
					if( recordDescItem.containsEfcNoHidden(sel, recordDesc, keysFields) )
						recordDescItem.getEfcFieldCode(recordDescItem.getEfdWhen().getTableName(), keysFields, innerSection, eol, indent, "", new Integer(recordDescItem.getEfdWhen().getNumber()), -1, recordDesc, sel);
				}
			}
		}
	}

	/**
	 * Largest record size, with repeated records counted in full. Example: a 20-byte record with
	 * occursMax 5 counts as 100; occursMin is used when occursMax is not positive.
	 */
	int memorySize() {
		int memSize = 0;
		VariableDeclaration vd = recordDesc.getFirst();
		for (; vd != null; vd = recordDesc.getNext()) {
			int curMemSize = vd.phisicLen;
			if (vd.occursMin > 1 || vd.occursMax > 1)// Possible OCCURS DEPENDING ON
				// n_times*bytes...
				curMemSize *= (vd.occursMax > 0 ? vd.occursMax
						: vd.occursMin);
			if (curMemSize > memSize)
				memSize = curMemSize;
		}
		return memSize;
	}

	/**
	 * Starts from maxSize and raises it to the largest memorySize among selects that share this
	 * select's record area.
	 */
	private int getSameRecordAreaSize(int maxSize) {
		int memSize = maxSize;
		Vector sameRecordAreaSelects = sel.getMasterRecordAreaFor();
		if (sameRecordAreaSelects != null) {
			Enumeration selects = sameRecordAreaSelects.elements();
			while (selects.hasMoreElements()) {
				FileDescriptor fd = ((Select) selects.nextElement()).getFD();
				int curMemSize = fd.memorySize();
				if (curMemSize > memSize) {
					memSize = curMemSize;
				}
			}
		}
		return memSize;
	}

	public boolean hasEfdWhen() {
		if (efdWhenList != null)
			return true;
		return false;
	}

	public String getCode(StringBuffer innerSection) {
		// Builds Java source: comment lines echoing the parsed clauses, then the record buffer
		// declaration, then the synthetic parent's own code.
		StringBuffer ret = new StringBuffer();

		ret.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		ret.append("/* fileName = " + fileName.getWord() + " */" + eol);
		ret.append("/* isExternal = " + isExternal + " */" + eol);
		if (external != null)
			ret.append("/* external = " + external.getWord() + " */" + eol);
		ret.append("/* isGlobal = " + isGlobal + " */" + eol);
		if (blockMin != 0)
			ret.append("/* blockMin = " + blockMin + " */" + eol);
		if (blockMax != 0)
			ret.append("/* blockMax = " + blockMax + " */" + eol);
		ret.append("/* isBlockRecords = " + isBlockRecords + " */" + eol);
		ret.append("/* isVarying = " + isVarying + " */" + eol);
		if (recordMin != 0)
			ret.append("/* recordMin = " + recordMin + " */" + eol);
		if (recordMax != 0)
			ret.append("/* recordMax = " + recordMax + " */" + eol);
		if (depending != null) {
			ret.append("/* depending = ");
			ret.append(depending.getName());
			ret
					.append(" */" + eol);
		}
		// The buffer must fit the largest record of every file sharing the area.
		int realMaxSize = getSameRecordAreaSize(memorySize());
		Select masterSel = sel.getSameRecordArea();
		String memName = sel.getMemBufName();
		if (pc.isFactory()) {
			ret.append("   static ");
		} else {
			ret.append("   ");
		}
		if (optionXMS) {
			ret.append("Memory ");
		} else {
			ret.append("byte[] ");
		}
		ret.append(memName);
		// A file sharing another select's record area reuses that select's buffer by plain
		// assignment and allocates nothing.
		if (masterSel != null) {
			ret.append("=");
			ret.append(masterSel.getMemBufName());
			ret.append(";");
		} else {
			// External files get a shared buffer looked up by file name; others get a private one.
			if (isExternal) {
				ret.append("=Factory.getSharedMem(\"");
				ret.append(fileName.getWord());
				ret.append("\",");
			} else {
				ret.append("=Factory.getMem(");
			}
			// The size is the larger of recordMax and the shared-area size. Example: recordMax 120
			// and a longest record of 80 give 120.
			ret.append((recordMax > realMaxSize ? recordMax : realMaxSize));
			byte defaultByte;
			// The fill byte is passed only when it differs from the one assumed without it: a
			// space for local files, 0 for external ones.
			if (((defaultByte = VariableDeclaration.getDefaultByte(tm.getOptionList(), isExternal, false)) != (byte)' ' && !isExternal) || (defaultByte != 0 && isExternal)) {
				ret.append(", (byte)");
				ret.append(defaultByte);
			}
			ret.append(");");
		}
		ret.append(eol);

		// Offset and length are set before generating the parent's code so its layout covers the
		// whole buffer.
		virtualParent.setOffset(0);
		virtualParent.setPhisicLen(getMaxRecLen());
		ret.append(virtualParent.getCode(memName, innerSection));
		if(!optionXMS) {
			// Files sharing a record area get a setMemSync call in innerSection; with -xms this is
			// skipped.
			if ( sel.hasSameRecordArea() ) {
				innerSection.append(virtualParent.getDeclUnivoqueName());
				innerSection.append(".setMemSync();");
				innerSection.append(eol);
			}
		}
		return ret.toString();
	}

	public VariableName getDepending() {
		return depending;
	}

	public int getDependingOffs() {
		return dependingOffs;
	}

	int getMaxRecLen() {
		int maxReclen = 0;
		// With neither a parent length nor a positive recordMax, the longest child wins. Example:
		// children of 30 and 70 give 70; otherwise the larger of the parent length and recordMax
		// is used.
		if (this.virtualParent.phisicLen == 0 && this.recordMax <= 0) {
			VariableDeclaration vd = this.virtualParent.children.getFirst();
			for (; vd != null; vd = this.virtualParent.children.getNext())
				if (vd.phisicLen > maxReclen)
					maxReclen = vd.phisicLen;
		} else
			maxReclen = virtualParent.phisicLen > this.recordMax ? virtualParent.phisicLen
					: this.recordMax;
		return maxReclen;
	}

	int getEfdMaxRecLen() {
		int maxReclen = 0;
		// Longest child record, ignoring recordMax and the parent's own length.
		VariableDeclaration vd = this.virtualParent.children.getFirst();
		for (; vd != null; vd = this.virtualParent.children.getNext())
			if (vd.phisicLen > maxReclen)
				maxReclen = vd.phisicLen;
		return maxReclen;
	}

	int getMinRecLen(int dummy) {
		// The result starts from the argument and drops to the smallest getMinLen(0) among the
		// children, so it never exceeds the argument.
		int maxReclen = dummy;
		VariableDeclaration vd = this.virtualParent.children.getFirst();
		for (; vd != null; vd = this.virtualParent.children.getNext())
			if (vd.getMinLen(0) < maxReclen)
				maxReclen = vd.getMinLen(0);
		return maxReclen;
	}

	@Override
	public VariableDeclaration getVirtualParent() {
		return virtualParent;
	}

	@Override
	public int getRecordMin() {
		return recordMin;
	}

	@Override
	public int getRecordMax() {
		return recordMax;
	}

	@Override
	public Select getSelect() {
		return sel;
	}

	public Alphabet getCodeSet() {
		return codeSet;
	}

	/**
	 * Searches the field and its children for the one whose name, or EFD
	 * alias, matches targetName.
	 * 
	 * @param targetName
	 * @param fieldDeclaration
	 */
	private VariableDeclaration getChildByNameOrAlias(String targetName,
			VariableDeclaration fieldDeclaration) {
		VariableDeclaration ret = null;
		VariableDeclarationList vdlChilds = fieldDeclaration.getChildren();
		String nameofDeclaration = fieldDeclaration.getName();
		// The EFD name, when present, replaces the declared name for matching.
		if (fieldDeclaration.getEfdExtraInfo() != null
				&& fieldDeclaration.getEfdExtraInfo().getName() != null) {
			nameofDeclaration = fieldDeclaration.getEfdExtraInfo().getName();
		}
		// When the efd_field_name_num property is 1, a leading digit is dropped before comparing.
		if (nameofDeclaration.length() > 0
				&& Config.getIntProperty(
						".compiler.efd_field_name_num", 0) == 1)
			if (Character.isDigit(nameofDeclaration.charAt(0)))
				nameofDeclaration = nameofDeclaration.substring(1);
		// Matching ignores case and treats hyphens as underscores. Example: target "CUST-ID"
		// matches a field whose EFD name is "cust_id".
		if (targetName.replace('-', '_').equalsIgnoreCase(
				(nameofDeclaration).replace('-', '_'))) {
			return fieldDeclaration;
		} else if (vdlChilds != null) {
			// Searches children depth-first and returns the first match found.
			VariableDeclaration v = vdlChilds.getFirst();
			while (v != null && ret == null) {
				ret = getChildByNameOrAlias(targetName, v);
				v = vdlChilds.getNext();
			}
		}
		return ret;
	}

	/**
	 * @param fieldName
	 */
	private String getEfdOtherCond(String fieldName, String indent, String eol) {
		StringBuffer sb = new StringBuffer();
		// Concatenates, in list order, each condition's negated text for the given field.
		for (int i = 0; i < efdWhenList.size(); i++) {
			((EfdWhen) efdWhenList.elementAt(i)).getNotCond(sb, fieldName,
					indent, eol);
		}
		return sb.toString();
	}

	@Override
	public boolean isExternal() {
		return isExternal;
	}

	@Override
	public boolean isGlobal() {
		return isGlobal;
	}

	public Pcc getPcc() {
		return pc;
	}

	@Override
	public int getBlockMin() {
		return blockMin;
	}

	@Override
	public int getBlockMax() {
		return blockMax;
	}

	@Override
	public boolean isBlockRecords() {
		return isBlockRecords;
	}

	@Override
	public IToken getLinage() {
		return tkLinage;
	}

	@Override
	public IVariableName getLinageVar() {
		return vnLinage;
	}

	@Override
	public IToken getLinageFooting() {
		return tkFooting;
	}

	@Override
	public IVariableName getLinageFootingVar() {
		return vnFooting;
	}

	@Override
	public IToken getLinageTop() {
		return tkTop;
	}

	@Override
	public IVariableName getLinageTopVar() {
		return vnTop;
	}

	@Override
	public IToken getLinageBottom() {
		return tkBottom;
	}

	@Override
	public IVariableName getLinageBottomVar() {
		return vnBottom;
	}

	public EfdParser getEfdExtraInfo() {
		return this.efdExtraInfo;
	}

	/**
	 * the first temporary encountered will be returned
	 * @return temporary type or null if no temporary found
	 */
	public String getEfdTemporaryType() {
		String tmp = null;
		// File-level EFD info takes precedence; otherwise the first record marked temporary
		// decides.
		if( this.efdExtraInfo!=null
				&& this.efdExtraInfo.isTemporary() ) {
			return this.efdExtraInfo.getTemporaryType();
		}
		VariableDeclaration vd = recordDesc.getFirst();
		for(; vd != null; vd = recordDesc.getNext())
			if( vd.getEfdExtraInfo()!=null
					&& vd.getEfdExtraInfo().isTemporary() )
				return vd.getEfdExtraInfo().getTemporaryType();
		
		return tmp;
	}

	@Override
	public IVariableDeclarationList getVariableDeclarationList() {
		return getRecordDescription();
	}

	@Override
	public IToken getFirstToken() {
		return getNameToken();
	}

	@Override
	public IToken getLastToken() {
		// Always null; no end token is kept for a file descriptor.
		return null;
	}

	@Override
	public Token getNameToken() {
		return fileName;
	}

	@Override
	public boolean isThreadLocal() {
		return threadLocal;
	}

	@Override
	public VariableDeclarationList getRecordDescription() {
		return recordDesc;
	}

	public boolean isAnyLength() {
		return anyLength;
	}

}
