package IT.gallaza.isam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** The indexed engine on files it makes: the engine's own rules, and JCheck over what it wrote. */
class IsamEngineTest {

	@TempDir
	Path dir;

	/**
	 * One-part key over len bytes from start; flags is ISNODUPS or 0.
	 */
	private static KeyDesc key(int start, int len, int flags) {
		KeyDesc k = new KeyDesc();
		k.k_flags = (short) flags;
		k.k_nparts = 1;
		k.k_part[0] = new KeyPart((short) start, (short) len, (short) 0);
		return k;
	}

	/**
	 * Pads to the 20-byte record length build gives; the key is the first four characters.
	 */
	private static byte[] rec(String s) {
		return String.format("%-20s", s).getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * Keys must be unique, so a second write of a key fails with EDUPL.
	 */
	private Isam build(String name) throws IsamException {
		return Isam.build(dir.resolve(name).toString(), 20, key(0, 4, IsamConst.ISNODUPS),
				IsamConst.ISINOUT | IsamConst.ISEXCLLOCK);
	}

	@Test
	void writesReadsInKeyOrderRewritesAndDeletes() throws Exception {
		Isam fd = build("cust");
		for (String r : new String[] { "0003 carol", "0001 alice", "0002 bob" }) {
			fd.write(rec(r));
		}
		byte[] buf = new byte[20];
		// Positions before the lowest key, so the ISNEXT reads return 0001, 0002, 0003 although
		// the writes came in the order 0003, 0001, 0002.
		fd.start(key(0, 4, 0), 0, rec("0000"), IsamConst.ISFIRST);
		StringBuilder order = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			fd.read(buf, IsamConst.ISNEXT);
			order.append(new String(buf, 0, 4, StandardCharsets.US_ASCII)).append(' ');
		}
		assertEquals("0001 0002 0003 ", order.toString());

		fd.rewrite(rec("0002 robert"), 0);
		byte[] probe = rec("0002");
		// The key is taken from probe, and the whole record is read back into it.
		fd.read(probe, IsamConst.ISEQUAL);
		assertArrayEquals(rec("0002 robert"), probe);

		fd.delete(rec("0001"), 0);
		IsamException gone = assertThrows(IsamException.class, () -> fd.read(rec("0001"), IsamConst.ISEQUAL));
		assertEquals(IsamException.ENOREC, gone.getIserrno());
		IsamException dup = assertThrows(IsamException.class, () -> fd.write(rec("0003 again")));
		assertEquals(IsamException.EDUPL, dup.getIserrno());
		fd.close();

		// Checked after close, so the check sees everything the engine wrote.
		assertEquals(0, JCheck.call(new String[] { "-c", dir.resolve("cust").toString() }));
	}

	@Test
	void startsOnARecordNumber() throws Exception {
		Isam fd = build("byrec");
		for (String r : new String[] { "0001 alice", "0002 bob", "0003 carol" }) {
			fd.write(rec(r));
		}
		// With a null key, the start positions on record number 2, the second one written.
		fd.setRecNum(2);
		fd.start((KeyDesc) null, 0, null, 0, IsamConst.ISEQUAL);
		byte[] buf = new byte[20];
		fd.read(buf, IsamConst.ISCURR);
		assertArrayEquals(rec("0002 bob"), buf);
		fd.close();
	}

	@Test
	void encryptedFileNeedsItsKey() throws Exception {
		String name = dir.resolve("secret").toString();
		Isam fd = Isam.build(name, 20, key(0, 4, IsamConst.ISNODUPS), IsamConst.ISINOUT | IsamConst.ISEXCLLOCK,
				null, "pw1");
		fd.write(rec("0001 alice"));
		fd.close();
		// The file checks only with the password it was built with.
		assertEquals(0, JCheck.call(new String[] { "-c", "-epw1", name }));
		assertNotEquals(0, JCheck.call(new String[] { "-c", "-ewrong", name }));
	}

	@Test
	@Timeout(60)
	void menuFromItsMainBuildsWritesAndReadsByKey() throws Exception {
		String file = dir.resolve("menu").toString();
		String script = String.join("\n", "0", file, "20", "0", "1", "0", "4", "0", "2050", "0", "0", "1", "s",
				"2", "0001alice", "s", "2", "0002bob", "s", "5", "0002", "5", "s", "19", "s", "99", "");
		Path in = dir.resolve("input.txt");
		Files.writeString(in, script);
		// Runs the menu in its own JVM from the test classes' location, so the script is its
		// standard input and its exit status can be checked.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", Path.of(IsamTest.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString(),
				IsamTest.class.getName())
				.redirectInput(in.toFile()).redirectErrorStream(true).start();
		// ISO_8859_1 decodes any byte, so unexpected output cannot fail the read.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		assertEquals(0, p.waitFor());
		assertTrue(out.contains("0002bob"), out);
		assertEquals(0, JCheck.call(new String[] { "-c", file }));
	}
}
