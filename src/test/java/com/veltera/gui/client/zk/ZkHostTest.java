package com.veltera.gui.client.zk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.GraphicsEnvironment;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.zkoss.zk.ui.WebApp;
import org.zkoss.zk.ui.WebApps;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.util.Configuration;
import org.zkoss.zul.Datebox;

import com.veltera.gui.AppFactory;
import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamVector;
import com.veltera.gui.client.AppFactoryImpl;
import com.veltera.gui.client.CsProperty;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.VelteraSystem;

/**
 * The ZK client in its host: a servlet container with 005_client/src/main/webapp as its web application serves the
 * richlet that WEB-INF/zk.xml names, which starts the program the URL names on a thread of its own.
 */
class ZkHostTest {

	private static final String PROGRAM = "com.veltera.lib_n.C$TRIM";

	private static HttpResponse<String> send(HttpClient http, HttpRequest.Builder request) throws Exception {
		return http.send(request.timeout(Duration.ofSeconds(10)).build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	@Timeout(30)
	void theRichletServesThePageAndStartsTheProgramUpToItsLicenceCheck() throws Exception {
		BehindLicence.install("guifactory.class", "com.veltera.gui.client.zk.GuiFactoryImpl");
		final Config config = (Config) VelteraSystem.get(Config.class);
		// Test side only: the container's threads stand behind the licence as the test thread does.
		QueuedThreadPool pool = new QueuedThreadPool() {
			@Override
			public Thread newThread(Runnable job) {
				return super.newThread(() -> {
					VelteraSystem.set(Config.class, config);
					job.run();
				});
			}
		};
		Server server = new Server(pool);
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		server.addConnector(connector);
		WebAppContext webapp = new WebAppContext("005_client/src/main/webapp", "/");
		webapp.setParentLoaderPriority(true);
		server.setHandler(webapp);
		AtomicReference<Throwable> ended = new AtomicReference<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> ended.set(e));
		try {
			server.start();
			String base = "http://127.0.0.1:" + connector.getLocalPort();
			HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

			HttpResponse<String> page = send(http, HttpRequest.newBuilder(URI.create(base + "/zk/?PROGRAM=" + PROGRAM)));
			assertEquals(200, page.statusCode(), page.body());
			// the container's javax session is wrapped: no Jakarta API on a javax container's class path
			assertTrue(IsMainRichlet.envisjavaee);
			// InstanceISZK.init put the client's style sheet on the page ZK wrote; it and the images the code names are served
			assertTrue(page.body().contains("/resources/css/veltera.css"), page.body());
			for (String file : new String[] { "/resources/css/veltera.css", ZKConstants.BROKEN_IMAGE,
					"/resource/images/highcombobtn.gif" }) {
				assertEquals(200, send(http, HttpRequest.newBuilder(URI.create(base + file))).statusCode(), file);
			}

			// The program's thread waits in Executions.activate for the desktop. Test side only: it gets the test's
			// Config, and the application factory whose making in ScreenUtility.setGuiFactory reads a Config of its own.
			// (when the desktop is free at once, the thread does not wait and ends at the licence check on its own)
			Thread program = null;
			String seen = "";
			for (int i = 0; program == null && ended.get() == null && i < 200; i++) {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t.getName().equals("Wd2VelteraThread-1")) {
						seen = t.getState() + " " + Arrays.toString(t.getStackTrace());
						if (t.getState() != Thread.State.RUNNABLE && seen.contains("Executions.activate")) {
							program = t;
						}
					}
				}
				if (program == null) {
					Thread.sleep(50);
				}
			}
			assertTrue(program != null || ended.get() != null, "the program's thread: " + seen);
			if (program != null) {
				VelteraSystem.set(AppFactory.class, new AppFactoryImpl(null, true, null, true, null));
				VelteraSystem.duplicateVar(Config.class, program);
				VelteraSystem.duplicateVar(AppFactory.class, program);

				// What the browser's server push does: a poll of the update servlet hands the desktop to the program.
				Matcher dtid = Pattern.compile("zkdt\\('([^']+)'|dt:'([^']+)'").matcher(page.body());
				assertTrue(dtid.find(), page.body());
				// the page writes the id as a script string: "-" is "\x2D" there
				String id = (dtid.group(1) != null ? dtid.group(1) : dtid.group(2)).replace("\\x2D", "-");
				HttpResponse<String> poll = send(http, HttpRequest.newBuilder(URI.create(base + "/zkau"))
						.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
						.POST(HttpRequest.BodyPublishers.ofString("dtid=" + id + "&cmd_0=dummy")));
				assertEquals(200, poll.statusCode(), poll.body());
				// bodyInstanceISZK shows the wait message before it calls the program
				assertTrue(poll.body().contains("showBusy"), poll.body());
				program.join(10000);
			}

			// The program's start ends at the licence check every program's call runs, after the GUI factory's
			// finalizeGUI and VelteRa.tidy: nothing else took its place.
			Error check = assertThrows(Error.class, () -> RuntimeEnvironmentType.cl(com.veltera.lib_n.C$TRIM.class));
			assertNotNull(ended.get(), "the program's thread ended without an error");
			assertEquals(check.toString(), ended.get().toString());
		} finally {
			VelteraSystem.remove(AppFactory.class);
			Thread.setDefaultUncaughtExceptionHandler(handler);
			server.stop();
		}
	}

	/** A combo box sized before any ITEM-HEIGHT arrives is one font line and its insets tall. */
	@Test
	void aComboBoxWithoutItemHeightIsOneLineTall() throws Exception {
		BehindLicence.install();
		GuiFactoryImpl gf = new GuiFactoryImpl();
		RemoteComboBox combo = new RemoteComboBox(gf);
		combo.setFont(gf.getClient().setId(new ZKFontCmp(gf, "Dialog", 0, 12f, false, 8, 16)));
		combo.initialize();
		combo.setSize(100, 60, true);
		assertEquals(16 + 6, combo.getBounds().height);
	}

	/** A scaled bitmap whose image is not found shows the broken image when it is resized. */
	@Test
	void aScaledBitmapWithoutItsImageShowsItBroken() throws Exception {
		BehindLicence.install();
		GuiFactoryImpl gf = new GuiFactoryImpl();
		RemoteBitmap bitmap = new RemoteBitmap(gf);
		bitmap.setProp(295, "2", 1);
		bitmap.initialize();
		bitmap.setImage(-1, -1, 12345, 1);
		bitmap.setSize(40, 30, true);
		assertEquals(ZKConstants.BROKEN_IMAGE, ((PicobolBmpLabel) bitmap.getComponent()).getSrc());
	}

	/** A date entry shown and then right-aligned still refuses a date before its first selectable one. */
	@Test
	void aShownDateEntryTakesItsDateRangeAfterAnAlignmentChange() {
		ZKDateEntry date = new ZKDateEntry(false);
		date.setVisible(true);
		date.setRightAlignment(true);
		date.setMinSelectableDate(new GregorianCalendar(2020, 0, 1).getTime());
		Datebox box = (Datebox) date.getInputComponent();
		assertThrows(WrongValueException.class, () -> box.setValue(new GregorianCalendar(2019, 5, 1).getTime()));
		box.setValue(new GregorianCalendar(2021, 5, 1).getTime());
	}

	/** A popup shown on the event thread, as popups are, can be hidden there, and show then returns. */
	@Test
	@Timeout(10)
	void aPopupShownOnTheEventThreadReturnsWhenHidden() throws Exception {
		Assumptions.assumeFalse(GraphicsEnvironment.isHeadless(), "no display");
		JFrame frame = new JFrame();
		try {
			SwingUtilities.invokeAndWait(() -> {
				frame.setSize(200, 200);
				frame.setVisible(true);
				PicobolPopupMenu popup = new PicobolPopupMenu();
				popup.add("item");
				SwingUtilities.invokeLater(() -> popup.setVisible(false));
				popup.show(frame, 10, 10);
			});
		} finally {
			SwingUtilities.invokeLater(frame::dispose);
		}
	}

	/** A submenu disposed before its menu is attached to a window leaves that menu. */
	@Test
	void aSubmenuDisposedBeforeItsMenuIsAttachedLeavesTheMenu() throws Exception {
		BehindLicence.install();
		GuiFactoryImpl gf = new GuiFactoryImpl();
		MenuManager manager = new MenuManager(gf);
		ParamVector pv = new ParamVector();
		pv.add(ParamElementMenu.New(1));
		pv.add(ParamElementMenu.New(2));
		pv.add(ParamElementMenu.Add(1, 0, 0, "Sub", 10, 2, ""));
		pv.add(ParamElementMenu.Destroy(2));
		// Test side only: ZK detaches a component through its Web application's configuration.
		Configuration config = new Configuration();
		WebApp app = (WebApp) Proxy.newProxyInstance(WebApp.class.getClassLoader(), new Class<?>[] { WebApp.class },
				(proxy, method, args) -> method.getName().equals("getConfiguration") ? config : null);
		new WebApps() {
			{
				_wapp = app;
			}
		};
		try {
			manager.sendParamsBody(pv);
		} finally {
			new WebApps() {
				{
					_wapp = null;
				}
			};
		}
		RemoteMenu menu = (RemoteMenu) gf.getClient().getId(manager.getClientId(1));
		assertEquals(0, menu.children.size());
		assertEquals(0, menu.menu.getMenupopup().getChildren().size());
	}

	/** A window's popup menu taken away (menu -1) leaves the menu requests after it done. */
	@Test
	void aPopupMenuTakenAwayFromAWindowLeavesTheRequestsAfterIt() throws Exception {
		BehindLicence.install();
		GuiFactoryImpl gf = new GuiFactoryImpl();
		MenuManager manager = new MenuManager(gf);
		int window = gf.getClient().setId(new MenuManager(gf));
		ParamVector pv = new ParamVector();
		pv.add(ParamElementMenu.ShowPopup(-1, window));
		pv.add(ParamElementMenu.New(1));
		manager.sendParamsBody(pv);
		assertNotNull(gf.getClient().getId(manager.getClientId(1)));
	}

	/** A destroyed combo box no longer listens to the client's settings. */
	@Test
	void aDestroyedComboBoxNoLongerListensToTheSettings() throws Exception {
		BehindLicence.install();
		GuiFactoryImpl gf = new GuiFactoryImpl();
		Field field = CsProperty.class.getDeclaredField("changeListeners");
		field.setAccessible(true);
		PropertyChangeSupport listeners = (PropertyChangeSupport) field.get(gf.getCsProperty());
		int before = listeners.getPropertyChangeListeners().length;
		new RemoteComboBox(gf).destroy();
		assertEquals(before, listeners.getPropertyChangeListeners().length);
	}
}
