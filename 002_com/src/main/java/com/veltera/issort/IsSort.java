/*
 * Runs a sort or merge that is described by a small command language read from a Reader. The
 * constructor first turns the text into a deque of tokens. Parse and its helpers then pop those
 * tokens to fill the sort keys, the input (use) and output (give) file descriptions, and an
 * optional include or omit condition, which is kept in postfix order. Command errors and I/O
 * failures are stored as an Error code and description rather than thrown, and main turns them
 * into the process exit status. After a clean parse, initSort builds the file objects and runs the
 * sort engine on them. With a condition present, it reads the inputs itself through one shared
 * record buffer and passes on only the records that match.
 */
package com.veltera.issort;

import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.io.DynamicJavaSort;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SeqVarLenFile;
import com.veltera.io.SequentialDFile;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.DynamicSort;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.SortKey;
import com.veltera.rts.SortKeyItem;
import com.veltera.rts.VarType;
import com.veltera.types.NumericVar;
import com.veltera.types.Pic9Comp_3;
import com.veltera.types.Pic9Comp_4;
import com.veltera.types.Pic9Comp_5;
import com.veltera.types.Pic9Comp_6;
import com.veltera.types.PicDisplay;
import com.veltera.types.PicNativeFloat;
import com.veltera.types.PicX;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.NoSuchElementException;

public class IsSort implements VarType {
	public static final int COMP_OPT = 66;

	// Operators priority:
	private static final int PRIO_MIN = 0;
	/**
	 * AND has the higher value, so it binds tighter than OR; operator() compares these values to
	 * decide when a pending operator is emitted.
	 */
	private static final int PRIO_OR = 1 * 3;
	private static final int PRIO_AND = 2 * 3;
	/**
	 * Returned by getPrio for any token that is not a logical operator, such as `)` or `format`,
	 * so that operator() stops and pushes the token back.
	 */
	private static final int PRIO_CLOSEPAR = 99;

	/**
	 * getType returns these for an unrecognised type and for `ss`. Both are negative, so fields()
	 * rejects them as sort-key types and operand() treats a negative right type as "no type
	 * given".
	 */
	private static final int TYPE_UNKNOWN = -1, TYPE_SS = -2;

	/**
	 * Parsers pop tokens from the front and push a token back onto the front to undo a one-token
	 * look-ahead.
	 */
	private final ArrayDeque<String> tokens;

	/**
	 * One key segment of an indexed file. buildFileArray groups a non-composite key with the
	 * composite segments that follow it.
	 */
	private class KeyDesc {
		static final int KEY_P = 1; // primary key
		static final int KEY_PD = 2; // primary key with duplicates
		static final int KEY_A = 3; // alternate key
		static final int KEY_AD = 4; // alternate key with duplicates
		static final int KEY_C = 5; // composite key
		final int offset, length, type;

		/**
		 * Rejects any type outside KEY_P..KEY_C, so buildFileArray only ever sees the five known
		 * kinds.
		 */
		KeyDesc(int offs, int len, int _type) {
			if (_type < KEY_P || _type > KEY_C)
				throw new IllegalArgumentException("Type");
			offset = offs;
			length = len;
			type = _type;
		}
	}

	/**
	 * Describes one use or give file. A recMax of 0 means no record clause was given, and
	 * buildFileArray then uses the largest record length found.
	 */
	private class FileDesc {
		static final int ORG_IX = 1, ORG_RL = 2, ORG_SQ = 3, ORG_LS = 4;
		final String name;
		char format = 'f';
		int recLen, recMax, org = ORG_SQ; // default: sequential
		final ArrayList<KeyDesc> keys = new ArrayList<KeyDesc>();

		FileDesc(String path) {
			name = path;
		}

		public String toString() {
			return this.getClass().getName() + " - " + name;
		}
	}

	/**
	 * Each entry is either a comparison on the record or an AND/OR marker. The list in rpnCond is
	 * in postfix order, so processFiles can feed it to the evaluator in sequence.
	 */
	private static class CondDesc {
		static final int INVALID_OP = -1, EQ = 1, NE = 2, GT = 3, LT = 4, GE = 5, LE = 6, AND = 10, OR = 11;
		final int leftOffset, leftLength, op, rightLength;
		int leftType, rightType; // types
		final long rightValueOrOffset; // rightLength <= 0: rightValueOrOffset is a value
		// else: rightValueOrOffset is an offset
		final String cData;

		/**
		 * The match ignores case and accepts both the word and the symbol forms; every other
		 * token, including `)`, yields INVALID_OP.
		 */
		static int getOp(String token) {
			String op = token.toLowerCase();
			if (op.equals("|") || op.equals("or"))
				return OR;
			else if (op.equals("&") || op.equals("and"))
				return AND;
			else
				return INVALID_OP;
		}

		/**
		 * Builds an AND/OR marker with all operand fields set to -1; any other token is an
		 * internal error.
		 */
		CondDesc(String token) {
			leftOffset = -1;
			leftLength = -1;
			leftType = -1;
			op = getOp(token);
			rightValueOrOffset = -1;
			rightLength = -1;
			rightType = -1;
			cData = null;
			if (op == INVALID_OP)
				throw new RuntimeException("Internal error: logic op = " + op);
		}

		/**
		 * Accepts only the six comparison operators, so op can safely index the names table in
		 * toString.
		 */
		CondDesc(final int leftOffset, final int leftLength, final int leftType,
				final int op, final long rightValueOrOffset,
				final int rightLength, final int rightType,
				final String cData) {
			switch (op) {
			case EQ:
			case NE:
			case GT:
			case LT:
			case GE:
			case LE:
				break;
			case INVALID_OP:
			default:
				throw new RuntimeException("Internal error: op = " + op);
			}
			this.leftOffset = leftOffset;
			this.leftLength = leftLength;
			this.leftType = leftType;
			this.op = op;
			this.rightValueOrOffset = rightValueOrOffset;
			this.rightLength = rightLength;
			this.rightType = rightType;
			this.cData = cData;
		}

		/**
		 * Returns null for AND/OR, which processFiles never passes here because it handles those
		 * markers first.
		 */
		RpnEvaluator.Operator getEnumOp() {
			switch (op) {
			case EQ: return RpnEvaluator.Operator.EQ;
			case NE: return RpnEvaluator.Operator.NE;
			case GT: return RpnEvaluator.Operator.GT;
			case LT: return RpnEvaluator.Operator.LT;
			case GE: return RpnEvaluator.Operator.GE;
			case LE: return RpnEvaluator.Operator.LE;
			case AND:
			case OR:
			case INVALID_OP:
			default: return null;
			}
		}

