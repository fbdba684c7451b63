/*
 * Drives the runtime's indexed, sequential, line-sequential, string and relative files through the
 * same Factory calls and CobolFile operations that generated code uses, each test against files in
 * a new temp directory. A record is a PicX over its own memory, and key fields are PicX items
 * built over that record at an offset. Writes take their data from the record and reads fill it,
 * so every check looks at rec after the call. Failures surface as CobolIOException, with the COBOL
 * file status left on the file for getFileStatus.
 */
package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.veltera.rts.BehindLicence;
import com.veltera.rts.ICobolVar;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * The file layer driven the way a compiled program drives it: the SELECT builds the file with Factory.getFile…,
 * the FD record and its key are items built by Factory.getVar…, and OPEN/WRITE/READ/START/REWRITE/DELETE/CLOSE
 * are the calls the compiler generates.
 */
class FilesTest {

	@TempDir
	Path dir;

	/**
	 * Alphanumeric item of size bytes over its own newly allocated memory, named REC.
	 */
	private static PicX record(int size) {
		return Factory.getVarAlphanum(Factory.getNotOptmzdMem(size), 0, size, false, null, null, null, "REC", true,
				false);
	}

	/**
	 * A field inside record: size bytes from offset, e.g. offset 0, size 5 is the first five
	 * bytes, which the indexed test uses as its key.
	 */
	private static PicX item(PicX record, int offset, int size, String name) {
		return Factory.getVarAlphanum(record, offset, size, false, null, null, null, name, false, false);
	}

	/**
	 * File name for OPEN: a PicX exactly as long as the temp path, so the name carries no trailing
	 * spaces.
	 */
	private PicX path(String name) {
		String p = dir.resolve(name).toString();
		PicX var = Factory.getVarAlphanum(Factory.getNotOptmzdMem(p.length()), 0, p.length(), false, null, null,
				null, "PATH", false, false);
		var.set(p);
		return var;
	}

	/**
	 * Sets the record, then writes its whole memory length, e.g. 20 bytes for record(20), so a
	 * short value goes out padded with spaces.
	 */
	private static void write(CobolFile file, PicX rec, String value) {
		rec.set(value);
		file.write(false, rec.getMemoryLength());
	}

	/**
	 * Reads the next record into rec and trims it; reading past the end throws instead of
	 * returning.
	 */
	private static String readNext(CobolFile file, PicX rec) {
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		return rec.toString().trim();
	}

