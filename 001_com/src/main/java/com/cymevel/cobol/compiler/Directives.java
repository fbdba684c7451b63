package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.directives.BaseDirective;
import com.cymevel.cobol.compiler.directives.DIALECT;
import com.cymevel.cobol.compiler.directives.DUMMY;
import com.cymevel.cobol.compiler.directives.DirectivesFactory;
import com.cymevel.cobol.compiler.directives.HIDEMESSAGE;
import com.cymevel.cobol.compiler.directives.IDirectiveListener;
import com.cymevel.cobol.compiler.directives.IReservedWords;
import com.cymevel.cobol.compiler.directives.LISTWIDTH;
import com.cymevel.cobol.compiler.directives.REMOVE;
import com.cymevel.cobol.compiler.directives.ReservedWordsList;
import com.cymevel.cobol.compiler.directives.SETTINGS;
import com.cymevel.cobol.compiler.frontend.CobolParserConstants;
import com.cymevel.cobol.exceptions.COBOLCompilerException;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class manages directives given by the user at the compiler, that may have been passed in through several
 * phases, like default values, command line, option files etc.
 */

public class Directives {
	ArrayList<String> defaults = new ArrayList<>();
	private ArrayList<String> cmdLine = new ArrayList<>();
	private List<IDirectiveListener> directiveListeners = new ArrayList<>();
	private char quoteChar; //This value is frequently used during scanning and parsing, so get a cache of it.

	/**
	 * One slot per directive index; getIndex() of each directive must stay below this size, and
	 * unset slots stay null.
	 */
	private BaseDirective[] allDirectives = new BaseDirective[323];
	private boolean[] rwFlags = null;
	private ArrayList<String> rwRemoved = new ArrayList<>();
	/**
	 * True while rwDirectives holds changes not yet OR-ed into rwFlags.
	 */
	private Boolean commitRwDirectives = false;
	private ArrayList<BaseDirective> rwDirectives = new ArrayList<>();
	private static final Pattern directiveNamePattern = Pattern.compile("[A-Z0-9\\-]+", Pattern.CASE_INSENSITIVE);

	/**
	 * Initialize directives and set default values for them.
	 */
	public Directives() throws InvalidDirectiveException {
		//Initialize rwFlags using the correspondent option within clearRwDirectives, and clear next rw directives.
		clearRwDirectives(true);

		// Defaults queued by the factory are applied in the loop below, after rwFlags exists, so
		// reserved-word directives among them can update it.
		DirectivesFactory.setDefaults(this);

		//Use a loop to ensure that if the default value of one directive is another directive, then set this directive
		//in a secondary pass.
		while (defaults.size() > 0) {
			// Snapshot then clear, because setting a default may queue further defaults via
			// getAtEndSet; the loop ends only when a pass queues nothing new.
			String[] newDefaults = defaults.toArray(new String[0]);
			defaults.clear();
			for (String d : newDefaults) {
				set(BaseDirective.Phase.AtEnd, d);
			}
		}
	}

	/**
	 * Adds a new directive listener.
	 *
	 * @param listener The listener to be added.
	 */
	public void addDirectiveListener(IDirectiveListener listener) {
		directiveListeners.add(listener);
		for (BaseDirective d : allDirectives) {
			// A new listener is replayed every current directive so it starts in step with
			// existing state; null slots are passed as they are.
			IDirectiveListener.onDirectiveChanged(listener, d);
		}
	}

	/**
	 * Removes a directive listener.
	 *
	 * @param listener The listener to be removed.
	 */
	public void removeDirectiveListener(IDirectiveListener listener) {
		directiveListeners.remove(listener);
	}

	/**
	 * Get the quote character. It can be a single quote (') or a double quote ("), depending on the directives set.
	 *
	 * @return The cached quote character.
	 */
	public char getQuoteChar() {
		return quoteChar;
	}

	/**
	 * Allows direct access to the object directives collection.
	 *
	 * @param index The index of the directives array to be retrieved
	 * @return the directives object stored in the given position
	 */
	public <T extends BaseDirective> T getDirective(int index) {
		return (T) allDirectives[index];
	}

