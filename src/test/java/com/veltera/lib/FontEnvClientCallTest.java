package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.veltera.gui.ClientCall;
import com.veltera.gui.server.FontCmp;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Factory;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

/** W$FONT and C$GETRUNENV, and CALL CLIENT from a program of this flavour, here and on the application server. */
class FontEnvClientCallTest {

	@BeforeEach
	void behindTheLicence() throws Exception {
		BehindLicence.install();
		// Cancelled before and after each test, so no routine loaded by one test carries its state
		// into the next.
		Factory.cancelAll();
	}

	@AfterEach
	void cancelTheRoutines() {
		Factory.cancelAll();
	}

	private static PicX picX(int size, String value) {
		PicX var = Factory.getVarAlphanum(Factory.getMem(size), 0, size, false, null, null, null, "VAR-X", false, false);
		var.set(value);
		return var;
	}

	private static int call(String name, Object... args) {
		return ((CobolVar) Factory.call(name, null, args)).toint();
	}

	/** WFONT-DATA: device handle, 33-byte name, then character set, size, bold, italic ... */
	private static PicX wfontData(String name, int size, boolean bold) {
		// Set to binary zeros after creation, so every field but those set below is zero.
		PicX data = picX(62, "");
		data.set(new byte[62]);
		data.sub(5, 33).set(name);
		// Size and bold are one byte each, so a size over 255 would be cut to its low byte.
		data.sub(39, 2).set(new byte[] { (byte) size, (byte) (bold ? 1 : 0) });
		return data;
	}

	@Test
	void wFontMakesAFontHandleAndDescribesIt() {
		ObjectVar handle = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "HFONT", false, 10, 0,
				false, false, false);
		// 101 makes a font from the data and answers 1; the handle then holds the FontCmp.
		assertEquals(1, call("W$FONT", Factory.getNumLiteral(101, 3, 0, false), handle, wfontData("Serif", 14, true)));
		FontCmp font = (FontCmp) handle.getId();
		assertEquals("Serif", font.getName());
		assertEquals(14f, font.getSize());
		PicX described = wfontData("", 0, false);
		assertEquals(1, call("W$FONT", Factory.getNumLiteral(106, 3, 0, false), handle, described));
		// Describing writes back the same bytes the font was made from, name padding included.
		assertEquals(wfontData("Serif", 14, true).toString(), described.toString());
		// no name: no font, and a handle without a font has nothing to describe
		ObjectVar none = Factory.getVarObject(Factory.getMem(4), 0, 4, false, null, null, null, "HFONT", false, 10, 0,
				false, false, false);
		assertEquals(0, call("W$FONT", Factory.getNumLiteral(101, 3, 0, false), none, wfontData("", 12, false)));
		assertNull(none.getId());
		assertEquals(0, call("W$FONT", Factory.getNumLiteral(106, 3, 0, false), none, described));
	}

	@Test
	void cGetRunEnvAnswersTheThreadsRuntimeEnvironment() {
		// Each type maps to its own answer: THIN_CLIENT gives 4 and STANDALONE gives 1.
		RuntimeInfo.set(RuntimeEnvironmentType.THIN_CLIENT);
		assertEquals(4, call("C$GETRUNENV"));
		RuntimeInfo.set(RuntimeEnvironmentType.STANDALONE);
		assertEquals(1, call("C$GETRUNENV"));
	}

	/** Without the application server the routine of this flavour runs here, as CALL does. */
	@Test
	void callClientRunsThisFlavoursRoutineHere() {
		// The 6-character value is space-filled to 8. C$TRIM moves "ab" to the left and fills the
		// rest with spaces.
		PicX var = picX(8, "  ab  ");
		assertEquals(0, ((CobolVar) Factory.clientCall("C$TRIM", new Object[] { var })).toint());
		assertEquals("ab      ", var.toString());
	}

	/** On the application server the client gets the items themselves and they come back, whatever their length. */
	@Test
	void callClientOnTheServerRunsOnTheClientsRuntimeOfThisFlavour() throws Exception {
		boolean[] asInvoker = new boolean[1];
		// Stands in for the client. Serializing copies the items as the wire would, so the
		// caller's var changes only if clientCall copies the results back. The routine's answer is
		// appended after the items.
		Factory.getd(true).clientCall = new ClientCall() {
			public Object[] call(String name, Object[] params, boolean isSync, boolean invokerRuntime) throws IOException {
				asInvoker[0] = invokerRuntime;
				Object[] copies = (Object[]) deepCopy(params);
				Object[] ret = new Object[copies.length + 1];
				System.arraycopy(copies, 0, ret, 0, copies.length);
				ret[copies.length] = Factory.call(name, null, copies);
				return ret;
			}

			public void cancel(String scriptsList, boolean force) {
			}

			public void cancelAll(boolean force) {
			}
		};
		VelteraSystem.setAS(true);
		try {
			PicX var = picX(8, "  ab  ");
			assertEquals(0, ((CobolVar) Factory.clientCall("C$TRIM", new Object[] { var })).toint());
			assertEquals("ab      ", var.toString());
			// The routine runs on the client's runtime of this flavour, not the invoker's.
			assertTrue(!asInvoker[0]);
		} finally {
			// Reset, so later tests call routines locally again.
			VelteraSystem.setAS(false);
			Factory.getd(true).clientCall = null;
		}
	}

	/**
	 * Every item passed must be Serializable. ClassNotFoundException is wrapped so the method fits
	 * ClientCall's IOException.
	 */
	private static Object deepCopy(Object o) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(o);
		}
		try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
			return in.readObject();
		} catch (ClassNotFoundException e) {
			throw new IOException(e);
		}
	}
}
