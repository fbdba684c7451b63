package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.AppFactory;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.invoke.Isrun;
import com.veltera.io.CobolFile;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

/** The file tools as a user starts them (Isrun -utility): JUTIL -loadtext and -make, OLDISMIGRATE. */
class FileToolsTest {

	/**
	 * JUnit gives each test a new directory, so the files of one test never meet those of another.
	 */
	@TempDir
	Path dir;

	private static PicX var(int size, String name) {
		return Factory.getVarAlphanum(Factory.getNotOptmzdMem(size), 0, size, false, null, null, null, name, true,
				false);
	}

	/** Opens the indexed file of 20-byte records, key 1-5 and a duplicate alternate key 17-20, as a program does. */
	private CobolFile open(String name, PicX rec, int mode) {
		// The key items are views on rec's memory, so whatever rec is set to before a write is
		// what gets indexed.
		CobolFile file = Factory.getFileIndexed("IDX", 20, rec, 20, false, CobolFile.ACCESS_DYNAMIC)
				.key(new ICobolVar[] { Factory.getVarAlphanum(rec, 0, 5, false, null, null, null, "K", false, false) },
						false)
				.key(new ICobolVar[] { Factory.getVarAlphanum(rec, 16, 4, false, null, null, null, "A", false, false) },
						true);
		String p = dir.resolve(name).toString();
		// The item is exactly as long as the path, so the name opened carries no trailing spaces.
		PicX path = var(p.length(), "PATH");
		path.set(p);
		file.open(path, mode, CobolFile.LOCK_NONE);
		return file;
	}

	/**
	 * Runs Isrun with the arguments in this thread, up to the System.exit the utility's main ends with; returns what
	 * it printed, with the exit code on the last line.
	 */
	static String isrun(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		SecurityManager sm = System.getSecurityManager();
		// MIN_VALUE means no exit was seen; an "exit -2147483648" line shows main returned without
		// calling System.exit.
		int[] code = { Integer.MIN_VALUE };
		// Everything is allowed except the exit, which is turned into an exception after its
		// status is recorded, so the test JVM survives the utility's System.exit.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				code[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, true, null, true, null));
		try {
			// Autoflush, so everything printed is in the buffer by the time main ends.
			System.setOut(new PrintStream(printed, true));
			Isrun.main(args);
		} catch (InvocationTargetException e) {
			if (code[0] == Integer.MIN_VALUE) {
				throw e;
			}
		} finally {
			// Restored in finally, so a failing run leaves neither the exit trap nor the
			// redirected output to later tests.
			System.setSecurityManager(sm);
			System.setOut(out);
			VelteraSystem.remove(AppFactory.class);
		}
		// Carriage returns are dropped so the expected texts can use "\n" on every platform.
		return printed.toString().replace("\r", "") + "exit " + code[0];
	}

	/** The lines -unloadtext writes lose their trailing spaces; -loadtext gives them back as space-filled records. */
	@Test
	void jutilLoadtextLoadsShortLinesAsSpaceFilledRecords() throws Exception {
		BehindLicence.install();
		PicX rec = var(20, "REC");
		CobolFile file = open("idx", rec, CobolFile.OPEN_OUTPUT);
		// The first record is 8 characters and gets space-filled to 20. The second ends in X at
		// byte 20, inside the duplicate key 17-20.
		for (String r : new String[] { "00001one", "00002two           X" }) {
			rec.set(r);
			file.write(false, 20);
		}
		file.close();
		String idx = dir.resolve("idx").toString();
		String text = dir.resolve("idx.txt").toString();
		assertTrue(isrun("-utility", "jutil", "-unloadtext", idx, text).endsWith("2 records unloaded\nexit 0"));
		// "00001one" comes back without its 12 trailing spaces, while the X keeps the second line
		// at its full 20.
		assertEquals("00001one\n00002two           X\n", Files.readString(dir.resolve("idx.txt")));

		BehindLicence.install();
		String load = isrun("-utility", "jutil", "-loadtext", idx, text, "-n");
		assertTrue(load.endsWith("2 new records added.\nexit 0"), load);
		file = open("idx", rec, CobolFile.OPEN_INPUT);
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		// 8 characters plus 12 spaces: the short line is space-filled to the full 20-byte record.
		assertEquals("00001one            ", rec.toString());
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		assertEquals("00002two           X", rec.toString());
		file.close();
	}

	/** JISAMMAKE leaves the number slots of PHYSICAL-INFO blank, OLDISMIGRATE the commas of LOGICAL-INFO. */
	@Test
	void blankSlotsOfAnInfoGroupAreRead() {
		// Blank slots read as 0, and a NUL ends the group: five slots give { 0, 0, 0, 0, 0 }.
		assertArrayEquals(new int[] { 0, 0, 0, 0, 0 }, IOUtil.csv2Int("  ,       ,       ,   ,0\0".getBytes()));
		// Spaces separate slots too, and leading zeros go: "0000000020" is 20 and "001" is 1.
		assertArrayEquals(new int[] { 20, 10, 1 }, IOUtil.csv2Int("0000000020 0000000010 001\0".getBytes()));
		// A slot of spaces between commas is 0, and a trailing "." does not spoil the 2 before it.
		assertArrayEquals(new int[] { 20, 0, 2 }, IOUtil.csv2Int("20,          ,2.".getBytes()));
	}