		public String toString() {
			String ret = null;
			if (op == OR)
				ret = "OR";
			else if (op == AND)
				ret = "AND";
			else {
				// Index 0 is a filler so that the operator codes 1..6 map straight to their names.
				final String[] ops = new String[] { "", "eq", "ne", "gt", "lt",
						"ge", "le" };
				ret = "lOffs=" + leftOffset + ",lLen=" + leftLength
						+ ",lType=" + leftType + ",op=" + ops[op];
				if (rightLength <= 0) {
					if (cData != null)
						ret += ",cData=" + cData;
					else
						ret += ",rValue=" + rightValueOrOffset;
				} else
					ret += ",rOffs=" + rightValueOrOffset + ",rLen="
							+ rightLength + ",rType=" + rightType;
			}
			return ret;
		}
	}

	/**
	 * The code doubles as the process exit status in exit(); only SORT000U has code 0, which is
	 * what hasErrors tests.
	 */
	public enum Error {
		SORT002U(2, "Unsupported feature"), SORT015U(15,
				"Command statement error(s) detected"), SORT100U(100,
				"I/O error"), SORT000U(0, "Success");
		public final String mesg;
		public final int code;

		private Error(int c, String m) {
			code = c;
			mesg = m;
		}
	}

	/**
	 * Input files (use) and output files (give), in command order; each becomes one slot of the
	 * arrays passed to the sort engine.
	 */
	private final ArrayList<FileDesc> use = new ArrayList<FileDesc>();
	private final ArrayList<FileDesc> give = new ArrayList<FileDesc>();
	/**
	 * Comparisons and AND/OR markers in postfix order, appended by operand() and operator().
	 */
	private ArrayDeque<CondDesc> rpnCond = new ArrayDeque<CondDesc>();
	/**
	 * The most recent use or give file; org, record and key clauses apply to it and are errors
	 * while it is null.
	 */
	private FileDesc lastFile;
	private Error _errorCode = Error.SORT000U; // default: error-free
	private String _errorDesc; // error description
	private int cobErrno;
	private boolean merge;
	/**
	 * Largest recMax from any record clause. It sizes sortRecord and is the default length for
	 * files without a record clause, and 0 here makes the constructor fail.
	 */
	private int maxRecLenFound;
	private final SortKey sortFields;
	/**
	 * Created in initSort; processFiles releases records to it and ends its input.
	 */
	private DynamicSort sortImpl;
	/**
	 * Shared buffer that each input record is read into. The condition evaluators are built over
	 * its memory, so they always test the record that was read last.
	 */
	private PicX sortRecord;
	private String sortPath = "";
	/**
	 * At most one of include and omit is set, which parse() enforces; either one switches initSort
	 * to reading the inputs itself.
	 */
	private boolean include;
	private boolean omit;
	private int condFormat = 1; // default: display unsigned

	/**
	 * Steps run in a fixed order: tokenize, parse, check for errors, check that a record length
	 * exists, then sort. Any failure stops before sorting and leaves the reason in the error
	 * fields.
	 */
	public IsSort(Reader reader) {
		sortFields = new SortKey();
		tokens = tokenizer(reader);
		try {
			parse();
		} catch (NoSuchElementException nsee) {
			// ArrayDeque.pop throws this when the tokens run out in the middle of a clause, for
			// example `sort fields=(1,5` with nothing after it.
			setErrorCode(Error.SORT015U, "unexpected commands end");
			return;
		}
		if (hasErrors())
			return;

		// Without a positive record length, sortRecord could not be sized; this happens when no
		// record clause was given or all lengths were 0.
		if (maxRecLenFound <= 0) {
			setErrorCode(Error.SORT015U, "no record description found");
			return;
		}

		process();
	}

	/**
	 * Returns false so that parsers can end with `return setErrorCode(...)` and report failure to
	 * their caller in one statement.
	 */
	private boolean setErrorCode(Error err, String mesg) {
		_errorCode = err;
		_errorDesc = mesg;
		return false;
	}

	public boolean hasErrors() {
		return _errorCode.code != 0;
	}

	public Error getErrorCode() {
		return _errorCode;
	}

	public String getErrorDesc() {
		return _errorDesc;
	}

	/**
	 * Fills files and vars at matching indexes, one slot per description, so callers must size
	 * both arrays to fileArray.size().
	 */
	public void buildFileArray(final ArrayList<FileDesc> fileArray,
			final CobolFile[] files, final ICobolVar[] vars) {
		int ndx = 0;
		for (FileDesc fd : fileArray) {
			// A file with no record clause gets the largest length seen, as a fixed-length record.
			if (fd.recMax == 0)
				fd.recMax = fd.recLen = maxRecLenFound;
			// Gives each file a record area of recMax bytes and a name field exactly as long as
			// the path, which is then set to the path.
			final CobolVarHelper cvh = new CobolVarHelper(
					"all", COMP_OPT)
					.picX("record", fd.recMax).picX("name", fd.name.length());
			final ICobolVar rec = cvh.get("record");
			final ICobolVar name = cvh.get("name");
			name.set(fd.name);
			vars[ndx] = name;

			switch (fd.org) {
			case FileDesc.ORG_IX:
				files[ndx] = new IndexFile(fd.name, fd.recMax, rec, fd.recLen,
						false, 1);
				// Example: keys p(1,4), c(10,2), ad(20,3) become two keys. The p opens a group and
				// the c adds to it, so the ad closes [p,c] without duplicates and then forms [ad]
				// with duplicates on its own.
				if (fd.keys.size() > 0) {
					PicX[] keys = new PicX[fd.keys.size()];
					PicX[] k = new PicX[fd.keys.size()];
					int ki = 0;
					boolean duplicates = false;

					for (KeyDesc kd : fd.keys) {
						// a non-composite key closes the segments collected so far
						if (kd.type != KeyDesc.KEY_C) {
							if (ki > 0) {
								PicX[] ks = new PicX[ki];
								for (int i = 0; i < ki; i++)
									ks[i] = k[i];
								files[ndx].key(ks, duplicates);
								ki = 0;
							}
							// The flag for a group comes from the non-composite key that opened
							// it; composite segments inherit it.
							duplicates = (kd.type == KeyDesc.KEY_PD || // primary with duplicates
									kd.type == KeyDesc.KEY_AD); // alternate with duplicates
						}
						// Each segment is a PicX on a null byte array that carries only the key's
						// offset and length.
						k[ki++] = new PicX((byte[]) null, kd.offset, kd.length, null,
								null, null, false, false);
					}
					// Registers the last open group, which no later non-composite key closed.
					keys = new PicX[ki];
					for (int i = 0; i < ki; i++)
						keys[i] = k[i];
					files[ndx].key(keys, duplicates);
				}
				break;
			case FileDesc.ORG_RL:
				files[ndx] = new RelativeDFile(fd.name, fd.recMax, rec,
						fd.recLen, false, 1);
				break;
			case FileDesc.ORG_SQ:
				// The choice rests on the lengths: record v,10,80 gives recLen 10 and recMax 80,
				// so a variable-length file; f,80 gives 80 for both, so a fixed one.
				if (fd.recLen == fd.recMax)
					files[ndx] = new SequentialDFile(fd.name, fd.recMax, rec,
							fd.recLen, false, 1);
				else
					files[ndx] = new SeqVarLenFile(
							fd.name, fd.recMax, rec, fd.recLen, false);
				break;
			case FileDesc.ORG_LS:
				files[ndx] = new LineSequentialDFile(fd.name, fd.recMax, rec,
						fd.recLen, false, 1);
				break;
			default:
				throw new RuntimeException("unknown file type " + fd.org);
			}
			ndx++;
		}
	}

