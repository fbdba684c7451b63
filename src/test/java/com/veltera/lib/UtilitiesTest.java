package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.Permission;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.AppFactory;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.invoke.Isrun;
import com.veltera.io.CobolFile;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

import IT.gallaza.isam.JCheck;

/** The file utilities as a user starts them: JUTIL through Isrun -utility, and the indexed engine's JCheck. */
class UtilitiesTest {

	@TempDir
	Path dir;

	/** An indexed file of three records, written as a compiled program writes it, with the default handler. */
	private String indexedFile() {
		// A 20-byte record whose first 5 bytes are its one key.
		PicX rec = Factory.getVarAlphanum(Factory.getNotOptmzdMem(20), 0, 20, false, null, null, null, "REC", true,
				false);
		PicX key = Factory.getVarAlphanum(rec, 0, 5, false, null, null, null, "REC-KEY", false, false);
		CobolFile file = Factory.getFileIndexed("IDX", 20, rec, 20, false, CobolFile.ACCESS_DYNAMIC)
				.key(new ICobolVar[] { key }, false);
		String p = dir.resolve("idx").toString();
		PicX name = Factory.getVarAlphanum(Factory.getNotOptmzdMem(p.length()), 0, p.length(), false, null, null,
				null, "PATH", false, false);
		name.set(p);
		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		// Written out of key order, so the ascending order of the unload shows it reads by the
		// key.
		for (String r : new String[] { "00003three", "00001one", "00002two" }) {
			rec.set(r);
			file.write(false, 20);
		}
		file.close();
		return p;
	}

	/**
	 * Runs Isrun with the arguments in this thread, up to the System.exit the utility's main ends with; returns what
	 * it printed, with the exit code on the last line.
	 */
	private static String isrun(String... args) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		SecurityManager sm = System.getSecurityManager();
		int[] code = { -1 };
		// Any System.exit inside the utility becomes a SecurityException carrying the recorded
		// status, so the test JVM survives. Every other permission check passes.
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
		// the application factory an embedding caller gives (the plain one reads the configuration afresh)
		VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, true, null, true, null));
		try {
			System.setOut(new PrintStream(printed, true));
			Isrun.main(args);
		} catch (InvocationTargetException e) {
			if (code[0] < 0) {
				throw e;
			}
		} finally {
			// The security manager, System.out and the factory are put back even when the run
			// throws, so later tests run as before.
			System.setSecurityManager(sm);
			System.setOut(out);
			VelteraSystem.remove(AppFactory.class);
		}
		// Carriage returns are dropped so the expected "\n" texts match on every platform.
		return printed.toString().replace("\r", "") + "exit " + code[0];
	}

	/** jutil -info shows the file's counts and key; -unloadtext writes its records in key order. */
	@Test
	void jutilShowsTheInfoOfAnIndexedFileAndUnloadsIt() throws Exception {
		BehindLicence.install();
		String file = indexedFile();
		String info = isrun("-utility", "jutil", "-info", file, "-x");
		assertTrue(info.endsWith("exit 0"), info);
		assertTrue(info.contains("# of records           :               3\n"), info);
		assertTrue(info.contains("# of keys              :               1\n"), info);
		assertTrue(info.contains("record size            :              20\n"), info);
		// The key row reads: key 1, offset 0, length 5, which is the REC-KEY laid over the first 5
		// bytes of the record.
		assertTrue(info.contains("                      1         0       5\n"), info);

		BehindLicence.install();
		Path text = dir.resolve("idx.txt");
		String unload = isrun("-utility", "jutil", "-unloadtext", file, text.toString());
		assertTrue(unload.endsWith("3 records unloaded\nexit 0"), unload);
		assertEquals("00001one\n00002two\n00003three\n", Files.readString(text));
	}

	/** JCheck -c passes the file a program wrote, and fails on one whose data file has grown. */
	@Test
	void jcheckChecksAnIndexedFile() throws Exception {
		BehindLicence.install();
		String file = indexedFile();
		assertEquals(0, JCheck.call(new String[] { "-c", file }));
		// One extra byte on the data file is enough for JCheck -c to answer 22 instead of 0.
		Files.write(dir.resolve("idx.dat"), new byte[] { 'x' }, StandardOpenOption.APPEND);
		assertEquals(22, JCheck.call(new String[] { "-c", file }));
	}
}
