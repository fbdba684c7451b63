package com.veltera.lib_n;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.veltera.rts.BehindLicence;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/** M$PUT and M$GET on an address M$ALLOC never gave, and M$GET with an offset into a block. */
class MemoryBlockTest {

	@BeforeEach
	void behindTheLicence() throws Exception {
		BehindLicence.install();
	}

	@Test
	void mPutAndMGetOnAnUnknownAddressAnswerZero() {
		// 987654321 is only an address that M$ALLOC never returned.
		CobolVar address = Factory.getNumLiteral(987654321L, 9, 0, false);
		PicX data = Factory.getVarAlphanum(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "DATA", false, false);
		data.set("abcd");
		// Both calls answer 0, and M$GET leaves DATA as it was.
		assertEquals(0, ((CobolVar) Factory.call("M$PUT", null, new Object[] { address, data })).toint());
		assertEquals(0, ((CobolVar) Factory.call("M$GET", null, new Object[] { address, data })).toint());
		assertEquals("abcd", data.toString());
	}

	/** M$GET with an offset reads only what remains of the block after it. */
	@Test
	void mGetWithAnOffsetReadsTheRestOfTheBlock() {
		PicX area = Factory.getVarAlphanum(Factory.getNotOptmzdMem(8), 0, 8, false, null, null, null, "AREA", false, false);
		// Holds the pointer M$ALLOC fills in: 8 bytes of native binary laid over AREA.
		NumericVar block = Factory.getVarNativeBinary(area, 0, 8, false, null, null, null, "PTR", false, 18, 0, false, false, false);
		NumericVar four = Factory.getNumLiteral(4L, 1, 0, false);
		Factory.call("M$ALLOC", null, new Object[] { four, block });
		PicX data = Factory.getVarAlphanum(Factory.getNotOptmzdMem(4), 0, 4, false, null, null, null, "DATA", false, false);
		data.set("abcd");
		Factory.call("M$PUT", null, new Object[] { block, data });
		data.set("");
		// Reads length 4 from offset 3 of a 4-byte block. Only bytes 3 and 4 ("cd") remain, and
		// the rest of DATA is left as spaces.
		Factory.call("M$GET", null, new Object[] { block, data, four, Factory.getNumLiteral(3L, 1, 0, false) });
		assertEquals("cd  ", data.toString());
	}
}