	public void initSort() {
		// Sized to the longest record of all files, so any input record fits into it.
		sortRecord = new PicX(new byte[maxRecLenFound], 0, maxRecLenFound,
				null, null, null, false, false);
		sortImpl = new DynamicJavaSort();

		final CobolFile[] usef = new CobolFile[use.size()];
		final ICobolVar[] usev = new ICobolVar[use.size()];
		final CobolFile[] givef = new CobolFile[give.size()];
		final ICobolVar[] givev = new ICobolVar[give.size()];

		// Builds file objects only for lists that have entries; the arrays are passed to the
		// engine even when empty.
		if (usef.length > 0)
			buildFileArray(use, usef, usev);
		
		if (givef.length > 0)
			buildFileArray(give, givef, givev);

		int sortret;
		// With a condition, the engine is started with null inputs and only the outputs, and
		// processFiles then supplies the filtered records; the return of initSort/initMerge is not
		// used on this path.
		if (omit || include) {
			try {
				if (merge)
					sortImpl.initMerge(sortPath, sortRecord, sortFields,
							null, null, givef, givev);
				else
					sortImpl.initSort(sortPath, sortRecord, sortFields, null,
							null, givef, givev);
				sortret = this.processFiles(usef, usev);
			} catch (CobolIOException cioe) {
				sortret = 0;
				setErrorCode(Error.SORT100U, cioe.getMessage());
			}

		} else {
			// Without a condition, the engine reads the input files itself and its return value is
			// the status.
			try {
				if (merge)
					sortret = sortImpl.initMerge(sortPath, sortRecord,
							sortFields, usef, usev, givef, givev);
				else
					sortret = sortImpl.initSort(sortPath, sortRecord,
							sortFields, usef, usev, givef, givev);
			} catch (CobolIOException cioe) {
				sortret = 0;
				setErrorCode(Error.SORT100U, cioe.getMessage());
			}
		}

		// Both paths use 1 for success; any other status is reported as a generic I/O error.
		if (sortret != 1)
			setErrorCode(Error.SORT100U,
					"system error: permanent I/O error");
	}

	/**
	 * First translates rpnCond into an evaluator, then reads every input file in turn into
	 * sortRecord and releases records according to include or omit. It returns 1 on success or the
	 * first status from the engine that is not 1.
	 */
	private int processFiles(final CobolFile[] files, final ICobolVar[] vars) {
		// build rpn
		final RpnEvaluator rpn = new RpnEvaluator(rpnCond.size(), null);
		int sortret = 1;
		for (CondDesc cd : rpnCond)
			if (cd.op == CondDesc.AND)
				rpn.addAnd();
			else if (cd.op == CondDesc.OR)
				rpn.addOr();
			else if (cd.leftType == 16) { // chars
				// Type 16 is ch. A string constant is compared for min(field length, string
				// length) bytes, so 1,5,ch,eq,c'AB' compares only 2 bytes. A field on the right is
				// compared for the shorter of the two lengths.
				if (cd.rightType == 16 || cd.rightLength > 0) {
					if (cd.cData != null) {
						byte[] ch = cd.cData.getBytes();
						rpn.addByteCompare(sortRecord.getMemory(),
								cd.leftOffset, cd.getEnumOp(), ch, 0, Math.min(cd.leftLength, ch.length));
					} else
						rpn.addByteCompare(sortRecord.getMemory(),
								cd.leftOffset, cd.getEnumOp(), sortRecord.getMemory(), (int) cd.rightValueOrOffset, Math
										.min(cd.leftLength, cd.rightLength));
				}
			} else if (cd.leftType == TYPE_SS) {
				// Type ss is a substring test. The region that is not shorter is always passed
				// first, so a 10-byte field with constant 'AB' uses the faster form on the field.
				if (cd.cData != null) {
					final byte[] ch = cd.cData.getBytes();
					if (cd.leftLength > ch.length)
						rpn.addSubstringFaster(sortRecord.getMemory(), cd.leftOffset, cd.leftLength, cd.getEnumOp(), ch);
					else
						rpn.addSubstringSearch(ch, 0, ch.length,
							cd.getEnumOp(), 
						    sortRecord.getMemory(), cd.leftOffset, cd.leftLength);
				} else {
					// Two record fields follow the same rule: the longer one goes first, and on
					// equal lengths the right field does.
					if (cd.leftLength > cd.rightLength)
						rpn.addSubstringSearch(sortRecord.getMemory(), cd.leftOffset, cd.leftLength, 
								cd.getEnumOp(), 
								sortRecord.getMemory(), (int)cd.rightValueOrOffset, cd.rightLength);
					else
						rpn.addSubstringSearch(sortRecord.getMemory(), (int)cd.rightValueOrOffset, cd.rightLength, 
								cd.getEnumOp(), 
								sortRecord.getMemory(), cd.leftOffset, cd.leftLength);
				}
			} else /* numbers */{
				// Numeric types get a typed view over sortRecord. A right side with a length is
				// another view, and otherwise rightValueOrOffset is compared as a literal number.
				final NumericVar left = getNumericVar(sortRecord, cd.leftType,
						cd.leftOffset, cd.leftLength);
				if (cd.rightLength > 0)
					rpn.addVarCompare(left, cd.getEnumOp(),
							getNumericVar(sortRecord, cd.rightType,
									(int) cd.rightValueOrOffset,
									cd.rightLength));
				else
					rpn.addVarIntCompare(left, cd.getEnumOp(),
							cd.rightValueOrOffset);
			}

		// ready to process
		if (files != null && files.length > 0) {
			// Input files are opened and read one after another in use order; after the engine
			// returns a status other than 1, the later files are opened and closed without being
			// read.
			for (int i = 0; i < files.length; i++) {
				try {
					files[i].open(vars[i], 1, 1);
					// The loop ends only when readNext throws AtEndException at end of file or
					// when a release returns a status other than 1.
					while (sortret == 1) {
						final int len = files[i].readNext(false, sortRecord);
						// include releases records whose condition is true, omit releases those
						// whose condition is false; len is the length returned by readNext, so
						// variable-length records keep their size.
						if (include) {
							if (rpn.evaluate())
								sortret = sortImpl.releaseRecord(len);
						} else if (omit) {
							if (!rpn.evaluate())
								sortret = sortImpl.releaseRecord(len);
						} else
							sortret = sortImpl.releaseRecord(len);
					}
				} catch (AtEndException aee) {
					// end of the input file
				}
				// Runs after the catch, so each file is closed whether it ended normally or the
				// loop stopped early.
				files[i].close();
			}
			// endInput runs only when there was at least one input file and every release returned
			// 1.
			if (sortret == 1)
				sortret = sortImpl.endInput();
		}

		return sortret;
	}

