/*
 * Evaluates a condition written in reverse Polish order: the add methods push comparisons and AND
 * or OR markers onto condStack, and evaluate walks them, pushing one boolean per comparison and
 * folding the top two results into one for each AND or OR. Comparisons return a sign-style int,
 * and the condition's operator turns it into true or false. Byte comparisons rank bytes through
 * the collating table colSeq, and substring conditions use a bad-character skip search.
 */
package com.veltera.issort;

import com.veltera.types.NumericVar;

public class RpnEvaluator {
	public enum Operator {EQ, NE, GT, LT, GE, LE, AND, OR};
	public abstract class Condition {
		final Operator op;
		Condition(Operator op) {
			this.op = op;
		}
		abstract int evaluate();
	}
	public class And extends Condition {
		public And() {
			super(Operator.AND);
		}
		int evaluate() {
			return 0;
		}
	}
	public class Or extends Condition {
		public Or() {
			super(Operator.OR);
		}
		int evaluate() {
			return 0;
		}
	}
	public class ByteCompare extends Condition {
		private final byte[] lRec;
		private final int lOffs;
		private final byte[] rRec;
		private final int rOffs;
		private final int len;
		
		public ByteCompare(byte[] lRec, int lOffs, Operator op, byte[] rRec, int rOffs, int len) {
			super(op);
			this.lRec = lRec;
			this.lOffs = lOffs;
			this.rRec = rRec;
			this.rOffs = rOffs;
			this.len = len;
		}
		int evaluate() {
			int rc;
			int lO = lOffs, rO = rOffs;
			for (int i = lOffs, n = lOffs + len; i < n; i++, lO++, rO++) {
				// Bytes are compared by their ranks in colSeq, so two bytes that map to the same
				// rank count as equal; the first differing rank decides the sign.
				if ((rc = (colSeq[lRec[lO] & 0xff] & 0xff) - (colSeq[rRec[rO] & 0xff] & 0xff)) != 0) {
					return rc;
				}
			}
			return 0;
		}
	}
	public class SubstringSearch extends Condition {
		private final byte[] txt;
		private final int tOff;
		private final int tLen;
		private final byte[] pat;
		private final int pOff;
		private final int pLen;
		/**
		 * Bad-character table: right[b] is the last index of byte b in the pattern, or -1 if b
		 * does not occur in it.
		 */
		int[] right = new int[256];
		private final int myTRUE;
		private final int myFALSE;
		
		// pseudo-Boyer-Moore substring search (bad character rule only)
		public SubstringSearch(byte[] txt, int tOff, int tLen, Operator compOp,
				byte[] pat, int pOff, int pLen) {
			super(compOp);
			this.txt = txt;
			this.tOff = tOff;
			this.tLen = tLen;
			this.pat = pat;
			this.pOff = pOff;
			this.pLen = pLen;
			// Finding the pattern returns myTRUE and missing it returns myFALSE; with EQ these are
			// 0 and -1, which evaluate turns into true and false.
			if (compOp == Operator.EQ) {
				myTRUE = 0;
				myFALSE = -1;
			} else {
				myTRUE = -1;
				myFALSE = 0;
			}
		}
		int evaluate() {
			// The table is rebuilt on every call, so it matches the pattern bytes at the time of
			// evaluation.
			System.arraycopy(fixedRight, 0, right, 0, fixedRight.length);
			for (int i = 0; i < pLen; i++) {
				right[pat[pOff+i] & 0xff] = i;
			}
			return intEvaluate();
		}
		final int intEvaluate() {
			int skip;
			int result = myFALSE;
			int p,q;
			skip = 1;
			// The last window starts at tOff + tLen - pLen; if the pattern is longer than the
			// text, the loop never runs and the result is myFALSE.
			for (int t = tOff, tStop = tOff + tLen - pLen + 1; t < tStop; t = t + skip) {
				p = pOff + pLen - 1;
				q = t + pLen - 1;
				while (p >= pOff) {
					if (txt[q] != pat[p]) {
						// Shifts so the mismatched text byte lines up with its last occurrence in
						// the pattern; for a byte absent from the pattern, a mismatch at pattern
						// index 2 gives 2 - (-1) = 3, and a shift that is zero or negative is
						// raised to 1.
						skip = (p - pOff) - right[txt[q] & 0xff];
						if (skip < 1) {
							skip = 1;
						}
						break;
					} else {
						p--;
						q--;
					}
				}
				if (p < pOff) {
					result = myTRUE;
					break;
				}
			}
			return result;
		}
	}
	public class SubstringFaster extends SubstringSearch {

