package com.veltera.lib;

import com.veltera.rts.Config;

/**
 * SET ENVIRONMENT "KEYSTROKE": "action=value ... keycode", e.g. "Exception=27 ^[" or
 * "Edit=Next Terminate=13 ^M". The actions are stored as the key.&lt;name&gt; setting of the key,
 * the same setting C$KEYMAP saves and restores ("exception=27", "termination=13 edit=next").
 */
public class C$KEYSTROKE {
	private static final String[][] KEYS = {
		{"k1", "f1"}, {"k2", "f2"}, {"k3", "f3"}, {"k4", "f4"}, {"k5", "f5"},
		{"k6", "f6"}, {"k7", "f7"}, {"k8", "f8"}, {"k9", "f9"}, {"k0", "f10"},
		{"K1", "f11"}, {"K2", "f12"}, {"K3", "f13"}, {"K4", "f14"}, {"K5", "f15"},
		{"K6", "f16"}, {"K7", "f17"}, {"K8", "f18"}, {"K9", "f19"}, {"K0", "f20"},
		{"ku", "up"}, {"kd", "down"}, {"kl", "left"}, {"kr", "right"},
		{"kh", "home"}, {"kE", "end"}, {"kP", "pageup"}, {"kN", "pagedown"},
		{"kI", "insert"}, {"kD", "delete"}, {"kC", "clear"}, {"kH", "help"},
		{"^[", "escape"}, {"^M", "enter"}, {"^I", "tab"}, {"^H", "backspace"},
	};

	/**
	 * The key name of a key code: a terminal code from the table above, or a single character,
	 * or a key name given as such ("f1", "escape").
	 */
	private static String keyName(String code) {
		// The match is case-sensitive, so "k1" is f1 and "K1" is f11.
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i][0].equals(code))
				return KEYS[i][1];
		}
		// A code not in the table is only lowercased, e.g. "F1" gives "f1". Since lookup comes
		// first, "^m" stays "^m" and does not become "enter".
		return code.toLowerCase();
	}

	public static void set(String value) {
		if (value == null)
			return;
		// The last word is the key code and every word before it is an action.
		String[] words = value.trim().split("\\s+");
		// A key code with no action, or an empty value, changes nothing.
		if (words.length < 2)
			return;
		StringBuilder actions = new StringBuilder();
		for (int i = 0; i < words.length - 1; i++) {
			String w = words[i].toLowerCase();
			// "terminate=" is 10 characters: "Terminate=13" becomes "termination=13", the name
			// C$KEYMAP uses.
			if (w.startsWith("terminate="))
				w = "termination=" + w.substring(10);
			if (actions.length() > 0)
				actions.append(' ');
			actions.append(w);
		}
		// E.g. "Edit=Next Terminate=13 ^M" stores "edit=next termination=13" under .key.enter.
		Config.setProperty(".key." + keyName(words[words.length - 1]), actions.toString(), true);
	}
}