	private void process() {
		initSort();
	}

	/**
	 * Handles one command per loop pass and stops at the first clause whose parser returns false.
	 * Any error is left in the error fields for the constructor to check.
	 */
	private void parse() throws NoSuchElementException {
		while (!tokens.isEmpty()) {
			String cmd = tokens.pop();
			cmd = cmd.toLowerCase();
			// A later sort or merge overrides the merge flag, and its fields replace any earlier
			// key list.
			if (cmd.equals("merge")) {
				merge = true;
				if (!fields())
					return;
			} else if (cmd.equals("sort")) {
				merge = false;
				if (!fields())
					return;
			} else if (cmd.equals("use")) {
				// use and give also become lastFile, so the following org, record and key clauses
				// describe this file.
				final String path = tokens.pop();
				use.add(lastFile = new FileDesc(path));

			} else if (cmd.equals("give")) {
				final String path = tokens.pop();
				give.add(lastFile = new FileDesc(path));

			} else if (cmd.equals("org")) {
				// org changes only the latest file; a file without org keeps the sequential
				// default.
				if (lastFile == null) {
					setErrorCode(Error.SORT015U, "org with no use/give");
					return;
				}
				final String org = tokens.pop().toLowerCase();
				if (org.equals("ix"))
					lastFile.org = FileDesc.ORG_IX;
				else if (org.equals("rl"))
					lastFile.org = FileDesc.ORG_RL;
				else if (org.equals("sq"))
					lastFile.org = FileDesc.ORG_SQ;
				else if (org.equals("ls"))
					lastFile.org = FileDesc.ORG_LS;
				else {
					setErrorCode(Error.SORT015U, "unknown org `" + org + "`");
					return;
				}
			} else if (cmd.equals("record")) {
				if (lastFile == null) {
					setErrorCode(Error.SORT015U, "record with no use/give");
					return;
				}
				// lastFile is known to be non-null here, which record() relies on.
				if (!record())
					return;
			} else if (cmd.equals("key")) {
				if (lastFile == null) {
					setErrorCode(Error.SORT015U, "key with no use/give");
					return;
				}
				if (!key())
					return;
			} else if (cmd.equals("omit")) {
				// A second omit or include in the same command text is rejected, whichever of the
				// two came first.
				if (omit || include) {
					setErrorCode(Error.SORT015U,
							"only 1 omit/include clause allowed");
					return;
				}
				omit = true;
				if (!cond())
					return;
			} else if (cmd.equals("include")) {
				if (omit || include) {
					setErrorCode(Error.SORT015U,
							"only 1 omit/include clause allowed");
					return;
				}
				include = true;
				if (!cond())
					return;
			} else {
				setErrorCode(Error.SORT015U, "unexpected token `" + cmd + "`");
				return;
			}
		}
	}

	/**
	 * Makes a comma optional: pops one token and, if it is a comma, returns the next one instead;
	 * only one comma is skipped.
	 */
	private String skipComma() throws NoSuchElementException {
		String ret = tokens.pop();
		if (",".equals(ret))
			ret = tokens.pop();
		return ret;
	}

	/**
	 * Unlike skipComma, this requires a comma and records an error otherwise.
	 */
	private boolean eatComma() throws NoSuchElementException {
		return checkComma(tokens.pop());
	}

	private boolean checkComma(final String token)
			throws NoSuchElementException {
		if (!",".equals(token))
			return setErrorCode(Error.SORT015U, "expected `,`, found `"
					+ token + "`");
		else
			return true;
	}

