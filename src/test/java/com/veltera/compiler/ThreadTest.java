package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.VelteraSystem;

/** A compiled COBOL program starts another one in a thread and they exchange a message. */
class ThreadTest {

	/**
	 * ARG and MSG are PIC X(5), so "PING" reaches the child as "PING " and "PONG" arrives as "PONG
	 * ", each with a trailing space.
	 */
	private static final String MAIN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MAINT.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 H     USAGE HANDLE OF THREAD.\n"
			+ "       01 ARG   PIC X(5) VALUE \"PING\".\n"
			+ "       01 MSG   PIC X(5).\n"
			+ "       01 ST    PIC XX.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY \"START\".\n"
			+ "           CALL THREAD \"CHILDT\" HANDLE IN H USING ARG.\n"
			+ "           RECEIVE MSG FROM THREAD H.\n"
			+ "           DISPLAY \"GOT \" MSG.\n"
			+ "           WAIT FOR THREAD H.\n"
			+ "           DISPLAY \"ENDED\".\n"
			+ "           RECEIVE MSG FROM THREAD H STATUS ST\n"
			+ "               ON EXCEPTION DISPLAY \"STATUS \" ST.\n"
			+ "           STOP RUN.\n";

	/** Answers its parent, the thread that started it, and ends. */
	private static final String CHILD = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. CHILDT.\n"
			+ "       DATA DIVISION.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-ARG PIC X(5).\n"
			+ "       PROCEDURE DIVISION USING L-ARG.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY \"CHILD \" L-ARG.\n"
			+ "           SEND \"PONG\" TO LAST THREAD.\n"
			+ "           GOBACK.\n";

	@TempDir
	Path dir;

	/**
	 * A RECEIVE or WAIT that never returns would hang the build; the timeout turns that into a
	 * failure.
	 */
	@Test
	@Timeout(20)
	void childSendsToItsParentWhichReceivesWaitsAndThenFindsItGone() throws Exception {
		// the thread started by CALL THREAD shares the caller's environment (Monitor: VelteraSystem.duplicateEnv),
		// so it stands behind the same licence
		Programs.install("code_prefix", dir.toString());
		// The compiled classes go into dir, which code_prefix points at.
		Programs.compile(dir, new String[] { "MAINT", "CHILDT" }, new String[0], true, MAIN, CHILD);
		String printed = Programs.run(com.veltera.rts.Factory.getLoader().loadClass("MAINT"));
		// in a new thread LAST THREAD is the one that started it; the parent's RECEIVE waits for the message, which
		// the child sends after its DISPLAY, and WAIT for its end; a RECEIVE from a thread that has ended gives
		// thread status 10
		assertEquals("START\n"
				+ "CHILD PING \n"
				+ "GOT PONG \n"
				+ "ENDED\n"
				+ "STATUS 10\n", printed);
	}
}