		public SubstringFaster(byte[] txt, int tOff, int tLen, Operator operator, byte[] pat) {
			super(txt, tOff, tLen, operator, pat, 0, pat.length);
			// Builds the table once here, so evaluate skips the per-call rebuild and assumes the
			// pattern bytes do not change.
			System.arraycopy(fixedRight, 0, right, 0, fixedRight.length);
			for (int i = 0, n = pat.length; i < n; i++) {
				right[pat[i] & 0xff] = i;
			}
		}
		final int evaluate() {
			return intEvaluate();
		}
	}
	public class VarCompare extends Condition {
		private final NumericVar lVar;
		private final NumericVar rVar;
		
		public VarCompare(NumericVar lVar, Operator compOp, NumericVar rVar) {
			super(compOp);
			this.lVar = lVar;
			this.rVar = rVar;
		}
		int evaluate() {
			return lVar.compareTo(rVar);
		}
	}
	public class VarIntCompare extends Condition {
		private final NumericVar lVar;
		private final long rVar;
		
		public VarIntCompare(NumericVar lVar, Operator compOp, long rVar) {
			super(compOp);
			this.lVar = lVar;
			this.rVar = rVar;
		}
		int evaluate() {
			// Subtracts, then reduces the difference to -1, 0 or 1.
			long lvalue = lVar.tolong();
			lvalue -= rVar;
			if (lvalue == 0) {
				return 0;
			}
			return (lvalue > 0) ? 1 : -1;
		}
	}
	
	/**
	 * All -1, the shared starting point for every bad-character table.
	 */
	static final int[] fixedRight = new int[256];
    static {
    	for (int i=0; i<fixedRight.length; i++) {
    		fixedRight[i] = -1;
    	}
    }
	
	final byte[] colSeq;
	private final Condition[] condStack;
	private final boolean[] results;
	private int nItems;
	
	public RpnEvaluator(int maxElements, byte[] colSeq) {
		if (colSeq == null) {
			// Without a collating table, an identity table is used, so bytes compare by their
			// unsigned values.
			this.colSeq = new byte[256];
			for (int i =0 ; i < this.colSeq.length; i++) {
				this.colSeq[i] = (byte)i;
			}
		} else {
			this.colSeq = colSeq;
		}
		this.condStack = new Condition[maxElements];
		// At least one slot, and results[0] starts true, so an empty condition evaluates to true.
		this.results = new boolean[maxElements>0 ? maxElements : 1];
		results[0] = true;
	}
	
	public void addAnd() {
		condStack[nItems++] = new And();
	}
	public void addByteCompare(byte[] lRec, int lOffs, Operator compOp, byte[] rRec, int rOffs, int len) {
		condStack[nItems++] = new ByteCompare(lRec, lOffs, compOp, rRec, rOffs, len);
	}
	public void addSubstringSearch(byte[] txt, int tOff, int tLen, Operator compOp, byte[] pat, int pOff, int pLen) {
		condStack[nItems++] = new SubstringSearch(txt, tOff, tLen, compOp, pat, pOff, pLen);
	}
	public void addSubstringFaster(byte[] txt, int tOff, int tLen, Operator eq, byte[] pat) {
		condStack[nItems++] = new SubstringFaster(txt, tOff, tLen, eq, pat);
	}
	public void addVarCompare(NumericVar lVar, Operator compOp, NumericVar rVar) {
		condStack[nItems++] = new VarCompare(lVar, compOp, rVar);
	}
	public void addVarIntCompare(NumericVar lVar, Operator compOp, long rVar) {
		condStack[nItems++] = new VarIntCompare(lVar, compOp, rVar);
	}
	public void addOr() {
		condStack[nItems++] = new Or();
	}
	
	public boolean evaluate() {
		int ii = 0;
		for (int i = 0; i < nItems; i++) {
			Condition c = condStack[i];
			switch(c.op) {
				case EQ:
					results[ii++] = c.evaluate() == 0;
					break;
				case NE:
					results[ii++] = c.evaluate() != 0;
					break;
				case GT:
					results[ii++] = c.evaluate() > 0;
					break;
				case LT:
					results[ii++] = c.evaluate() < 0;
					break;
				case GE:
					results[ii++] = c.evaluate() >= 0;
					break;
				case LE:
					results[ii++] = c.evaluate() <= 0;
					break;
				case AND:
					// Pops two results and pushes their combination: for stack [T, F] with ii = 2,
					// ii drops to 0, results[0] becomes T & F = F, and the pre-increment leaves ii
					// at 1.
					ii -= 2;
					results[ii] = results[ii] & results[++ii];
					break;
				case OR:
					ii -= 2;
					results[ii] = results[ii] | results[++ii];
					break;
			}
		}
		// After a well-formed expression, only the final combined result remains, at index 0.
		return results[0];
	}
	
	
}