	@ParameterizedTest
	@ValueSource(strings = { "jisam", "visionj" })
	void indexedFileWritesReadsInOrderByKeyRewritesAndDeletes(String handler) throws Exception {
		// Runs once for each handler, chosen through the file.index setting, and both must give
		// the same results.
		BehindLicence.install("file.index", handler);
		PicX rec = record(20);
		PicX key = item(rec, 0, 5, "REC-KEY");
		// Dynamic-access indexed file with 20-byte records and a single key, REC-KEY, covering the
		// first 5 bytes.
		CobolFile file = Factory.getFileIndexed("IDX", 20, rec, 20, false, CobolFile.ACCESS_DYNAMIC)
				.key(new ICobolVar[] { key }, false);
		PicX name = path("idx");

		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		// Written out of key order (3, 1, 2), so the reads below show that records come back by
		// key.
		write(file, rec, "00003three");
		write(file, rec, "00001one");
		write(file, rec, "00002two");
		file.close();

		file.open(name, CobolFile.OPEN_IO, CobolFile.LOCK_NONE);
		key.set("00000");
		// START with key >= 00000 over 5 bytes positions before the lowest key, so the next reads
		// give 00001, 00002, 00003.
		file.start(new ICobolVar[] { key }, CobolFile.START_GTEQ, 5);
		assertEquals("00001one", readNext(file, rec));
		assertEquals("00002two", readNext(file, rec));
		assertEquals("00003three", readNext(file, rec));

		key.set("00002");
		// A random read by key fills rec and makes that record current for the REWRITE below.
		file.readKey(new ICobolVar[] { key }, CobolFile.READ_NO_LOCK, null);
		assertEquals("00002two", rec.toString().trim());
		rec.set("00002TWO");
		file.rewrite(false, 20);
		// Each DELETE removes the record whose key is in REC-KEY: first 00002, just rewritten,
		// then 00001.
		file.delete();
		key.set("00001");
		file.delete();
		file.close();

		file.open(name, CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		key.set("00002");
		// 00002 was deleted, so the keyed read throws and leaves status 23, record not found; only
		// 00003three remains.
		assertThrows(CobolIOException.class,
				() -> file.readKey(new ICobolVar[] { key }, CobolFile.READ_NO_LOCK, null));
		assertEquals("23", file.getFileStatus());
		key.set("00003");
		file.readKey(new ICobolVar[] { key }, CobolFile.READ_NO_LOCK, null);
		assertEquals("00003three", rec.toString().trim());
		file.close();
	}

	@Test
	void sequentialFileWritesAndReadsBack() throws Exception {
		BehindLicence.install();
		PicX rec = record(10);
		CobolFile file = Factory.getFileSequential("SEQ", 10, rec, 10, false);
		PicX name = path("seq");
		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		write(file, rec, "first");
		write(file, rec, "second");
		file.close();
		file.open(name, CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		assertEquals("first", readNext(file, rec));
		assertEquals("second", readNext(file, rec));
		// A third read passes the end: it throws, and status 10 means end of file.
		assertThrows(CobolIOException.class, () -> file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null));
		assertEquals("10", file.getFileStatus());
		file.close();
	}

	@Test
	void lineSequentialFileWritesLinesAndReadsThemBack() throws Exception {
		BehindLicence.install();
		PicX rec = record(10);
		CobolFile file = Factory.getFileLineSeq("LSQ", 10, rec, 10, false);
		PicX name = path("lsq.txt");
		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		write(file, rec, "alpha");
		write(file, rec, "beta");
		file.close();
		// Each record becomes one line with its trailing spaces dropped; carriage returns are
		// stripped so the check also holds for CR LF line ends.
		assertEquals("alpha\nbeta\n", java.nio.file.Files.readString(dir.resolve("lsq.txt")).replace("\r", ""));
		file.open(name, CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		assertEquals("alpha", readNext(file, rec));
		assertEquals("beta", readNext(file, rec));
		file.close();
	}

	@Test
	void lineSequentialFileWithoutFlsuWritesLinesAndReadsThemBack() throws Exception {
		BehindLicence.install();
		PicX rec = record(10);
		CobolFile file = Factory.getFileLineSeq8bit("LSQ", 10, rec, 10, false);
		PicX name = path("lsq8.txt");
		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		write(file, rec, "alpha");
		write(file, rec, "beta");
		file.close();
		// Nothing is stripped here, so this variant must write bare LF line ends.
		assertEquals("alpha\nbeta\n", java.nio.file.Files.readString(dir.resolve("lsq8.txt")));
		file.open(name, CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		assertEquals("alpha", readNext(file, rec));
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		// The shorter line read back is padded with spaces to the full 10-byte record.
		assertEquals("beta      ", rec.toString());
		assertThrows(CobolIOException.class, () -> file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null));
		assertEquals("10", file.getFileStatus());
		file.close();
	}

	@Test
	void lineSequentialStringFileExtendedReadsBackWithoutAStraySpace() throws Exception {
		BehindLicence.install();
		PicX rec = record(10);
		PicX data = record(40);
		CobolFile file = Factory.getFileString("STR", 10, rec, 10, false, data, true);
		file.open(path("str"), CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		write(file, rec, "alpha");
		file.close();
		// OPEN EXTEND appends beta after alpha; the read below must return beta padded to 10 with
		// no space before it.
		file.open(path("str"), CobolFile.OPEN_EXTEND, CobolFile.LOCK_NONE);
		write(file, rec, "beta");
		file.close();
		file.open(path("str"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		assertEquals("alpha", readNext(file, rec));
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		assertEquals("beta      ", rec.toString());
		file.close();
	}

	@Test
	void relativeFileWritesAndReadsByRecordNumber() throws Exception {
		BehindLicence.install();
		PicX rec = record(10);
		// Relative key: a 4-digit display numeric over its own memory that holds the record
		// number.
		NumericVar number = Factory.getVarDisplayAcu(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null,
				"REL-KEY", false, 4, 0, false, false, false);
		CobolFile file = Factory.getFileRelative("REL", 10, rec, 10, false, CobolFile.ACCESS_DYNAMIC)
				.relativeKey(number);
		PicX name = path("rel");
		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		// Records go to slots 1 and 3, and slot 2 stays empty.
		number.set(1);
		write(file, rec, "one");
		number.set(3);
		write(file, rec, "three");
		file.close();
		file.open(name, CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		number.set(3);
		file.readKey(new ICobolVar[] { number }, CobolFile.READ_NO_LOCK, null);
		assertEquals("three", rec.toString().trim());
		number.set(0);
		// START from record number >= 0; the sequential reads then skip the empty slot 2 and give
		// one, then three.
		file.start(new ICobolVar[] { number }, CobolFile.START_GTEQ, 4);
		assertEquals("one", readNext(file, rec));
		assertEquals("three", readNext(file, rec));
		file.close();
	}

	@Test
	void openInputOfAMissingFileGivesStatus35() throws Exception {
		BehindLicence.install();
		PicX rec = record(10);
		CobolFile file = Factory.getFileSequential("MISSING", 10, rec, 10, false);
		// OPEN INPUT of a file that does not exist throws and sets status 35.
		assertThrows(CobolIOException.class,
				() -> file.open(path("missing"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE));
		assertEquals("35", file.getFileStatus());
	}

	@Test
	void openOfAMissingMvsDataSetFails() throws Exception {
		// Sequential files use the named MVS handler class here; opening the missing data set must
		// throw, and no status is checked.
		BehindLicence.install("file.sequential", "com.veltera.io.DynamicMVSSequential");
		PicX rec = record(10);
		CobolFile file = Factory.getFileSequential("MVS", 10, rec, 10, false);
		assertThrows(CobolIOException.class,
				() -> file.open(path("mvs"), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE));
	}
}
