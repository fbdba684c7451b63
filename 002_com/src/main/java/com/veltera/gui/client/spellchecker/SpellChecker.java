/*
 * Runs LanguageTool checks through reflection, so the code has no compile-time dependency on the
 * library. The static initializer looks up each class, method and constructor once, builds a
 * checker for the JVM's default locale and records the Misspelling issue-type ordinal; if any step
 * throws, the handles stay null and isSupported reports false. check picks or builds a checker per
 * locale code, caching it in languageTools, runs it on the text and turns each returned match into
 * a Span. Callers should test isSupported first, since check throws otherwise.
 */
package com.veltera.gui.client.spellchecker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;

public class SpellChecker {

	private SpellChecker() {
	}

	// <LoclQualityIssueType>
	public static final int MISSPELLING;
	// </LoclQualityIssueType>

	private static final boolean isSupported;

	// <Languages>
	private static final Method languages_getLanguageForShortName;
	// </Languages>

	// <JLanguageTool>
	private static final Constructor jlanguagetool;
	private static final Method jlanguagetool_check;
	// </JLanguageTool>

	// <RuleMatch>
	private static final Method rulematch_getFromPos;
	private static final Method rulematch_getToPos;
	private static final Method rulematch_getShortMessage;
	private static final Method rulematch_getMessage;
	private static final Method rulematch_getSuggestedReplacements;
	private static final Method rulematch_getRule;
	private static final Method rule_getLocQualityIssueType;
	// </RuleMatch>

	// <Cache>
	private static final Map languageTools = new HashMap();
	/**
	 * Holds the checker instance built at class load for Locale.getDefault(); check uses it when
	 * the locale string is "default".
	 */
	private static final Object defaultLanguage;
	// </Cache>

	static {
		// Handles are collected in locals and copied to the final fields after the try, so each
		// final field is assigned exactly once whether loading succeeds or fails.
		Method languages_getLanguageForShortName_ = null;

		Constructor jlanguagetool_ = null;
		Method jlanguagetool_check_ = null;

		Method rulematch_getFromPos_ = null;
		Method rulematch_getToPos_ = null;
		Method rulematch_getShortMessage_ = null;
		Method rulematch_getMessage_ = null;
		Method rulematch_getSuggestedReplacements_ = null;
		Method rulematch_getRule_ = null;
		Method rule_getLocQualityIssueType_ = null;

		Object defaultLanguage_ = null;

		// Stays -1 when loading fails, a value no enum ordinal can take.
		int MISSPELLING_ = -1;

		boolean isSupported_ = false;
		try {
			Class languages = Class.forName("org.languagetool.Languages");
			try {
				languages_getLanguageForShortName_ = languages.getMethod("getLanguageForShortName", new Class[] {
						String.class
				});
			} catch (NoSuchMethodException nsme) {
				// fall back to the alternative method name
				languages_getLanguageForShortName_ = languages.getMethod("getLanguageForShortCode", new Class[] {
						String.class
				});
			}

			Method languages_getLanguageForLocale = languages.getMethod("getLanguageForLocale", new Class[] {
					Locale.class
			});

			// Returns a Language object for the default locale, which is passed to the
			// JLanguageTool constructor below.
			Object defaultLocale = languages_getLanguageForLocale.invoke(null, new Object[] {
					Locale.getDefault()
			});

			Class language = Class.forName("org.languagetool.Language");

			Class jlanguagetool = Class.forName("org.languagetool.JLanguageTool");

			jlanguagetool_ = jlanguagetool.getConstructor(new Class[] {
					language
			});

			// The default-locale checker is built eagerly, so a failure constructing it also
			// leaves spell checking unsupported.
			defaultLanguage_ = jlanguagetool_.newInstance(new Object[] {
					defaultLocale
			});

			jlanguagetool_check_ = jlanguagetool.getMethod("check", new Class[] {
					String.class
			});

			Class rulematch = Class.forName("org.languagetool.rules.RuleMatch");

			// A null parameter-type array asks for the no-argument method.
			rulematch_getFromPos_ = rulematch.getMethod("getFromPos", null);

			rulematch_getToPos_ = rulematch.getMethod("getToPos", null);

			rulematch_getShortMessage_ = rulematch.getMethod("getShortMessage", null);

			rulematch_getMessage_ = rulematch.getMethod("getMessage", null);

			rulematch_getSuggestedReplacements_ = rulematch.getMethod("getSuggestedReplacements", null);

			rulematch_getRule_ = rulematch.getMethod("getRule", null);

			Class rule = Class.forName("org.languagetool.rules.Rule");

			rule_getLocQualityIssueType_ = rule.getMethod("getLocQualityIssueType", null);

			Class itsisseutype = Class.forName("org.languagetool.rules.ITSIssueType");

			Field misspelling = itsisseutype.getField("Misspelling");

			// Spans carry issue types as enum ordinals, so callers compare getLocQualityIssueType
			// against this value to spot misspellings.
			MISSPELLING_ = ((Enum) misspelling.get(null)).ordinal();

			// Reached only when every lookup above has succeeded.
			isSupported_ = true;
		} catch (Throwable th) {
			// Any Throwable, including a missing library class, is printed once and swallowed,
			// leaving support off.
			new Exception("Spell checking not supported!", th).printStackTrace();
		}

		languages_getLanguageForShortName = languages_getLanguageForShortName_;

		jlanguagetool = jlanguagetool_;
		jlanguagetool_check = jlanguagetool_check_;

		rulematch_getFromPos = rulematch_getFromPos_;
		rulematch_getToPos = rulematch_getToPos_;
		rulematch_getMessage = rulematch_getMessage_;
		rulematch_getShortMessage = rulematch_getShortMessage_;
		rulematch_getSuggestedReplacements = rulematch_getSuggestedReplacements_;
		rulematch_getRule = rulematch_getRule_;
		rule_getLocQualityIssueType = rule_getLocQualityIssueType_;

		MISSPELLING = MISSPELLING_;

		defaultLanguage = defaultLanguage_;

		isSupported = isSupported_;
	}