	/** -make builds an empty file from the data dictionary the compiler writes with -efd. */
	@Test
	void jutilMakesAFileFromItsDictionary() throws Exception {
		BehindLicence.install();
		// The same layout open() declares: a unique key at 0 of size 5 and a duplicate one at 16
		// of size 4. -info then reports 2 keys and 20 bytes.
		Files.writeString(dir.resolve("idx.xml"), "<table name='idx' type='idx' maxRecLen='20' minRecLen='20' keyCount='2'>\n"
				+ " <key segCount='1' duplicate='false'>\n  <segment offset='0' size='5'/>\n </key>\n"
				+ " <key segCount='1' duplicate='true'>\n  <segment offset='16' size='4'/>\n </key>\n"
				+ " <field name='K' offset='0' size='5'/>\n</table>\n");
		String idx = dir.resolve("idx").toString();
		String make = isrun("-utility", "jutil", "-make", idx, dir.resolve("idx.xml").toString());
		assertTrue(make.endsWith("file created\nexit 0"), make);
		BehindLicence.install();
		String info = isrun("-utility", "jutil", "-info", idx);
		assertTrue(info.contains("# of keys              :               2\n"), info);
		assertTrue(info.contains("record size            :              20\n"), info);
	}

	/** OLDISMIGRATE takes an indexed file to a text file and back. */
	@Test
	void oldismigrateMigratesAnIndexedFileToTextAndBack() throws Exception {
		BehindLicence.install();
		PicX rec = var(20, "REC");
		CobolFile file = open("idx", rec, CobolFile.OPEN_OUTPUT);
		rec.set("00001one");
		file.write(false, 20);
		file.close();
		String out = isrun("-utility", "oldismigrate", "-jis2txt", dir.resolve("idx").toString(),
				dir.resolve("txt").toString());
		assertTrue(out.contains("(i) migration OK\n(i) 1 read, 1 written, 0 skipped\n"), out);
		BehindLicence.install();
		out = isrun("-utility", "oldismigrate", "-txt2jis", dir.resolve("txt").toString(),
				dir.resolve("back").toString());
		assertTrue(out.contains("(i) migration OK\n(i) 1 read, 1 written, 0 skipped\n"), out);
		file = open("back", rec, CobolFile.OPEN_INPUT);
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		assertEquals("00001one            ", rec.toString());
		file.close();
	}

	/** OLDISMIGRATE takes every indexed file of a directory, named by a path longer than 32 characters, to text. */
	@Test
	void oldismigrateMigratesADirectoryWithALongPath() throws Exception {
		BehindLicence.install();
		// The directory name alone is 32 characters, and the temp path in front of it makes the
		// whole path longer.
		Path in = Files.createDirectories(dir.resolve("input-directory-with-a-long-name"));
		PicX rec = var(20, "REC");
		CobolFile file = open("input-directory-with-a-long-name/idx", rec, CobolFile.OPEN_OUTPUT);
		rec.set("00001one");
		file.write(false, 20);
		file.close();
		Path out = dir.resolve("output-directory-with-a-long-name");
		String printed = isrun("-utility", "oldismigrate", "-jis2txt", in.toString(), out.toString());
		// The text file keeps the name of the indexed file it came from, inside the output
		// directory.
		assertTrue(Files.exists(out.resolve("idx")), printed);
	}

	/** ISMIGRATE input output migrates in batch through ISMIGRATECMD; a duplicate stops it unless it is to be skipped. */
	@Test
	void ismigrateMigratesAFileFromTheCommandLine() throws Exception {
		BehindLicence.install();
		PicX rec = var(20, "REC");
		CobolFile file = open("idx", rec, CobolFile.OPEN_OUTPUT);
		rec.set("00001one");
		file.write(false, 20);
		rec.set("00002two");
		file.write(false, 20);
		file.close();
		String idx = dir.resolve("idx").toString();
		String copy = dir.resolve("copy").toString();
		String out = isrun("-utility", "ismigrate", idx, copy);
		assertTrue(out.endsWith("(i) migration OK\n(i) 2 read, 2 written, 0 skipped\nexit 0"), out);
		BehindLicence.install();
		file = open("copy", rec, CobolFile.OPEN_INPUT);
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		assertEquals("00001one            ", rec.toString());
		file.close();

		// With the copy opened for extend, record 00001 is already there: the first write fails,
		// nothing is written, and the exit code is -1.
		BehindLicence.install("ismigrate_open_extend", "1");
		out = isrun("-utility", "ismigrate", idx, copy);
		assertTrue(out.endsWith("(!) Error writing output file: duplicate record\n(i) 1 read, 0 written, 0 skipped\nexit -1"),
				out);
		// With write errors ignored, both existing keys are counted as skipped and the run ends
		// with 0.
		BehindLicence.install("ismigrate_open_extend", "1", "ismigrate_ignore_write_errors", "1");
		out = isrun("-utility", "ismigrate", idx, copy);
		assertTrue(out.endsWith("(i) migration OK\n(i) 2 read, 0 written, 2 skipped\nexit 0"), out);
	}
}
