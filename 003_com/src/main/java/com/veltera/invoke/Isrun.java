package com.veltera.invoke;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.veltera.debugger.GraphDebugger;
import com.veltera.rts.Config;
import com.veltera.rts.LicenseCheck;
import com.veltera.rts.Version;
import com.veltera.rts_n.Factory;

/**
 * The runtime's command line, as the IDE launcher (lib.ISL) and Coverage.main build it. It reads
 * its options and hands on: -c and -t (the text-mode client) to Config, -d to the debugger, -v,
 * -vv and -info to Version, -license to LicenseCheck, and the program (or -utility, a program of
 * com.veltera.lib) to Factory.launch, which runs the program's own main with the arguments after
 * its name.
 */
public class Isrun {

	public static void main(String[] args) throws Exception {
		boolean debug = false;
		// conf: the configuration again, for the JVM the debugger starts the program in;
		// dbg: the options after -d (java options, or -r host port), handed to the debugger
		List<String> conf = new ArrayList<String>();
		List<String> dbg = new ArrayList<String>();
		int i;
		// Options end at the first argument without "-"; that one is the program and the rest are
		// its arguments.
		for (i = 0; i < args.length && args[i].startsWith("-"); i++) {
			if (args[i].equals("-d")) {
				debug = true;
			} else if (args[i].equals("-c") && i + 1 < args.length) {
				Config.loadConfig(args[++i]);
				conf.add("-Dveltera.conf=" + args[i]);
			} else if (args[i].equals("-conly") && i + 1 < args.length) {
				// read when the configuration is first loaded
				System.setProperty("veltera.conf.only", args[++i]);
				conf.add("-Dveltera.conf.only=" + args[i]);
			} else if (args[i].equals("-t")) {
				// the text-mode client
				Config.setProperty("veltera.guifactory.class", "com.veltera.gui.client.charva.GuiFactoryImpl");
				conf.add("-Dveltera.guifactory.class=com.veltera.gui.client.charva.GuiFactoryImpl");
			} else if (args[i].equals("-v") || args[i].equals("-vv")) {
				Version.main(new String[0]);
				return;
			} else if (args[i].equals("-info") && i + 1 < args.length) {
				Version.main(new String[] { args[i + 1] });
				return;
			} else if (args[i].equals("-license")) {
				LicenseCheck.main(new String[0]);
				return;
			} else if (args[i].equals("-utility") && i + 1 < args.length) {
				i++;
				// Rewritten in place and the loop left, so i points at the program name and what
				// follows are its arguments.
				args[i] = "com.veltera.lib." + Factory.prepareCallName(args[i]);
				break;
			} else if (debug && !args[i].startsWith("--")
					&& !Arrays.asList("-time", "-joe", "-iut").contains(args[i])) {
				dbg.add(args[i]);
			} else {
				// also the look and feel (--system, --flatlaf type, ...), -time, -joe and -iut:
				// nothing in the suite does them
				usage(args[i]);
			}
		}
		if (debug) {
			// With -r the debugger connects elsewhere, so the local configuration is not put in
			// front.
			if (!dbg.contains("-r")) {
				dbg.addAll(0, conf);
			}
			// The program name and its arguments come after the debugger options.
			dbg.addAll(Arrays.asList(args).subList(i, args.length));
			GraphDebugger.main(dbg.toArray(new String[0]));
		} else if (i < args.length) {
			Factory.launch(args[i], Arrays.copyOfRange(args, i + 1, args.length));
		} else {
			usage(null);
		}
	}

	private static void usage(String option) {
		if (option != null) {
			System.out.println("Command line error: " + option);
		}
		System.out.println("usage: java com.veltera.invoke.Isrun [-c conf-file | -conly conf-file] [-t] program [arguments]");
		System.out.println("usage: java com.veltera.invoke.Isrun [-c conf-file | -conly conf-file] -utility name [arguments]");
		System.out.println("usage: java com.veltera.invoke.Isrun -d [java-options] [-c conf-file | -conly conf-file] program [arguments]");
		System.out.println("usage: java com.veltera.invoke.Isrun [-c conf-file | -conly conf-file] -d -r [host [port]]");
		System.out.println("usage: java com.veltera.invoke.Isrun -info program | -license | -v | -vv");
		// Exit status 2 for every command line error, and when no program is given.
		System.exit(2);
	}
}