	public static boolean isSupported() {
		return isSupported;
	}

	/**
	 * Returns one Span per match, in the order of the list the library returns; failures inside
	 * reflective calls surface through the throws clause.
	 */
	public static Span[] check(String text, String locale) throws Exception {

		if (!isSupported) {
			throw new Exception("Spell checking not supported!");
		}

		Object languageTool;
		if ("default".equals(locale)) {
			languageTool = defaultLanguage;
		} else {
			// Checkers are cached by the exact locale string, so "en-US" and "en-us" build and
			// cache separate instances.
			languageTool = languageTools.get(locale);
			if (languageTool == null) {

				// Static method, so the receiver is null.
				Object language = languages_getLanguageForShortName.invoke(null, new Object[] {
						locale
				});

				languageTool = jlanguagetool.newInstance(new Object[] {
						language
				});

				languageTools.put(locale, languageTool);
			}
		}

		List ruleMatches = (List) jlanguagetool_check.invoke(languageTool, new Object[] {
				text
		});

		// The match list's size fixes the length of the returned array.
		Span[] spans = new Span[ruleMatches.size()];

		int i = 0;

		// One empty argument array is reused for every no-argument reflective call in the loop.
		Object[] o = new Object[] {};

		// i advances with the iterator, so spans[i] keeps the match's position in the list.
		for (ListIterator iter = ruleMatches.listIterator(); iter.hasNext(); i++) {
			Object ruleMatch = iter.next();

			Integer iStart = (Integer) rulematch_getFromPos.invoke(ruleMatch, o);
			int start = iStart.intValue();

			Integer iEnd = (Integer) rulematch_getToPos.invoke(ruleMatch, o);
			int end = iEnd.intValue();

			String shortMsg = (String) rulematch_getShortMessage.invoke(ruleMatch, o);

			String msg = (String) rulematch_getMessage.invoke(ruleMatch, o);

			// Example: an empty short message with message "Possible typo" gives a Span whose
			// message and description are both "Possible typo".
			if (shortMsg == null || shortMsg.length() == 0) {
				shortMsg = msg;
			}

			List replacements = (List) rulematch_getSuggestedReplacements.invoke(ruleMatch, o);

			Object rule = rulematch_getRule.invoke(ruleMatch, o);

			// Only the ordinal is kept, so the Span does not depend on the library's enum type.
			Enum locQualityIssueType = (Enum) rule_getLocQualityIssueType.invoke(rule, o);

			Span span = new Span(start, end, shortMsg, msg, replacements, locQualityIssueType.ordinal());

			spans[i] = span;
		}

		return spans;
	}

}