	/**
	 * Maps the numeric type codes from getType to typed views over sortRecord at the given offset
	 * and length. ch and ss never reach here because processFiles handles them first.
	 */
	private NumericVar getNumericVar(final PicX sortRecord, final int type,
			final int off, final int len) {
		NumericVar ret = null;

		switch (type) {
		case 1: // nu
			ret = new PicDisplay(sortRecord, off, len, 0, false, null,
					null, null, 0, false, false, false);
			break;
		case 2: // ts
			ret = new PicDisplay(sortRecord, off, len, 0, true, null,
					null, null, 0, true, false, false);
			break;
		case 3: // zd, ti
			ret = new PicDisplay(sortRecord, off, len, 0, true, null,
					null, null, 0, false, false, false);
			break;
		case 4: // ls
			ret = new PicDisplay(sortRecord, off, len, 0, true, null,
					null, null, 0, true, true, false);
			break;
		case 5: // li
			ret = new PicDisplay(sortRecord, off, len, 0, true, null,
					null, null, 0, false, true, false);
			break;
		case 8: // pd
			// The digit count is derived from the byte length: 3 bytes give 3*2-1 = 5 digits.
			ret = new Pic9Comp_3(sortRecord, off, len * 2 - 1, 0, true,
					null, null, null, 0, false);
			break;
		case 10: // c6
			// This type uses all nibbles for digits: 3 bytes give 6 digits.
			ret = new Pic9Comp_6(sortRecord, off, len * 2, 0, null, null,
					null, false);
			break;
		case 11: // sb
			ret = new Pic9Comp_4(sortRecord, off, len, true, 0, 0, null,
					null, null, false, true);
			break;
		case 12: // bi, cx
			ret = new Pic9Comp_4(sortRecord, off, len, false, 0, 0, null,
					null, null, false, true);
			break;
		case 13: // s5
			ret = new Pic9Comp_5(sortRecord, off, len, true, 0, 0, null,
					null, null, false, true);
			break;
		case 14: // c5
			ret = new Pic9Comp_5(sortRecord, off, len, false, 0, 0, null,
					null, null, false, true);
			break;
		case 15: // fl
			ret = new PicNativeFloat(sortRecord, off, len, null, null, null,
					false);
			break;
		// Also reached for codes such as 6, 7 or 9 that getType never returns.
		default:
			throw new RuntimeException("Internal error: unhandled type="
					+ type);
		}

		return ret;
	}

	/**
	 * Case-insensitive. Numeric formats get codes 1..15, ch gets 16, ss gets TYPE_SS and anything
	 * else TYPE_UNKNOWN.
	 */
	private int getType(final String t) {
		String type = t.toLowerCase();

		if (type.equals("bi") || type.equals("cx"))
			return 12;
		else if (type.equals("c5"))
			return 14;
		else if (type.equals("c6"))
			return 10;
		else if (type.equals("ch"))
			return 16;
		else if (type.equals("fl"))
			return 15;
		else if (type.equals("li"))
			return 5;
		else if (type.equals("ls"))
			return 4;
		else if (type.equals("nu"))
			return 1;
		else if (type.equals("pd"))
			return 8;
		else if (type.equals("sb"))
			return 11;
		else if (type.equals("s5"))
			return 13;
		else if (type.equals("zd") || type.equals("ti"))
			return 3;
		else if (type.equals("ts"))
			return 2;
		else if (type.equals("ss"))
			return TYPE_SS;
		return TYPE_UNKNOWN;
	}

	/**
	 * Accepts `[format [=] type [,]] cond [=] condition [format [=] type]`. Types are filled in
	 * only after the whole condition is parsed, because the format may come after it.
	 */
	private boolean cond() throws NoSuchElementException {
		// check for format
		String arg = tokens.pop();
		// A leading format sets condFormat before the condition; the comma after it is optional.
		if ("format".equals(arg.toLowerCase())) {
			arg = tokens.pop();
			if ("=".equals(arg))
				arg = tokens.pop();
			condFormat = getType(arg);
			if (condFormat == TYPE_UNKNOWN)
				return setErrorCode(Error.SORT015U, "unknown type `" + arg
						+ "`");
			arg = skipComma();
		}

		// check for condition
		if ("cond".equals(arg.toLowerCase())) {
			arg = tokens.pop(); // optional =
			if (!"=".equals(arg))
				tokens.push(arg);
			// A trailing format overrides any leading one; a token that is not `format` is pushed
			// back for parse().
			if (condition()) {
				if (!tokens.isEmpty()) {
					arg = tokens.pop();
					if ("format".equals(arg.toLowerCase())) {
						arg = tokens.pop();
						if ("=".equals(arg))
							arg = tokens.pop();
						condFormat = getType(arg);
						if (condFormat == TYPE_UNKNOWN)
							return setErrorCode(Error.SORT015U,
									"unknown type `" + arg + "`");
					} else
						tokens.push(arg);
				}
				// Gives every comparison operand without an explicit type the current condFormat,
				// which is 1 by default. A literal right value keeps rtype -99 and is left as it
				// is.
				for (CondDesc cd : rpnCond) {
					if (cd.op == CondDesc.AND || cd.op == CondDesc.OR)
						continue;
					// setup format, if necessary
					if (cd.leftType == TYPE_UNKNOWN)
						cd.leftType = condFormat;
					if (cd.rightType == TYPE_UNKNOWN)
						cd.rightType = condFormat;
					// A float operand must be 4 or 8 bytes long, which are the only lengths
					// checked here.
					if (cd.leftType == 15 && cd.leftLength != 4 && cd.leftLength != 8)
						return setErrorCode(Error.SORT015U,
								"length must be 4 or 8 for floating point numbers");
					if (cd.rightType == 15 && cd.rightLength != 4 && cd.rightLength != 8)
						return setErrorCode(Error.SORT015U,
								"length must be 4 or 8 for floating point numbers");
				}
				return true;
			} else
				return false;
		} else
			return setErrorCode(Error.SORT015U, "unexpected token `" + arg
					+ "`");
	}

	/**
	 * Always returns true. A failure inside operand shows only in the error fields, which the
	 * constructor checks after parse.
	 */
	private boolean condition() throws NoSuchElementException {
		final String arg = tokens.pop();
		operand(arg);
		operator(PRIO_MIN);

		return true;
	}