	/**
	 * Set the given directive and clear RW if needed.
	 *
	 * @param phase   Current phase the method is called from.
	 * @param dirBase The directive object to set.
	 * @return The newly set directive.
	 */
	public BaseDirective setDirective(BaseDirective.Phase phase, BaseDirective dirBase) {
		if (dirBase instanceof DIALECT) {
			// A DIALECT resets the reserved-word flags from scratch, so reserved words enabled by
			// an earlier dialect do not carry over.
			clearRwDirectives(true);
		}
		int idx = dirBase.getIndex();

		// The existing directive absorbs the new one when mergeWith agrees; otherwise the new
		// object replaces it. Callers must use the returned object, not dirBase.
		if ((allDirectives[idx] == null) || (!allDirectives[idx].mergeWith(phase, dirBase))) {
			allDirectives[idx] = dirBase;
		}

		return allDirectives[idx];
	}

	/**
	 * Gets the list of directives currently set and returns them as strings. The SETTINGS directive has a way of
	 * getting these settings, so this is used by that directive.
	 *
	 * @return An ArrayList of strings with directives to show.
	 */
	public ArrayList<String> getSettingsTexts() {
		SETTINGS settings = getDirective(278);
		if (!settings.isSet()) {
			// Null, not an empty list, tells the caller SETTINGS is off.
			return null;
		}

		ArrayList<String> settingsText = new ArrayList<>();

		switch (settings.getFormat()) {
			case Col:
				for (BaseDirective directiveBase : allDirectives) {
					if (directiveBase != null) {
						settingsText.add(directiveBase.toString());
					}
				}
				break;
			case Col3:
				int col = 0;
				StringBuilder sb = new StringBuilder();
				for (BaseDirective directiveBase : allDirectives) {
					if (directiveBase != null) {
						// Col3 packs three directives per line; a partial last line is flushed
						// after the loop.
						if (col >= 3) {
							settingsText.add(sb.toString().trim());
							sb.setLength(0);
							col = 0;
						}
						sb.append(directiveBase.toString()).append(' ');
						col++;
					}
				}

				if (sb.length() > 0) {
					settingsText.add(sb.toString().trim());
				}
				break;
			case Line:
				LISTWIDTH listWidth = getDirective(179);
				sb = new StringBuilder();
				for (BaseDirective directiveBase : allDirectives) {
					if (directiveBase != null) {
						sb.append(directiveBase.toString()).append(' ');
					}
				}

				String restOfSettings = sb.toString().trim();

				while (true) {
					if (restOfSettings.length() <= listWidth.getWidth()) {
						settingsText.add(restOfSettings);
						break;
					} else {
						// Break at the last space within width+1 characters, so a space right
						// after a full-width chunk still counts. With width 10 and "ABC DEFGHIJ
						// KLM", the first line is "ABC DEFGHIJ".
						int pos = restOfSettings.substring(0, listWidth.getWidth() + 1).lastIndexOf(' ');
						// No space found (or only at position 0): cut hard at the width so the
						// loop always advances.
						if (pos <= 0) {
							pos = listWidth.getWidth();
						}
						settingsText.add(restOfSettings.substring(0, pos));
						restOfSettings = restOfSettings.substring(pos).trim();
					}
				}
		}

		return settingsText;
	}

	private void clearRwDirectives(Boolean full) {
		//Recreates rwFlags when requested, then drops the pending reserved word directives.
		if (full) {
			// Sized to the parser token table so any token index can be looked up in
			// isRwSuppressed.
			rwFlags = new boolean[CobolParserConstants.tokenImage.length];
		}

		commitRwDirectives = false;
		rwDirectives.clear();
	}

