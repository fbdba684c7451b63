package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.Config;

/** With veltera.rundebug=2 a program's start waits for its debugger to attach before its first statement. */
class RunDebugTest {

	@TempDir
	Path dir;

	@Test
	@Timeout(60)
	void theProgramWaitsForItsDebugger() throws Exception {
		Programs.install();
		Programs.compile(dir, new String[] { "hello" }, new String[0], true, ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"RAN\".\n"
				+ "           GOBACK.\n");
		AtomicReference<Object> printed = new AtomicReference<Object>();
		// The program runs on its own thread so this thread can watch its stack while it waits.
		Thread program = new Thread(() -> {
			try {
				// The licence is installed on the program's thread, with rundebug set, since the
				// run happens there.
				Programs.install("rundebug", "2");
				// what the Config's load does for veltera.rundebug=2: the debugger's listener on a port of its own
				Config.startDebugger(2, 0, false, true, 0);
				printed.set(Programs.run(dir, "HELLO"));
			} catch (Throwable e) {
				printed.set(e);
			}
		});
		try {
			program.start();
			// Polls the stack for up to 20 seconds until the program reaches
			// activeRemoteDebugging.
			long end = System.currentTimeMillis() + 20000;
			while (!Arrays.toString(program.getStackTrace()).contains("activeRemoteDebugging")
					&& System.currentTimeMillis() < end) {
				Thread.sleep(20);
			}
			// A further pause lets it settle into waitForConnection before the stack is checked.
			Thread.sleep(200);
			// If the program never waits, the message shows what it printed or threw.
			assertTrue(Arrays.toString(program.getStackTrace()).contains("waitForConnection"), "" + printed.get());
			// Nothing is set yet: HELLO has not run its DISPLAY.
			assertEquals(null, printed.get());
			// the wait ends as when a debugger attaches; the program then runs
			program.interrupt();
			program.join(20000);
			assertEquals("RAN\n", printed.get());
		} finally {
			// The debugger's listener is stopped even when an assertion fails, so it does not
			// outlive the test.
			Config.stopDebugger(true);
		}
	}
}
