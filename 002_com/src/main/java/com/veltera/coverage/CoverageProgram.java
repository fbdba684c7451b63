package com.veltera.coverage;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Program coverage information
 * 
 */
public class CoverageProgram extends CoverageElement  {
	/**
	 * Keeps paragraphs in insertion order. Adding a paragraph with a name already present replaces
	 * the old one but keeps its original place.
	 */
	private LinkedHashMap<String, CoverageParagraph> paragraphs = new LinkedHashMap<String, CoverageParagraph>();
	/**
	 * The TreeMap uses the key's compareTo, so copy statements are sorted and deduplicated by file
	 * name and line only.
	 */
	private Map<CoverageStatement, CoverageCopyStatement> copyStatements = new TreeMap<CoverageStatement, CoverageCopyStatement>();
	/**
	 * Program name.
	 */
	public String name;
	/**
	 * Program source file name.
	 */
	public String fileName;
	/**
	 * Program location.
	 */
	public String location = "";
	/**
	 * Get the number of total paragraphs.
	 * @return total paragraphs.
	 */
	public int getTotalParagraphs() {
		return paragraphs.size();
	}
	/**
	 * Get paragraphs.
	 * @return collection of paragraphs.
	 */
	public Collection<CoverageParagraph> getParagraphs() {
		return paragraphs.values();
	}
	/**
	 * Add the specified paragraph.
	 * @param paragraph
	 */
	public void addParagraph(CoverageParagraph paragraph) {
		paragraphs.put(paragraph.name, paragraph);
	}
	/**
	 * Get paragraph by name.
	 * @param paragraphName
	 * @return paragraph if exists otherwise null
	 */
	public CoverageParagraph getParagraph(String paragraphName) {
		return paragraphs.get(paragraphName);
	}
	/**
	 * Remove paragraph by name.
	 * @param paragraphName
	 * @return paragraph if exists otherwise null
	 */
	public CoverageParagraph removeParagraph(String paragraphName) {
		return paragraphs.remove(paragraphName);
	}
	/**
	 * Get copy statement for specified copy statement.
	 * @param stmt <code>CoverageStatement</code> copy statement
	 * @return copy statement if exists otherwise null
	 */
	public CoverageCopyStatement getCopyStatement (CoverageStatement stmt) {
		return copyStatements.get(stmt);
	}
	/**
	 * Remove copy statement for specified copy statement.
	 * @param stmt <code>CoverageCopyStatement</code> copy statement
	 * @return copy statement if exists otherwise null
	 */
	public CoverageCopyStatement removeCopyStatement (CoverageCopyStatement stmt) {
		return copyStatements.remove(stmt);
	}
	/**
	 * Get total copy statements.
	 * @return collection of copy statements
	 */
	public Collection<CoverageCopyStatement> getCopyStatements() {
		return copyStatements.values();
	}
	/**
	 * Add the specified copy statement.
	 * @param stmt <code>CoverageCopyStatement</code>
	 */
	public void addCopyStatement(CoverageCopyStatement stmt) {
		copyStatements.put(stmt, stmt);
	}
	/**
	 * Get missing paragraphs.
	 * @return number of missing paragraphs.
	 */
	public int getMissedParagraphs() {
		// Only paragraphs colored RED count. YELLOW and uncolored paragraphs count as covered.
		int missed = 0;
		for (CoverageParagraph p : getParagraphs()) {
			if (RED.equals(p.color)) {
				missed++;
			}
		}
		return missed;
	}
	/**
	 * Get total statements.
	 * @return size of the total statements.
	 */
	public int getTotalStatements() {
		int total = 0;
		for (CoverageParagraph p : getParagraphs()) {
			total += p.getTotalStatements();
		}
		return total;
	}
	/**
	 * Returns the number of statements miss.
	 * @return miss statements.
	 */
	public int getMissedStatements() {
		int missed = 0;
		for (CoverageParagraph p : getParagraphs()) {
			missed += p.getMissedStatements();
		}
		return missed;
	}
	/**
	 * Returns the coverage ratio for this program.
	 * @return ratio
	 */
	public double getStatementCoverageRatio() {
		int missed = getMissedStatements();
		int total = getTotalStatements();
		double ratio = 0;
		if (total > 0) {
			// Statement counts are summed across paragraphs first, so large paragraphs weigh more
			// than in an average of the paragraph ratios. An empty program gives 0.
			ratio = 1 - ((double)missed/(double)total);
		}
		return ratio;
	}
	/**
	 * Returns the paragraph coverage ratio for this program.
	 * @return ratio
	 */
	public double getParagraphCoverageRatio() {
		int missed = getMissedParagraphs();
		int total = getTotalParagraphs();
		double ratio = 0;
		if (total > 0) {
			// For example, 1 RED out of 4 paragraphs gives 0.75.
			ratio = 1 - ((double)missed/(double)total);
		}
		return ratio;
	}
}
