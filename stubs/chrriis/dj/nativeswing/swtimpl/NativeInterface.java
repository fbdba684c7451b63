// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing.swtimpl;

/**
 * The native interface of DJ Native Swing. The stand-in browser is plain Swing, so there is no
 * native side: opening only marks the interface open, and the event pump returns at once.
 */
public class NativeInterface {

	private static boolean open;

	public static synchronized boolean isOpen() {
		return open;
	}

	public static synchronized void open() {
		open = true;
	}

	public static synchronized void close() {
		open = false;
	}

	public static boolean isEventPumpRunning() {
		return true;
	}

	public static void runEventPump() {
	}
}