	/**
	 * Parses `(condition)` or `start,length[,type],op,right` and appends one comparison to
	 * rpnCond. The start is 1-based in the commands and stored 0-based.
	 */
	private boolean operand(final String arg) throws NoSuchElementException {
		// The inner condition stops at `)` and pushes it back, so it is popped here; an optional
		// comma before it is skipped.
		if (arg.equals("(")) {
			condition();
			final String c = skipComma();
			if (!c.equals(")"))
				return setErrorCode(Error.SORT015U,
						"expected parenthesis, found `" + c + "`");
		} else {
			int loff = 0;
			try {
				loff = Integer.parseInt(arg) - 1; // sort uses counting from 1
			} catch (NumberFormatException nfe) {
				return setErrorCode(Error.SORT015U,
						"expected integer, found `" + arg + "`");
			}
			final String size = skipComma();
			int len = 0;
			try {
				len = Integer.parseInt(size);
			} catch (NumberFormatException e) {
				return setErrorCode(Error.SORT015U,
						"expected integer, found `" + size + "`");
			}

			// The type is optional: when the token is not a known type, it is taken as the
			// operator instead.
			String tk = skipComma();
			int type = getType(tk);
			if (type != TYPE_UNKNOWN)
				tk = skipComma();

			final String s = tk.toLowerCase();
			int op;
			if (s.equals("eq"))
				op = CondDesc.EQ;
			else if (s.equals("ne"))
				op = CondDesc.NE;
			else if (s.equals("gt"))
				op = CondDesc.GT;
			else if (s.equals("lt"))
				op = CondDesc.LT;
			else if (s.equals("ge"))
				op = CondDesc.GE;
			else if (s.equals("le"))
				op = CondDesc.LE;
			else
				return setErrorCode(Error.SORT015U,
						"unknown logical operator `" + s + "`");

			long roff = 0;
			int rlen = -99, rtype = -99;
			String cData = null;
			// ss only supports eq or ne against a c'...' string; the tokenizer splits c'AB' into
			// `c` and `AB`.
			if (type == TYPE_SS) {
				if (op != CondDesc.EQ && op != CondDesc.NE)
					return setErrorCode(Error.SORT015U,
							"Only either `eq` or `ne` are allowed with type `ss`");
				tk = skipComma();
				if (!"c".equals(tk.toLowerCase()))
					return setErrorCode(Error.SORT015U,
							"Only `c'<string>'` supported with type `ss`");
				cData = skipComma();
			} else {
				tk = skipComma();
				// A c'...' constant sets rtype 16, which routes the comparison to the byte compare
				// in processFiles.
				if ("c".equals(tk.toLowerCase())) {
					cData = skipComma();
					rtype = 16;
				} else {
					try {
						roff = Long.parseLong(tk);
					} catch (NumberFormatException nfe) {
						return setErrorCode(Error.SORT015U,
								"expected integer, found `" + tk + "`");
					}
					// The number is a field offset only when an integer length follows it. In 10,3
					// the right side is offset 9, length 3, while in 100,and the `and` is pushed
					// back and 100 is a literal value.
					if (!tokens.isEmpty()) {
						tk = skipComma();
						try {
							rlen = Integer.parseInt(tk);
						} catch (NumberFormatException nfe) {
							rlen = -99;
						}
						// rlen stays -99, which CondDesc reads as "rightValueOrOffset is a value"
						// because it is <= 0.
						if (rlen == -99)
							tokens.push(tk); // not a length, rollback
						else {
							roff -= 1; // sort assumes first 1
							if (!tokens.isEmpty()) {
								tk = skipComma();
								rtype = getType(tk);
								// An unrecognised token after the length is left for the caller,
								// and rtype -1 is later replaced by condFormat.
								if (rtype < 0) // not recognized
									tokens.push(tk); // rollback
							}
						}
					}
				}
			}
			rpnCond.add(new CondDesc(loff, len, type, op, roff, rlen, rtype,
					cData));
		}

		return true;
	}

	/**
	 * Package-private; any token that is not and/or, including `)` and `format`, gets
	 * PRIO_CLOSEPAR.
	 */
	int getPrio(final String token) {
		switch (CondDesc.getOp(token)) {
		case CondDesc.OR:
			return PRIO_OR;
		case CondDesc.AND:
			return PRIO_AND;
		default:
			return PRIO_CLOSEPAR; // not a logical operator
		}
	}

	/**
	 * Precedence climbing that appends each operator after both of its operands. For A or B and C:
	 * after B, the look-ahead `and` is higher than `or`, so operator(3) emits C and AND before OR
	 * is added, giving A B C AND OR. For A and B or C it gives A B AND C OR.
	 */
	private boolean operator(final int prio) throws NoSuchElementException {
		while (true) { // loop
			if (tokens.isEmpty())
				return true;

			final String arg = skipComma();
			final int prio2 = getPrio(arg);

			// Pushes back a token that is not an operator, or an operator that binds no tighter
			// than the caller's, so an outer level handles it.
			if (prio2 == PRIO_CLOSEPAR) {
				tokens.push(arg);
				return true; // break recursion
			} else if (prio >= prio2) {
				tokens.push(arg);
				return true; // break recursion
			}

			// The right operand of this operator; a comma after and/or is optional.
			operand(skipComma());
			// Peeks at the next token and pushes it back at once; only its priority is used here.
			if (!tokens.isEmpty()) {
				final String arg2 = skipComma();
				final int prio3 = getPrio(arg2);
				tokens.push(arg2);

				// The expression ends after this operand, so the operator is emitted now.
				if (prio3 == PRIO_CLOSEPAR)
					rpnCond.add(new CondDesc(arg));
				else if (prio3 > prio2) {
					// A tighter operator follows, so its whole chain is emitted first; then this
					// operator is added and the caller's priority level continues.
					operator(prio2);
					rpnCond.add(new CondDesc(arg));
					return operator(prio); // closes prio2
				} else { // not bigger than prio2 (returns to
							// this operator(prio2))
					rpnCond.add(new CondDesc(arg));
					// The next operator binds no tighter, so this one is emitted now before the
					// scan goes on at the caller's level.
					return operator(prio);
				}
			} else
				rpnCond.add(new CondDesc(arg));
		} // closes while
	}

