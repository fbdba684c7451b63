package com.cymevel.vision4j.file;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cymevel.vision4j.file.internals.KeyInfo;
import com.cymevel.vision4j.file.internals.LogicalAttributes;
import com.cymevel.vision4j.file.internals.PhysicalAttributes;

/** An indexed file through the vision engine with its default cache, as io.DynamicVisionJ drives it. */
class VisionFileTest {

	@TempDir
	Path dir;

	@Test
	void writesThenReadsEveryRecordInKeyOrder() {
		Config config = new Config();
		VisionFactory vf = new VisionFactory(config, new FileTable(Config.V_MAX_FILES.getIntegerValue()));
		TransactionLog log = new TransactionLog();
		String path = dir.resolve("orders").toString();
		// The second key is i % 7, so 500 records share only the seven values 0 to 6.
		KeyInfo[] keys = { new KeyInfo(false, 0, 6), new KeyInfo(true, 6, 4) };
		assertTrue(vf.make(path, new PhysicalAttributes(), new LogicalAttributes(30, 30, keys, 0), null));
		int id = vf.open(path, 2);
		assertTrue(id > 0);
		int n = 500;
		// Records are written from 500 down to 1, so reading back 1 to 500 shows key order and not
		// write order.
		for (int i = n; i > 0; i--) {
			// 6 + 4 + 20 = 30 bytes, the record size given to make.
			byte[] rec = String.format("%06d%04d%-20s", i, i % 7, "item").getBytes(StandardCharsets.US_ASCII);
			assertTrue(vf.write(id, rec, rec.length, log), "write " + i);
		}
		// The key 000000 is below every written key (1 to 500), so the read starts at record 1.
		byte[] rec = String.format("%06d", 0).concat(" ".repeat(24)).getBytes(StandardCharsets.US_ASCII);
		assertTrue(vf.start(id, rec, 0, 6, 2));
		int count = 0;
		while (vf.next(id, rec) > 0) {
			count++;
			// The count-th record read must carry key count.
			assertEquals(String.format("%06d", count), new String(rec, 0, 6, StandardCharsets.US_ASCII));
		}
		assertEquals(n, count);
		assertTrue(vf.close(id, log));
	}
}