	private void updateRw(BaseDirective.Phase phase, BaseDirective d) {
		if (d instanceof IReservedWords) {
			//Remove any earlier directive with same index...
			for (int i = 0; i < rwDirectives.size(); i++) {
				// A directive with the same index replaces the pending one, so at most one pending
				// entry exists per index.
				if (rwDirectives.get(i).getIndex() == d.getIndex()) {
					rwDirectives.remove(i);
					commitRwDirectives = true;
					break;
				}
			}
			if (d.isSet()) {
				rwDirectives.add(d);
				commitRwDirectives = true;
			}
		}

		// ImmediateSet changes stay pending; they are OR-ed into rwFlags on the next non-immediate
		// set. Flags are only ever added, never cleared, except by a DIALECT reset.
		if (commitRwDirectives && (phase != BaseDirective.Phase.ImmediateSet)) {
			for (BaseDirective dirBase : rwDirectives) {
				boolean[] crtRW = ((IReservedWords) dirBase).getRWFlags();
				for (int i = 0; i < crtRW.length; i++) {
					rwFlags[i] |= crtRW[i];
				}
			}
			clearRwDirectives(false); //Don't have any pending (not commited) rwDirectives now.
		}

		if (d instanceof REMOVE) {
			//Reset RW removed.
			rwRemoved = ((REMOVE) d).getRwList();
		}
	}

	/**
	 * Utility method to avoid inverted logic.
	 *
	 * @param rwIndex The token index of the reserved word.
	 * @return True if the token with rwIndex is not enabled as reserved word by the current directive list.
	 */
	public boolean isRwSuppressed(int rwIndex) {
		return !rwFlags[rwIndex];
	}

	/**
	 * Returns true if the given reserved word is removed with some REMOVE directives, and false otherwise.
	 *
	 * @param rw The reserved word to test.
	 * @return true if the given reserved word is removed, and false otherwise.
	 */
	public boolean isRwRemoved(String rw) {
		if (rwRemoved.size() > 0) {
			return rwRemoved.contains(ReservedWordsList.normalize(rw));
		}

		return false;
	}

	/**
	 * Sets a default value to a directive. The name can be something like DIRECTIVE VALUE, or something like
	 * DIRECTIVE(VALUE), or DIRECTIVE VALUE(EXTRA VALUE) etc.
	 *
	 * @param defaultValue The default value to set with the directive
	 */
	public void setDefault(String defaultValue) throws InvalidDirectiveException {
		set(BaseDirective.Phase.SetDefaults, defaultValue);
	}

	public static InvalidDirectiveException invalidDirectiveException(String fmt, Object... args) {
		return new InvalidDirectiveException(fmt, args);
	}


