package com.veltera.coverage;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * Session coverage information 
 * 
 */
public class CoverageSession {
	
	/**
	 * Coverage filename for detect session append.
	 */
	public static class Name {
		/**
		 * Used as the key of the appended map, so two appended names with the same timestamp
		 * overwrite each other.
		 */
		public long timestamp;
		public String name;
	}
	/**
	 * Keyed by program name in insertion order. Adding another program with the same name replaces
	 * the old one.
	 */
	private LinkedHashMap<String, CoverageProgram> programs = new LinkedHashMap<String, CoverageProgram>();
	
	private LinkedHashMap<Long, Name> appended = new LinkedHashMap<Long, Name>();
	
	/**
	 * Session name.
	 */
	public Name name = new Name();
	
	/**
	 * Returns coverage program information.
	 * @return program coverage information
	 */
	public Collection<CoverageProgram> getPrograms() {
		return programs.values();
	}
	/**
	 * Add the coverage program information.
	 * @param program
	 */
	public void addProgram(CoverageProgram program) {
		// A null program name is allowed as a key, and a later null-named program replaces it.
		programs.put(program.name, program);
	}
	/**
	 * Get coverage program for specified name.
	 * @param programName
	 * @return <code>CoverageProgram</code> if exits otherwise null
	 */
	public CoverageProgram getProgram(String programName) {
		return programs.get(programName);
	}
	/**
	 * Remove coverage program for specified name.
	 * @param programName
	 * @return <code>CoverageProgram</code> if exits otherwise null
	 */
	public CoverageProgram removeProgram(String programName) {
		return programs.remove(programName);
	}
	
	/**
	 * Returns coverage names of append session.
	 * @return coverage file name information
	 */
	public Collection<Name> getAppended() {
		return appended.values();
	}
	/**
	 * Add the coverage name info.
	 * @param name
	 */
	public void addAppend(Name name) {
		// The timestamp is autoboxed to Long here. removeAppend boxes it explicitly, so the
		// primitive does not match the Object overload.
		appended.put(name.timestamp, name);
	}
	/**
	 * Get coverage name for specified timestamp.
	 * @param timestamp
	 * @return <code>Name</code> if exits otherwise null
	 */
	public Name getAppend(long timestamp) {
		return appended.get(timestamp);
	}
	/**
	 * Remove coverage name for specified timestamp.
	 * @param timestamp
	 * @return <code>Name</code> if exits otherwise null
	 */
	public Name removeAppend(long timestamp) {
		return appended.remove(Long.valueOf(timestamp));
	}

	/**
	 * Returns the number of total paragraphs.
	 * @return total paragraphs.
	 */
	public int getTotalParagraphs() {
		int total = 0;
		for (CoverageProgram p : getPrograms()) {
			total += p.getTotalParagraphs();
		}
		return total;
	}
	/**
	 * Returns the number of paragraphs miss.
	 * @return miss paragraphs.
	 */
	public int getMissedParagraphs() {
		int missed = 0;
		for (CoverageProgram p : getPrograms()) {
			missed += p.getMissedParagraphs();
		}
		return missed;
	}
	/**
	 * Returns the number of total statements.
	 * @return total statements.
	 */
	public int getTotalStatements() {
		int total = 0;
		for (CoverageProgram p : getPrograms()) {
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
		for (CoverageProgram p : getPrograms()) {
			missed += p.getMissedStatements();
		}
		return missed;
	}
	/**
	 * Returns the coverage ratio for this session.
	 * @return ratio
	 */
	public double getStatementCoverageRatio() {
		int missed = getMissedStatements();
		int total = getTotalStatements();
		double ratio = 0;
		// The ratio comes from totals pooled over all programs, and it is 0 when the session has
		// no statements.
		if (total > 0) {
			ratio = 1 - ((double)missed/(double)total);
		}
		return ratio;
	}
	/**
	 * Returns the paragraph coverage ratio for this session.
	 * @return ratio
	 */
	public double getParagraphCoverageRatio() {
		int missed = getMissedParagraphs();
		int total = getTotalParagraphs();
		double ratio = 0;
		if (total > 0) {
			// This is pooled over all programs' paragraphs. For example, 3 missed out of 12 gives
			// 0.75.
			ratio = 1 - ((double)missed/(double)total);
		}
		return ratio;
	}
}