	/*
	 * fields=(start,length,type,order)
	 */
	private boolean fields() throws NoSuchElementException {
		// Expects `fields [=] (start,length,type,a|d, ...)`, for example (1,5,ch,a,10,2,pd,d),
		// which gives keys at 0/5 ch ascending and 9/2 pd descending.
		String arg = tokens.pop();
		if (!"fields".equals(arg.toLowerCase()))
			return setErrorCode(Error.SORT015U, "unexpected token `" + arg
					+ "`");

		arg = tokens.pop();
		if ("=".equals(arg))
			arg = tokens.pop();

		if ("(".equals(arg)) {
			final ArrayList<SortKeyItem> keys = new ArrayList<SortKeyItem>();
			// Seeded with a comma so that the first check passes; each later group must be
			// preceded by a comma, and `)` ends the list.
			arg = ",";

			do {
				if (!checkComma(arg))
					return false;

				arg = tokens.pop();
				int n = 0;
				try {
					n = Integer.parseInt(arg) - 1; // sort array starts
														// counting from 1
				} catch (NumberFormatException nfe) {
					return setErrorCode(Error.SORT015U,
							"expected integer, found `" + arg + "`");
				}
				final int start = n;

				if (!eatComma())
					return false;

				arg = tokens.pop();
				try {
					n = Integer.parseInt(arg);
				} catch (NumberFormatException nfe) {
					return setErrorCode(Error.SORT015U,
							"expected integer, found `" + arg + "`");
				}
				final int length = n;

				if (!eatComma())
					return false;

				arg = tokens.pop();
				// ss and unknown types are both negative and rejected as sort-key types.
				int type = getType(arg);
				if (type < 0)
					return setErrorCode(Error.SORT002U, "not nupported `"
							+ arg + "`");

				if (!eatComma())
					return false;

				arg = tokens.pop();
				final boolean desc;
				if ("a".equals(arg.toLowerCase()))
					desc = false;
				else if ("d".equals(arg.toLowerCase()))
					desc = true;
				else
					return setErrorCode(Error.SORT015U,
							"expected `a` or `d`, found `" + arg + "`");

				// Each item is given sortFields, and keyArray is replaced only after the whole
				// list has parsed.
				keys.add(new SortKeyItem(desc, type, start, length, 0,
						sortFields));

				// The token after a group must be `,` (checked at the top of the loop) or `)`.
				arg = tokens.pop();
			} while (!")".equals(arg));

			final SortKeyItem[] sk = new SortKeyItem[keys.size()];
			keys.toArray(sk);

			sortFields.keyArray = sk;

			return true;
		}

		return setErrorCode(Error.SORT015U, "unexpected token `" + arg + "`");

	}

	/**
	 * Adds key segments to lastFile in the same start,length,type group syntax as fields; several
	 * key clauses for one file add to its list.
	 */
	private boolean key() throws NoSuchElementException {
		String arg = tokens.pop();
		if ("=".equals(arg))
			arg = tokens.pop();

		if ("(".equals(arg)) {
			arg = ",";
			int keys = 0;

			do {
				if (!checkComma(arg))
					return false;

				arg = tokens.pop();
				int n = 0;
				try {
					n = Integer.parseInt(arg) - 1; // sort array starts
														// counting from 1
				} catch (NumberFormatException nfe) {
					return setErrorCode(Error.SORT015U,
							"expected integer, found `" + arg + "`");
				}
				final int start = n;

				if (!eatComma())
					return false;

				arg = tokens.pop();
				try {
					n = Integer.parseInt(arg);
				} catch (NumberFormatException nfe) {
					return setErrorCode(Error.SORT015U,
							"expected integer, found `" + arg + "`");
				}
				final int length = n;

				if (!eatComma())
					return false;

				arg = tokens.pop().toLowerCase();
				int keyType;
				if (arg.equals("p")) /* primary */
					keyType = KeyDesc.KEY_P;
				else if (arg.equals("pd")) /* primary with duplicates */
					return setErrorCode(Error.SORT002U, "key type `" + arg
							+ "`");
				else if (arg.equals("a")) /* alternate */
					keyType = KeyDesc.KEY_A;
				else if (arg.equals("ad")) /* alternate with duplicates */
					keyType = KeyDesc.KEY_AD;
				else if (arg.equals("c")) /* composite */
					keyType = KeyDesc.KEY_C;
				else
					return setErrorCode(Error.SORT015U,
							"unexpected key type `" + arg + "`");

				// In each key clause, the first segment must be p and no later one may be; pd was
				// already rejected above as unsupported.
				if (keys == 0) {
					if (keyType != KeyDesc.KEY_P)
						return setErrorCode(Error.SORT015U,
								"the first key must be declared as primary");
				} else {
					if (keyType == KeyDesc.KEY_P)
						return setErrorCode(Error.SORT015U,
								"only the first key can be declared as primary");
				}

				// The start is stored 0-based; buildFileArray groups the segments later.
				lastFile.keys.add(new KeyDesc(start, length, keyType));

				keys++;
				arg = tokens.pop();

			} while (!")".equals(arg));

			return true;
		}

		return setErrorCode(Error.SORT015U, "unexpected token `" + arg + "`");

	}

	/**
	 * Parses `f length` or `v length max` with optional commas, and sets the lengths of lastFile.
	 */
	private boolean record() throws NoSuchElementException {
		char format = 'f'; // 'f'ixed, 'v'ariable
		int length, maxlen; // record length and maximum record length

		String arg = tokens.pop();
		if ("f".equals(arg.toLowerCase()))
			format = 'f';
		else if ("v".equals(arg.toLowerCase()))
			format = 'v';
		else
			return setErrorCode(Error.SORT015U,
					"expected `f` or `v`, found `" + arg + "`");

		arg = skipComma();
		try {
			length = Integer.parseInt(arg);
		} catch (NumberFormatException nfe) {
			return setErrorCode(Error.SORT015U,
					"expected integer, found `" + arg + "`");
		}

		// For f, the maximum equals the length, which makes buildFileArray pick a fixed-length
		// sequential file.
		if (format == 'v') {
			arg = skipComma();
			try {
				maxlen = Integer.parseInt(arg);
			} catch (NumberFormatException nfe) {
				return setErrorCode(Error.SORT015U,
						"expected integer, found `" + arg + "`");
			}
		} else
			maxlen = length;

		lastFile.format = format;
		lastFile.recLen = length;
		lastFile.recMax = maxlen;
		// Keeps the running maximum across all files so that sortRecord can hold any record.
		if (lastFile.recMax > maxRecLenFound) {
			maxRecLenFound = lastFile.recMax;
		}

		return true;
	}

	// static utilities
	private static void debug(String s) {
		System.out.println(s);
	}

	/**
	 * A SORT015U without a message prints the usage text. Other nonzero codes print the code, the
	 * text and any message, and success prints nothing. System.exit means this never returns.
	 */
	private static void exit(final Error err, final String mesg) {
		if (err == Error.SORT015U && mesg == null) {
			System.err.println("");
			System.err.println("usage: java IsSort -v");
			System.err.println("       java IsSort <instructions>");
			System.err.println("       java IsSort take <filename>");
			System.err.println("");
		}
		else if (err.code != 0) {
			System.err.print("Error " + err.code + " - " + err.mesg);
			if (mesg != null)
				System.err.println(": " + mesg);
			else
				System.err.println("");
		}
		System.exit(err.code);
	}

