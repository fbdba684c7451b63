/*
 * Parses the INDD directive into an input file name, a record size and a record type. The NO form
 * clears all three to null. Otherwise setValues first loads the defaults SYSIN, 80 and
 * LineSequential, then overrides them from the words of at most one parameter. The getters return
 * whatever the last setValues call left, so they return null while the NO form is in effect.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

public final class INDD extends BaseDirective {

	public final static String NAME = "INDD";
	public enum RecordType {
		LineSequential,
		RecordSequential
	}

	private String fileName;
	private Integer recordSize;
	private RecordType recordType;
	
	@Override
	public void setValues() throws InvalidDirectiveException {
		if (isNo()) {
			fileName = null;
			recordSize = null;
			recordType = null;
		} else {
			checkMaxParams(1);
			
			fileName = "SYSIN";
			recordSize = 80;
			recordType = RecordType.LineSequential;
			
			if (getTokenCount() == 0)
				return;
			
			// The one parameter holds up to three space-separated words, and any words past the
			// third are ignored. For example, "IN.DAT 132 R" gives fileName IN.DAT, recordSize 132
			// and RecordSequential.
			String[] values = getTokenValue(0).split(" +");
			
			// A token made only of spaces splits into an empty array, which leaves all three
			// defaults in place.
			if (values.length == 0)
				return;
			
			if (values.length > 0) {
				fileName = values[0];
			}

			if (values.length > 1) {
				recordSize = getTokenIntegerValue(values[1], 0, 255);
			}

			if (values.length > 2) {
				checkTokenValues(values[2], true, new String[] { "L", "R" });

				// Upper-casing matches the case flag passed to checkTokenValues, so "r" also
				// selects RecordSequential.
				switch (values[2].toUpperCase()) {
				case "L":
					recordType = RecordType.LineSequential;
					break;
				case "R":
					recordType = RecordType.RecordSequential;
					break;
				}
			}
		}
	}

	@Override
	public boolean hasParameters() {
		return true;
	}
	
	@Override
	public boolean isNoAllowed() {
		return true;
	}

	@Override
	public Set getSet() {
		return Set.Init;
	}
	
	public static void setDefault(Directives directives) throws InvalidDirectiveException {
		directives.setDefault("NOINDD");
	}

	public String getFileName() {
		return fileName;
	}
	
	public Integer getRecordSize() {
		return recordSize;
	}
	
	public RecordType getRecordType() {
		return recordType;
	}

	public INDD(boolean no) {
		super(no, null, null);
	}

	@Override
	public int getIndex() {
		return 157;
	}

	@Override
	public String getName() {
		return NAME;
	}

}