	/**
	 * Set the directive given as text to a value.
	 * The name of the directive can be something like DIRECTIVE VALUE, or something like DIRECTIVE(VALUE), or
	 * DIRECTIVE VALUE(EXTRA VALUE) etc. The phase gives the situation in which the value is set.
	 *
	 * @param phase        The phase when the method is called from.
	 * @param directiveSet The text to to pass the different directives, with values.
	 * @throws InvalidDirectiveException when a parsing or logical error was found
	 */
	public void set(BaseDirective.Phase phase, String directiveSet) throws InvalidDirectiveException {
		if (phase == BaseDirective.Phase.CommandLine) {
			// The raw text is kept so importAll can replay command-line directives into another
			// Directives object.
			cmdLine.add(directiveSet);
		}

		while (directiveSet.length() > 0) {
			directiveSet = directiveSet.trim();
			Matcher matcher = directiveNamePattern.matcher(directiveSet);
			// find() is not anchored, so leading junk before the first name character is skipped,
			// not rejected.
			if (!matcher.find()) {
				throw invalidDirectiveException("Directive %s does not exist.", directiveSet);
			}

			String originalName = directiveSet.substring(matcher.start(), matcher.end());

			// Hyphens are dropped and case folded, so "no-list" and "NOLIST" match the same
			// directive.
			String name = originalName.replace("-", "").toUpperCase();

			//Get NO from the given name
			String prefix = "";
			// Any name starting with NO is split, so a directive whose own name begins with NO
			// must be registered under the NO-prefixed form by the factory.
			if (name.startsWith("NO")) {
				prefix = "NO";
				name = name.substring(2);
			}

			//Map alternate names to the directive names
			switch (name) {
				case "MFLEVEL":
					name = "MF";
					break;
				case "COBSTATCONV":
					name = "COBFSTATCONV";
					break;
				case "DIR":
				case "USE":
					name = "DIRECTIVES";
					break;
				case "IBMMS":
				case "PC1":
					// The matched name is rewritten in the text and reparsed: the plain form
					// becomes MS"1", the NO form becomes NOMS.
					directiveSet = matcher.replaceFirst(prefix.length() == 0 ? "MS\"1\"" : prefix + "MS");
					continue; //Retry with our new directive.
				case "DBCSOSSI":
					name = "DBCSSOSI";
					break;
				case "JAPANESE":
					name = "NCHAR";
					break;
				case "P":
					name = "PREPROCESS";
					break;
				case "PRINT":
					name = "LIST";
					break;
				case "OUTPUT":
					name = "ILOUTPUT";
					break;
				case "SETTING":
					name = "SETTINGS";
					break;
				case "WARNING":
					name = "WARNINGS";
					break;
				case "ZWB":
				case "XMLGEN":
				case "XMLPARSE":
				case "TRICKLE":
				case "COMS85":
					name = "DUMMY";
					break;
				case "WRITETHRU":
					name = "WRITETHROUGH";
					break;
				case "ILNATIVERESOURCE":
				case "ILPRODUCT":
				case "ILREF":
				case "ILRESOURCE":
				case "ILSHOWPERFORMOVERLAP":
				case "ILSOURCE":
				case "ILSTACKSIZE":
				case "ILSTATIC":
				case "ILSTDLIB":
				case "ILTARGET":
				case "ILTITLE":
				case "ILTRADEMARK":
				case "ILUSING":
				case "ILVERIFY":
				case "ILVERSION":
				case "ILNATIVE":
				case "ILNAMESPACE":
				case "ILNORMALIZENAMES":
				case "ILOBJECTIFY":
				case "ILPARAMS":
				case "ILPINVOKE":
				case "ILPRODUCTVERSION":
				case "ILGEN":
				case "ILICON":
				case "ILKEYFILE":
				case "ILKEYNAME":
				case "ILMAIN":
				case "ILMANIFEST":
				case "ILASSEMBLY":
				case "ILARRAYPROPERTY":
				case "ILCLR":
				case "ILCOMPANY":
				case "ILCOPYRIGHT":
				case "ILCULTURE":
				case "ILCUTPREFIX":
				case "ILDELAYSIGN":
				case "ILDESCRIPTION":
				case "ILDOC":
				case "ILDYNCALL":
				case "ILEXPONENTIATION":
				case "ILFILEVERSION":
					name = "DUMMY";
					break;
			}

			name = prefix + name;

			//Get directive object
			BaseDirective dirBase = DirectivesFactory.getDirective(name);

			if (dirBase == null) {
				throw invalidDirectiveException("Directive %s does not exist.", originalName);
			}

			if (dirBase.isNo() && !dirBase.isNoAllowed()) {
				//Do not accept something like NOMAX, but accept NOLIST!
				throw invalidDirectiveException("Directive %s does not exist.", originalName);
			}

			// From here directiveSet holds only the parameters and any following directives;
			// parseTokens returns whatever text it did not consume, and the outer loop continues
			// on it.
			directiveSet = directiveSet.substring(matcher.end());  //directive set has parameters

			//Here we parse directive and get back remaining value for a directive.
			if (phase == BaseDirective.Phase.CommandLine && directiveSet.startsWith("=")) {
				//Outlined directive, enclose it in quotes
				directiveSet = "\"" + directiveSet.substring(1).trim() + "\"";
				cmdLine.remove(cmdLine.size() - 1);
				cmdLine.add(name + directiveSet);
			}

			directiveSet = dirBase.parseTokens(directiveSet);
			dirBase.checkSetLegal(phase);

			//A directive that is NO should not have parameters (except dummy directive, where NO doesn't matter anyway)
			//HIDEMESSAGE is another exception.
			if (!(dirBase instanceof DUMMY) &&
					!(dirBase instanceof HIDEMESSAGE) &&
					dirBase.isNo() &&
					dirBase.getTokenCount() > 0) {
				throw invalidDirectiveException("Directive %s cannot have parameters.", originalName);
			}

			dirBase.setValues();
			BaseDirective crtDir = setDirective(phase, dirBase);
			for (IDirectiveListener listener : directiveListeners) {
				IDirectiveListener.onDirectiveChanged(listener, crtDir);
			}

			cacheValue(crtDir);

			// Directives set while cloning do not trigger follow-on directives; the imported
			// command lines already contain what is needed.
			if (phase != BaseDirective.Phase.Clone && crtDir.applyOtherDirectives()) {
				if (phase != BaseDirective.Phase.AtEnd && crtDir.getImmediateSet() != null) {
					set(BaseDirective.Phase.ImmediateSet, crtDir.getImmediateSet());
				}

				if (crtDir.getAtEndSet() != null) {
					// At AtEnd or any earlier phase, follow-on directives are queued in defaults
					// instead of being applied at once.
					if (phase.compareTo(BaseDirective.Phase.AtEnd) <= 0) {
						defaults.add(crtDir.getAtEndSet());
					} else {
						set(phase, crtDir.getAtEndSet());
					}
				}
			}

			// Compatibility is checked only from AfterInit on, so defaults may contradict each
			// other while they are still being set up.
			if (phase.compareTo(BaseDirective.Phase.AfterInit) >= 0) {
				checkCompatibility(crtDir);
			}

			updateRw(phase, crtDir);
		}
	}