	private static void exit(final Error err) {
		exit(err, null);
	}

	/**
	 * Exit status is the Error code of the run: 0 on success, 15 on command errors, 100 on I/O
	 * errors, 2 on unsupported features.
	 */
	public static void main(String[] args) {
		// exit does not return, so args[0] is only read when at least one argument exists.
		if (args.length == 0)
			exit(Error.SORT015U);

		if ("-v".equalsIgnoreCase(args[0])) {
			String version = RuntimeProperties.getFullVersionNumber();
			// Only the leading "velteRa" (7 chars) is replaced, and the rest of the version is
			// kept.
			if (version.startsWith("velteRa"))
				version = "velteRa-Sort" + version.substring(7);
			System.out.println(version);
			return;
		}

		IsSort ab = null;
		// `take` reads the commands from the named file and needs exactly one file argument.
		if ("take".equalsIgnoreCase(args[0])) {
			if (args.length == 2) {
				FileReader fr = null;
				try {
					fr = new FileReader(args[1]);
				} catch (FileNotFoundException fnfe) {
					// The process ends here, so IsSort is never built with a null reader.
					exit(Error.SORT015U, fnfe.getMessage());
				}
				ab = new IsSort(fr);
			} else
				exit(Error.SORT015U);
		} else {
			// Joins all arguments with single spaces into one command text, so shell word
			// splitting does not change the tokens.
			final StringBuilder cmd = new StringBuilder(args[0]);
			for (int i = 1; i < args.length; i++)
				cmd.append(" ").append(args[i]);
			ab = new IsSort(new StringReader(cmd.toString()));
		}
		exit(ab.getErrorCode(), ab.getErrorDesc());
	}

	/**
	 * A character state machine. Whitespace separates tokens, `( ) , =` are tokens of their own,
	 * quoted text is one token without its quotes, and `*` starts a comment up to the line feed.
	 * An IOException just ends the input.
	 */
	private static ArrayDeque<String> tokenizer(Reader rdr) {
		final ArrayDeque<String> out = new ArrayDeque<String>();
		// DOUBLEQUOTED means a closing quote was just seen, so the token may end or, on a doubled
		// quote, continue.
		final int LOOK = 1, ANY = 2, QUOTED = 3, DOUBLEQUOTED = 4, COMMENT = 5;

		int state = LOOK, ch;
		int quote = 0;
		StringBuilder tok = null;

		try {
			while ((ch = rdr.read()) >= 0)
				switch (ch) {
				// ignore
				case 13: // carriage return
				case 10: // line feed
				case 9: // tab
				case 26: // Ctrl-Z
				case 32: // space
					// Whitespace ends a plain token or a closed quoted token; inside quotes it is
					// kept.
					switch (state) {
					case ANY:
					case DOUBLEQUOTED:
						out.add(tok.toString());
						tok = null;
						state = LOOK;
						break;
					case QUOTED:
						tok.append((char) ch); // between quotes, they are
												// part of the token
						break;
					case COMMENT:
						// Only a line feed ends a comment; a carriage return alone does not.
						if (ch == 10) // \n
							state = LOOK;
						break;
					default:
						break;
					}
					break;

				// comment:
				case '*':
					// Outside quotes, `*` ends any pending token and ignores the rest of the line.
					switch (state) {
					case QUOTED:
						tok.append((char) ch); // between quotes, they are
												// part of the token
						break;
					case ANY:
					case DOUBLEQUOTED:
						out.add(tok.toString());
						tok = null;
						/* FALLTHROUGH */
					case LOOK:
						state = COMMENT; // ignore rest of line
						break;
					case COMMENT:
						;
					}
					break;

				// single tokens:
				case '(':
				case ')':
				case ',':
				case '=':
					// In a comment these characters fall to default and are ignored.
					switch (state) {
					case ANY:
					case DOUBLEQUOTED:
						out.add(tok.toString());
						tok = null;
						/* FALLTHROUGH */
					case LOOK:
						out.add(Character.toString((char) ch));
						state = LOOK;
						break;
					case QUOTED:
						tok.append((char) ch); // between quotes, they are
												// part of the token
						break;
					default:
						break;
					}
					break;

				case 34: // double quote
				case 39: // single quote
					switch (state) {
					// Only the quote character that opened the token can close it; the other kind
					// is kept as text, so "it's" stays one token.
					case QUOTED:
						if (ch == quote)
							state = DOUBLEQUOTED;
						else
							tok.append((char) ch);
						break;
					// A doubled quote inside quotes gives one literal quote: 'it''s' becomes it's.
					case DOUBLEQUOTED:
						if (ch == quote) {
							tok.append((char) ch); // append only a single quote
							state = QUOTED;
							break;
						}
						/* FALLTHROUGH */
					case ANY:
						// A quote right after plain text ends that token and starts a quoted one,
						// so c'AB' becomes `c` then `AB`.
						out.add(tok.toString());
						/* FALLTHROUGH */
					case LOOK:
						tok = new StringBuilder(); // discard quote char
						quote = ch;
						state = QUOTED;
						break;
					default:
						break;
					}
					break;

				// regular chars:
				default:
					switch (state) {
					case COMMENT:
						break; // just ignore
					case LOOK:
						tok = new StringBuilder(Character.toString((char) ch));
						state = ANY;
						break;
					case QUOTED:
						tok.append((char) ch);
						break;
					// Text right after a closing quote starts a new plain token; 'AB'CD gives `AB`
					// and `CD`.
					case DOUBLEQUOTED:
						out.add(tok.toString());
						tok = new StringBuilder(Character.toString((char) ch));
						state = ANY;
						break;
					case ANY:
						tok.append((char) ch);
						break;
					default:
						break;
					}
				}
		} catch (IOException ioe) {
		}

		// Flushes a pending token at end of input; an unterminated quoted token is still emitted
		// with what was read.
		switch (state) {
		case ANY:
		case QUOTED:
		case DOUBLEQUOTED:
			out.add(tok.toString());
			/* FALLTHROUGH */
		case LOOK:
		case COMMENT:
			break;
		}

		return out;
	}
}
