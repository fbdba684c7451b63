package com.veltera.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Programs;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

/** VelteraServlet behind VelteraFilter in Jetty runs compiled programs that answer HTTP requests. */
class VelteraServletTest {

	private static final String JSON = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. EISJSON.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       REPOSITORY.\n"
			+ "           CLASS HTTP-HANDLER AS \"com.veltera.rts.HTTPHandler\".\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 H OBJECT REFERENCE HTTP-HANDLER.\n"
			+ "       01 REC IDENTIFIED BY 'rec'.\n"
			+ "          03 IDENTIFIED BY 'qty'.\n"
			+ "             05 REC-QTY PIC 9(3).\n"
			+ "       01 OUT-REC IDENTIFIED BY 'out'.\n"
			+ "          03 IDENTIFIED BY 'double'.\n"
			+ "             05 OUT-DOUBLE PIC 9(4).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           INVOKE HTTP-HANDLER \"get\" RETURNING H.\n"
			+ "           INVOKE H \"acceptFromJSON\" USING REC.\n"
			+ "           COMPUTE OUT-DOUBLE = REC-QTY * 2.\n"
			+ "           INVOKE H \"displayJSON\" USING OUT-REC.\n"
			+ "           GOBACK.\n";

	private static final String CGI = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. EISCGI.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 CUST IS EXTERNAL-FORM.\n"
			+ "          03 CUST-NAME PIC X(10).\n"
			+ "       01 ANSWER IS EXTERNAL-FORM IDENTIFIED BY \"answer\".\n"
			+ "          03 CUST-NAME2 PIC X(10).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           ACCEPT CUST.\n"
			+ "           MOVE CUST-NAME TO CUST-NAME2.\n"
			+ "           DISPLAY ANSWER.\n"
			+ "           GOBACK.\n";

	private static final String ALL = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. EISALL.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       REPOSITORY.\n"
			+ "           CLASS HTTP-HANDLER AS \"com.veltera.rts.HTTPHandler\".\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 H OBJECT REFERENCE HTTP-HANDLER.\n"
			+ "       01 ALLP PIC X(40).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           INVOKE HTTP-HANDLER \"get\" RETURNING H.\n"
			+ "           INVOKE H \"acceptAllParameters\" USING ALLP.\n"
			+ "           INVOKE H \"displayText\" USING ALLP.\n"
			+ "           GOBACK.\n";

	@TempDir
	Path dir;

	private static HttpResponse<String> post(String url, String type, String body) throws Exception {
		return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).header("Content-Type", type)
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofString());
	}

	@Test
	@Timeout(60)
	void runsTheNamedProgramWithTheRequestAndSendsWhatItLeaves() throws Exception {
		BehindLicence.install();
		final Config config = (Config) VelteraSystem.get(Config.class);
		Programs.compile(dir, new String[] { "eisjson", "eiscgi", "eisall" }, new String[0], true, JSON, CGI, ALL);
		// EISCGI's ANSWER is IDENTIFIED BY "answer", so DISPLAY ANSWER sends this page with
		// %%CUST-NAME2%% replaced by that field.
		Files.writeString(dir.resolve("answer.html"), "<p>Hi %%CUST-NAME2%%</p>");
		Server server = new Server();
		ServerConnector connector = new ServerConnector(server);
		// No port is set; the port bound is read back with getLocalPort after start.
		connector.setHost("127.0.0.1");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setResourceBase(dir.toString());
		// dir is both the resource base, where answer.html is found, and the class path of the
		// compiled programs.
		context.setClassLoader(new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader()));
		context.addFilter(VelteraFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		// Test side only: the session's runtime context stands behind the licence as the test thread does.
		context.addFilter(new FilterHolder((request, response, chain) -> {
			// Set on every request, since requests may be served by different pool threads.
			VelteraSystem.set(Config.class, config);
			chain.doFilter(request, response);
		}), "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(VelteraServlet.class, "/run");
		server.setHandler(context);
		try {
			server.start();
			String url = "http://127.0.0.1:" + connector.getLocalPort() + "/run?PROGRAM=";
			// qty 21 doubles to 42 in OUT-DOUBLE, PIC 9(4); the JSON carries it as 42, without
			// leading zeros.
			HttpResponse<String> json = post(url + "EISJSON", "application/json", "{\"rec\":{\"qty\":21}}");
			assertEquals(200, json.statusCode(), json.body());
			assertEquals("application/json", json.headers().firstValue("Content-Type").get());
			assertEquals("{\"out\":{\"double\":42}}", json.body());
			// The field cust_name reaches CUST-NAME: the lowercase form with an underscore for the
			// hyphen.
			HttpResponse<String> form = post(url + "EISCGI", "application/x-www-form-urlencoded", "cust_name=Bob");
			assertEquals(200, form.statusCode(), form.body());
			assertEquals("<p>Hi Bob</p>", form.body());
			// a multipart form's fields reach the handler as the other requests' do
			HttpResponse<String> parts = post(url + "EISALL", "multipart/form-data; boundary=XX",
					"--XX\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\nEve\r\n--XX--\r\n");
			assertEquals(200, parts.statusCode(), parts.body());
			// Only containment is checked; the rest of ALLP's 40 characters is not pinned down
			// here.
			assertTrue(parts.body().contains("a=Eve"), parts.body());
		} finally {
			// Stopped even when an assertion fails, so the port is released.
			server.stop();
		}
	}
}
