package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.as.fileserver.FileServer;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.PicX;

/**
 * An indexed file of a program on another machine: file.index names DynamicRemote, file.remote.host and
 * file.remote.port point it at the file server (started as the application server's -fs starts it, on a free
 * port of this machine), which keeps the file in its own directory with its local handler.
 */
class RemoteFilesTest {

	private static final long WAIT = 10000;

	@TempDir
	Path dir;

	/**
	 * Port 0 makes the system pick a free port, and the socket closes at once. Another process can
	 * take the port before it is used.
	 */
	private static int freePort() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			return free.getLocalPort();
		}
	}

	private static PicX var(int size, String name) {
		return Factory.getVarAlphanum(Factory.getNotOptmzdMem(size), 0, size, false, null, null, null, name, true,
				false);
	}

	private PicX path(String p) {
		PicX var = var(p.length(), "PATH");
		var.set(p);
		return var;
	}

	/** The program's side: its indexed files go to the file server at port, as user admin. */
	private static void client(int port) throws Exception {
		// Drops any connection kept from an earlier test, so the next OPEN connects to this port.
		VelteraSystem.remove(DynamicRemote.MyConn.class);
		VelteraSystem.remove(DynamicRemote.MyConnTable.class);
		BehindLicence.install("file.index", "com.veltera.io.DynamicRemote", "file.remote.host", "127.0.0.1",
				"file.remote.port", String.valueOf(port), "user.name", "admin", "user.password", "admin");
	}

	@Test
	@Timeout(30)
	void anIndexedFileWrittenAndReadThroughTheFileServerIsKeptInTheServersDirectory() throws Exception {
		int port = freePort();
		Path serverDir = Files.createDirectories(dir.resolve("server"));
		BehindLicence.install("as.password_file", dir.resolve("password.properties").toString());
		// Captured on the test thread so the server and relay threads run with these settings.
		// client() later installs other settings for the program's side.
		Config serverConfig = (Config) VelteraSystem.get(Config.class);
		Thread server = new Thread(() -> {
			VelteraSystem.set(Config.class, serverConfig);
			new FileServer().listen(port, false);
		}, "RemoteFilesTest server");
		server.setDaemon(true);
		server.start();
		// Waits up to WAIT ms for the server thread to block in accept, so the relay's connection
		// is not refused.
		for (long end = System.currentTimeMillis() + WAIT; !accepting(server) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		// Test side only: the server's threads stand behind the licence as the test thread does. The program
		// reaches the server through a relay that passes its bytes on once the server's session thread for the
		// connection has the server's settings.
		ServerSocket relay = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		Thread relaying = new Thread(() -> {
			// The relay accepts one program connection and opens its own connection to the file
			// server.
			try (relay; Socket program = relay.accept(); Socket fs = new Socket("127.0.0.1", port)) {
				VelteraSystem.set(Config.class, serverConfig);
				// The test looks for a server session thread named "FileServer " plus the
				// connecting address. Here that address is this relay's end of fs.
				String name = "FileServer " + fs.getLocalSocketAddress();
				Thread session = null;
				for (long end = System.currentTimeMillis() + WAIT; session == null
						&& System.currentTimeMillis() < end; Thread.sleep(10)) {
					session = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals(name))
							.findFirst().orElse(null);
				}
				// Copies the server settings to the session thread before any program byte is
				// passed on; the upstream copy starts only after this.
				VelteraSystem.duplicateVar(Config.class, session);
				Thread up = new Thread(() -> {
					try {
						program.getInputStream().transferTo(fs.getOutputStream());
					} catch (IOException e) {
					}
				});
				up.setDaemon(true);
				up.start();
				// Server-to-program bytes run on this thread. The relay ends when the server side
				// closes.
				fs.getInputStream().transferTo(program.getOutputStream());
			} catch (Exception e) {
			}
		}, "RemoteFilesTest relay");
		relaying.setDaemon(true);
		relaying.start();
		// The program is pointed at the relay's port, not the server's, and only once the relay is
		// listening.
		client(relay.getLocalPort());
		PicX rec = var(20, "REC");
		PicX key = Factory.getVarAlphanum(rec, 0, 5, false, null, null, null, "REC-KEY", false, false);
		CobolFile file = Factory.getFileIndexed("IDX", 20, rec, 20, false, CobolFile.ACCESS_DYNAMIC)
				.key(new ICobolVar[] { key }, false);
		PicX name = path(serverDir.resolve("idx").toString());

		file.open(name, CobolFile.OPEN_OUTPUT, CobolFile.LOCK_NONE);
		for (String r : new String[] { "00002two", "00001one" }) {
			rec.set(r);
			file.write(false, rec.getMemoryLength());
		}
		file.close();
		// The path names the server's directory, so the file must appear there.
		assertTrue(Files.list(serverDir).anyMatch(f -> f.getFileName().toString().startsWith("idx")));

		file.open(name, CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE);
		key.set("00002");
		file.readKey(new ICobolVar[] { key }, CobolFile.READ_NO_LOCK, null);
		assertEquals("00002two", rec.toString().trim());
		key.set("00000");
		file.start(new ICobolVar[] { key }, CobolFile.START_GTEQ, 5);
		file.readNext(CobolFile.READ_NO_LOCK, (ICobolVar) null);
		assertEquals("00001one", rec.toString().trim());
		file.close();
	}

	/** No file server on the port: the OPEN ends in status 30 (the handler's 147, the connection's failure). */
	@Test
	@Timeout(30)
	void withTheServerDownTheOpenGivesStatus30() throws Exception {
		// A free port with nothing listening: the connection fails, and the OPEN must report
		// status 30.
		client(freePort());
		PicX rec = var(20, "REC");
		PicX key = Factory.getVarAlphanum(rec, 0, 5, false, null, null, null, "REC-KEY", false, false);
		CobolFile file = Factory.getFileIndexed("IDX", 20, rec, 20, false, CobolFile.ACCESS_DYNAMIC)
				.key(new ICobolVar[] { key }, false);
		assertThrows(CobolIOException.class,
				() -> file.open(path(dir.resolve("idx").toString()), CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE));
		assertEquals("30", file.getFileStatus());
	}

	private static boolean accepting(Thread server) {
		// A thread blocked in ServerSocket.accept has a frame named accept.
		return Arrays.stream(server.getStackTrace()).anyMatch(e -> e.getMethodName().equals("accept"));
	}
}
