package com.veltera.coverage;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Paragraph coverage information. 
 * 
 */
public class CoverageParagraph extends CoverageElement {
	/**
	 * Keyed by compareTo, so two statements with the same fileIndex, normalised file name and line
	 * are the same entry. Adding one replaces the other, and the statements come back sorted in
	 * that order.
	 */
	private Map<CoverageStatement, CoverageStatement> statements = new TreeMap<CoverageStatement, CoverageStatement>();
	/**
	 * Paragraph name.
	 */
	public String name;
	/**
	 * Get the statement for the specified <code>CoverageStatement</code>.
	 * @param stmt <code>CoverageStatement</code>
	 * @return <code>CoverageStatement</code> otherwise null
	 */
	public CoverageStatement getStatement (CoverageStatement stmt) {
		return statements.get(stmt);
	}
	/**
	 * Remove the statement for the specified <code>CoverageStatement</code>.
	 * @param stmt <code>CoverageStatement</code>
	 * @return <code>CoverageStatement</code> otherwise null
	 */
	public CoverageStatement removeStatement (CoverageStatement stmt) {
		return statements.remove(stmt);
	}
	/**
	 * Get statements.
	 * @return collection of statements.
	 */
	public Collection<CoverageStatement> getStatements() {
		return statements.values();
	}
	/**
	 * Add the specified statements.
	 * @param stmt
	 */
	public void addStatement(CoverageStatement stmt) {
		statements.put(stmt, stmt);
	}
	/**
	 * Get total statements.
	 * @return size of the total statements.
	 */
	public int getTotalStatements() {
		return statements.size();
	}
	/**
	 * Returns the number of statements miss.
	 * @return miss statements.
	 */
	public int getMissedStatements() {
		// A paragraph marked RED counts all its statements as missed, whatever color each
		// statement has.
		if (RED.equals(color)) {
			return getTotalStatements();
		}
		int missed = 0;
		for (CoverageStatement s : getStatements()) {
			if (RED.equals(s.color)) {
				missed++;
			}
		}
		return missed;
	}
	/**
	 * Returns the coverage ratio for this paragraph.
	 * @return ratio
	 */
	public double getStatementCoverageRatio() {
		int missed = getMissedStatements();
		int total = getTotalStatements();
		double ratio = 0;
		if (total > 0) {
			// For example, 2 missed out of 8 gives 0.75. A paragraph with no statements gives 0,
			// not 1.
			ratio = 1 - ((double)missed/(double)total);
		}
		return ratio;
	}
}