	/**
	 * Checks if given directive is compatible with others. A directive is not compatible if its setting contradicts a
	 * previous directive.
	 *
	 * @param crtDir The directive to check.
	 * @throws InvalidDirectiveException if an incompatible directive is found.
	 */
	private void checkCompatibility(BaseDirective crtDir) throws InvalidDirectiveException {
		//ALWAYS check to see if we already have set / contradicting directives.
		BaseDirective prevDirectiveSet = crtDir.checkCompatibility(this);
		if (prevDirectiveSet != null) {
			throw invalidDirectiveException("Directive %s is not compatible with %s.", crtDir.toString(), prevDirectiveSet.toString());
		}
	}


	/**
	 * Gets the value of the given directive and puts it in the cache, if it is a cached one.
	 *
	 * @param crtDir The directive to use to retrieve the value to cache.
	 */
	private void cacheValue(BaseDirective crtDir) {
		switch (crtDir.getIndex()) {
			// Only these two indexes affect the quote cache; whichever of the two was set last
			// determines quoteChar.
			case 16:
				quoteChar = '\'';
				break;
			case 249:
				quoteChar = '"';
				break;
		}
	}


	/**
	 * Imports the command line directives of another Directives object. Only allowed in the Clone phase.
	 *
	 * @param phase Current phase from which the method is called.
	 * @param bcDir The directives object from which the directives are imported.
	 * @throws InvalidDirectiveException if the phase is not Clone or an imported directive is invalid.
	 */
	public void importAll(BaseDirective.Phase phase, Directives bcDir) throws InvalidDirectiveException {
		if (phase != BaseDirective.Phase.Clone) {
			throw invalidDirectiveException("Directive merging not allowed in phase %s.", phase);
		}

		// Replayed in CommandLine phase, so each line is appended to this object's cmdLine too.
		for (String directive : bcDir.cmdLine) {
			set(BaseDirective.Phase.CommandLine, directive);
		}

		//Check each directive against the resulting settings.
		for (BaseDirective crtDirective : allDirectives) {
			if (crtDirective != null) {
				// Any incompatibility found here is ignored: only the call's own side effects, if
				// any, take place.
				crtDirective.checkCompatibility(this);
			}
		}
	}

	/**
	 * Reads the contents of the fileName as compiler directives.
	 *
	 * @param fileName contains directives
	 * @throws InvalidDirectiveException when an error is detected
	 */
	public void parseOptionsFile(String fileName) throws InvalidDirectiveException {
		File optionsFile = new File(fileName);
		// An invalid file is skipped without an error.
		if (Utils.isValidFile(optionsFile)) {
			//Read the file line by line, skipping empty lines and '#' comments
			try (BufferedReader br = new BufferedReader(new FileReader(optionsFile))) {
				String line;

				while ((line = br.readLine()) != null) {
					String trimmedLine = line.trim();
					if (trimmedLine.length() > 0 && trimmedLine.charAt(0) != '#') {
						set(BaseDirective.Phase.OptionFile, trimmedLine.trim());
					}
				}
			} catch (IOException e) {
				// IOException is rethrown as the compiler exception instead of
				// InvalidDirectiveException.
				throw new COBOLCompilerException(String.format("Cannot access file: %s", fileName));
			}
		}
	}
}
