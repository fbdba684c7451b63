/*
 * Freezes selected configuration properties at the first value they receive, whether that value
 * comes from a read or a write. The static map's keys are shared by the whole JVM, while the
 * second map's keys freeze separately in each StickyConfig instance. Each key maps to a two-slot
 * array: a non-null slot 0 marks the key as bound and slot 1 holds its frozen value. getProperty,
 * setProperty and unsetProperty check the static map first, then the instance map, and hand all
 * other keys straight to the given Properties.
 */
package com.veltera.rts;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StickyConfig {
	// these configuration properties keep the value they get the first time they are read or set;
	// later changes are ignored
	private static final Map<String,String[]> staticConfig;
	static {
		// Names whose value is fixed once per JVM; the trailing numbers are only position
		// counters.
		final String[] noRebind = new String[]{
				"veltera.array_cache",						// 0
				"veltera.array_check",						// 1
				"veltera.as.authentication",				// 2
				"veltera.as.check_alive_interval",			// 3
				"veltera.as.clientupdate.site",				// 4
				"veltera.as.clientupdate.version",			// 5
				"veltera.as.debugport_range",				// 6
				"veltera.as.digest",						// 7
				"veltera.as.keepalive",						// 8
				"veltera.as.logfile",						// 9
				"veltera.as.logging",						// 10
				"veltera.as.logging.exception",				// 11
				"veltera.as.max_connections",				// 12
				"veltera.as.stop_thread",					// 13
				"veltera.check.numeric_content",			// 14
				"veltera.checkdiv",							// 15
				"veltera.code_prefix.reload",				// 16
				"veltera.ctree.new_config",					// 17
				"veltera.cxml.indent_number",				// 18
				"veltera.encoding",							// 19
				"veltera.esql.default_param_type",			// 20
				"veltera.esql.error.negative",				// 21
				"veltera.esql.indicator_trunc_on_call",		// 22
				"veltera.esql.warnings",					// 23
				"veltera.extfh.libname",					// 24
				"veltera.file.index.autolock_allowed",		// 25
				"veltera.file.index.lock_read_anyhow",		// 26
				"veltera.file.index.lock_wait",				// 27
				"veltera.file.index.maxinstance",			// 28
				"veltera.file.index.read_lock_test",		// 29
				"veltera.file.input_nolock",				// 30
				"veltera.file.linesequential_N",			// 31
				"veltera.file.open_check",					// 32
				"veltera.file.xextfh",						// 33
				"veltera.floating_point_format",			// 34
				"veltera.font.handling",					// 35
				"veltera.gui.buffered_win_cmd",				// 36
				"veltera.gui.entryfield.implied_decimal",	// 37
				"veltera.gui.implied_decimal",				// 38
				"veltera.gui.show_zeroes",					// 39
				"veltera.gui.windows_modality",				// 40
				"veltera.hostname",							// 41
				"veltera.jdbc.auto_connect",				// 42
				"veltera.jdbc.cursor.concurrency",			// 43
				"veltera.jdbc.dateformat",					// 44
				"veltera.jdbc.timeformat",					// 45
				"veltera.jdbc.timestampformat",				// 46
				"veltera.keystroke.firstlast_on_screen",	// 47
				"veltera.keystroke.updown_like_prevnext",	// 48
				"veltera.literal.numeric.comp",				// 49
				"veltera.little_endian",					// 50
				"veltera.m20970",							// 51
				"veltera.math.fpp36",						// 52
				"veltera.memory",							// 53
				"veltera.memory.alpha_edited",				// 54
				"veltera.national.acu_compatibility",		// 55
				"veltera.net.ssl.key_store",				// 56
				"veltera.net.ssl.key_store_password",		// 57
				"veltera.net.ssl.trust_store",				// 58
				"veltera.net.ssl.trust_store_password",		// 59
				"veltera.port",								// 60
				"veltera.profiler.elapse_time",				// 61
				"veltera.profiler.enable",					// 62
				"veltera.properties.sources",				// 63
				"veltera.remotecompiler.conf",				// 64
				"veltera.runtime.native.ignore_errors",		// 65
				"veltera.runtime.native.static.ignore_errors",// 66
				"veltera.shared_dlopen_null",				// 67
				"veltera.shared_library_list",				// 68
				"veltera.sort.dir",							// 69
				"veltera.sort.maxfiles",					// 70
				"veltera.sort.memsize",						// 71
				"veltera.sqlserver.convention",           // 72
				"veltera.substring_check",                // 73
				"veltera.substring.unbound",              // 74
				"veltera.substring.zero_len_all",         // 75
				"veltera.upper_lower_method",             // 76
				"veltera.utf16.little_endian",            // 77
				"veltera.vision.i_buffers",               // 78
				"veltera.vision.f_locks_per_file",		     // 79
				"veltera.vision.f_log_buffer_size",			// 80
		        "veltera.vision.f_log_device",		        // 81
		        "veltera.vision.f_log_encrypt",		        // 82
		        "veltera.vision.f_log_file",			        // 83
		        "veltera.vision.f_logdir",			        // 84
		        "veltera.vision.f_logging",			        // 85
		        "veltera.vision.f_version",			        // 86
                "veltera.vision.f_maxfiles",		           // 87
		        "veltera.vision.f_maxlocks",	           	 // 88
				"veltera.vision.f_trace"                  // 89
		};

		Map<String,String[]> map = new HashMap<String,String[]>();

		for (int i = 0; i < noRebind.length; i++) {
			// Both slots start null, which means the key is still unbound.
			map.put(noRebind[i], new String[2]);
		}
		// Wrapping the map fixes its key set, but get and setProperty still write into the slot
		// arrays stored in it.
		staticConfig = Collections.unmodifiableMap(map);
	}

	/**
	 * These key fragments are built from byte arrays through RtsUtil.newUTFString and joined into
	 * the keys at positions 18 to 23 of the pseudo-static list below.
	 */
	private static final String KEY_PREFIX = new StringBuffer(RtsUtil.newUTFString(new byte[]{105, 115, 99, 111, 98, 111, 108})).toString();
	private static final String KEY_PART_1 = RtsUtil.newUTFString(new byte[]{46, 99, 111, 109, 112, 105, 108, 101, 114});
	private static final String KEY_PART_2 = RtsUtil.newUTFString(new byte[]{46, 101, 97, 115, 121, 100, 98});
	private static final String KEY_PART_3 = RtsUtil.newUTFString(new byte[]{46, 101, 105, 115});
	/**
	 * This fragment ends with RuntimeProperties.getVersionNumber(), so the three keys that use it
	 * differ between runtime major versions.
	 */
	private static final String KEY_PART_4 = RtsUtil.newUTFString(new byte[]{46, 108, 105, 99, 101, 110, 115, 101, 46}) +
													RuntimeProperties.getVersionNumber();
	private static final String KEY_PART_5 = RtsUtil.newUTFString(new byte[]{46, 108, 105, 99, 105, 110, 102, 111});
	private static final String KEY_PART_6 = RtsUtil.newUTFString(new byte[]{46, 101, 120, 112, 105, 114, 101, 100});
	
	// the following configurable properties can acquire different values during program execution,
	// but once set their value cannot be modified
	private final Map<String,String[]> pseudoStaticConfig;
	{
		// Instance initializer: every StickyConfig gets its own slot arrays, so these keys freeze
		// once per instance rather than once per JVM.
		final String[] pseudoStatic = new String[]{
				"veltera.call_cancel.hook",						// 0
				"veltera.default_program",						// 1
				"veltera.esql.execute.hook",					// 2
				"veltera.file.close_on_exit",					// 3
				"veltera.gui.apply_window_color",				// 4
				"veltera.gui.csmaxbuffersize",					// 5
				"veltera.gui.cstimeout",						// 6
				"veltera.gui.input_predisplay",					// 7
				"veltera.gui.label.rtrim",						// 8
				"veltera.gui.temporary_controls",				// 9
				"veltera.gui.windows_darkening",				// 10
				"veltera.gui.windows_modality",					// 11
				"veltera.guifactory.class",						// 12
				"veltera.properties.acu_compat",				// 13
				"veltera.recursion_data_global",				// 14
				"veltera.remote.conf",							// 15
				"veltera.runtime.currency",						// 16
				"veltera.runtime.decimal_point_is_comma",		// 17
				KEY_PREFIX + KEY_PART_1 + KEY_PART_4,           // 18
				KEY_PREFIX + KEY_PART_2 + KEY_PART_4,           // 19
				KEY_PREFIX + KEY_PART_3 + KEY_PART_4,           // 20
				KEY_PREFIX + KEY_PART_4,                        // 21
				KEY_PREFIX + KEY_PART_5,                        // 22
				KEY_PREFIX + KEY_PART_6                         // 23
		};

		// "veltera.gui.windows_modality" is in both lists; staticConfig is consulted first, so its
		// static entry wins.
		Map<String,String[]> map = new HashMap<String,String[]>();
		for (int i = 0; i < pseudoStatic.length; i++) {
			map.put(pseudoStatic[i], new String[2]);
		}
		pseudoStaticConfig = Collections.unmodifiableMap(map);
	}

	/**
	 * Resolution order is n, then n2 when it is non-empty, then the default v; a frozen key keeps
	 * whatever that order yields on first access. For example, if "veltera.encoding" is absent
	 * from config and v is "x", the call freezes "x", and later config changes are not seen. n2
	 * must not be null, because it is compared with equals.
	 */
	public static String getProperty(String n, String n2, String v, StickyConfig l, Properties config) {
		String[] o2 = get(staticConfig, n, n2, v, config);
		if (o2 == null) {
			// Only reached when n is not a static key, so a key in both lists is governed by the
			// static entry.
			o2 = get(l.pseudoStaticConfig, n, n2, v, config);
		}
		if (o2 != null) {
			// The frozen value may be null if neither name was in config and v was null.
			return o2[1];
		}

		// Keys that are not frozen are read live from config on every call, with no default
		// applied.
		String r = config.getProperty(n);
		if (r == null) {
			if (!n2.equals("")) {
				r = config.getProperty(n2);
			}
		}
		return r;
	}

	/**
	 * Returns null when n is not a key of l; otherwise returns its slot array, binding it on the
	 * first call.
	 */
	private static String[] get(Map<String,String[]> l, String n, String n2, String v, Properties config) {
		String[] o = l.get(n);
		if (o != null) {
			// An unbound key is resolved here exactly once; after that, config is no longer
			// consulted for it.
			if (o[0] == null) {
				String vv = config.getProperty(n);
				if (vv == null) {
					if (!n2.equals("")) {
						vv = config.getProperty(n2);
					}
				}
				if (vv != null) {
					v = vv;
				}

				// Slot 0 only serves as the bound flag, so any non-null value works.
				o[0] = "";
				o[1] = v;
			}
		}
		return o;
	}

	/**
	 * Returns null when n is a frozen key that is already bound, and the new value is then
	 * ignored. Binding a frozen key returns a one-element array holding null. Any other key
	 * returns a one-element array with the previous value from Properties.setProperty. Setting a
	 * frozen key before it is first read makes v win over any value in config.
	 */
	public static Object[] setProperty(String n, String v, StickyConfig l, Properties config) {
		Object rr[] = null;
		String o[] = staticConfig.get(n);
		if (o != null) {
			if (o[0] == null) {
				o[0] = "";
				o[1] = v;
				rr = new Object[1];
			}
		} else {
			// Checked only for keys absent from the static map.
			o = l.pseudoStaticConfig.get(n);
			if (o != null) {
				if (o[0] == null) {
					o[0] = "";
					o[1] = v;
					rr = new Object[1];
				}
			} else {
				rr = new Object[] {
					config.setProperty(n, v)
				};
			}
		}
		return rr;
	}

	/**
	 * Frozen keys are never removed and yield null. Other keys yield a one-element array holding
	 * the removed value, or holding null if the key was absent.
	 */
	public static Object[] unsetProperty(String n, StickyConfig l, Properties config) {
		Object[] rr;
		if (staticConfig.get(n) != null) {
			rr = null;
		} else if (l.pseudoStaticConfig.get(n) != null) {
			rr = null;
		} else {
			rr = new Object[] {
				config.remove(n)
			};
		}
		return rr;
	}
}
