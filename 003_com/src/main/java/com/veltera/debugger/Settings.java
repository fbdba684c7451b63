/*
 * Holds the debugger's user preferences in static fields, loads them once from a properties file
 * when the class is initialized, and writes them back through saveSettings. The static initializer
 * reads the file into a Properties object. It then copies command aliases and keyboard shortcuts
 * into their own tables, parses each numeric and boolean option against a default, and builds the
 * tree of FontAndColors entries that setSettings indexes by display name. Callers then read and
 * change values through the static getters and setters, and the name-based font and color
 * accessors resolve through that index. saveSettings serializes the current state into a fresh,
 * key-sorted Properties object and overwrites the same file.
 */
package com.veltera.debugger;

import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Every member is static, so there is a single set of preferences for the process, and it is fully
 * populated as soon as the class is initialized.
 */
public abstract class Settings {

	/**
	 * Assigned once in the static initializer. Both the load there and the write in saveSettings
	 * use this path, so the file location cannot change after class initialization.
	 */
	public static final String IS_DEBUGGER_PROPERTIES; 

	/**
	 * Display names of the Copy source children are this prefix plus a 1-based index, so a
	 * three-token pattern yields Level 1, Level 2 and Level 3.
	 */
	public static final String COPY_SOURCE_COLOR_PATTERN_PREFIX = "Level ";
	/**
	 * These display names are the keys of htSettings and the text FontAndColors.toString returns.
	 * The name-based getFont, getBackground and getForeground accessors take one of them and
	 * return null for an unknown name.
	 */
	public static final String BREAKPOINT_COLUMN = "Breakpoint column";
	public static final String BREAKPOINT_LINE = "Breakpoint line";
	public static final String BREAKPOINT_LIST = "Breakpoint list";
	public static final String BREAKPOINT_LIST_SELECTED = "Breakpoint list (selected)";
	public static final String COMMENTS = "Comments";
	public static final String COPY_SOURCE = "Copy source";
	public static final String CURRENT_LINE = "Current line";
	public static final String DISPLAY_TREE = "Display tree area";
	public static final String DISPLAY_TREE_SELECTED = "Display tree area (selected)";
	public static final String DISPLAY_VARIABLE_TOOLTIP = "Variable hint";
	public static final String FIGURATIVE_CONSTS = "Figurative constants";
	public static final String HIGHLIGHTED_BY_SEARCH = "Highlighted by search";
	public static final String KEYWORDS = "Keywords";
	public static final String LEV_NUMS = "Level numbers";
	public static final String LINE_COMMAND = "Line command";
	public static final String LINE_COMMAND_SELECTED = "Line command (selected)";
	public static final String LINE_NUMBER_COLUMN = "Line number column";
	public static final String MONITOR_LIST = "Monitor list";
	public static final String MONITOR_LIST_SELECTED = "Monitor list (selected)";
	public static final String CMD_HISTORY = "Command history";
	public static final String CMD_HISTORY_SELECTED = "Command history (selected)";
	public static final String CONSOLE = "Console";
	public static final String CONSOLE_SELECTED = "Console (selected)";
	public static final String CONSOLE_STDERR = "Console StdErr";
	public static final String NUMBERS = "Numeric literals";
	public static final String OUTPUT_AREA = "Output area";
	public static final String OUTPUT_AREA_SELECTED = "Output area (selected)";
	public static final String OUTPUT_AREA_STDERR = "Output area StdErr";
	public static final String PERFORM_STACK = "Perform stack";
	public static final String PERFORM_STACK_SELECTED = "Perform stack (selected)";
	public static final String SOURCE_CODE = "Source code";
	/**
	 * Equal to SOURCE_CODE plus " (selected)", which is how the static initializer and
	 * saveSettings spell this entry's name, so lookups by either form hit the same entry.
	 */
	public static final String SOURCE_CODE_SELECTED = "Source code (selected)";
	public static final String STATEMENTS = "Statements";
	public static final String STRINGS = "String literals";
	public static final String THREAD_LIST = "Thread list";

	/**
	 * Properties subclass used only by saveSettings; it overrides keys() to return the keys in
	 * ascending order.
	 */
	private static class SortedProperties extends Properties {
		
		private static final long serialVersionUID = 1L;

		// Keys are returned sorted so that the stored file is ordered
		public synchronized Enumeration<Object> keys() {
			Enumeration<Object> km = super.keys();
			// Copies every key into a raw Vector and sorts it by natural ordering. This requires
			// the keys to be mutually comparable, which holds because saveSettings only puts
			// String keys, including those copied from the alias and shortcut tables.
			Vector ko = new Vector();
			while(km.hasMoreElements()) {
				ko.add(km.nextElement());
			}
			Collections.sort(ko);
			// The enumeration runs over the sorted copy, so changes made to the map afterwards are
			// not reflected in it.
			return ko.elements();
		}
	}


	
	/**
	 * Kind of Swing control an entry colors when it follows the look and feel.
	 * FontAndColors.getBackground and getForeground call these methods instead of using their
	 * stored colors whenever inheritFromLaf is set and a type is present.
	 */
	private static enum ControlType {

		LIST, LIST_SELECTED, TEXT_AREA, TEXT_AREA_SELECTED, TOOLTIP;

		/**
		 * Asks UIManager for the current look and feel's color and falls back to a fixed color
		 * when the key has no Color value. The fallbacks are white for plain lists and text areas,
		 * (204, 204, 255) for selections and (255, 255, 153) for tooltips. The lookup runs on
		 * every call, so a later look-and-feel change is picked up the next time a color is
		 * requested.
		 */
		public Color getBackground() {
			
			Color bkg;
			switch (this) {
				case LIST:
					bkg = UIManager.getColor("List.background");
					if (bkg == null) {
						bkg = Color.white;
					}
					break;
				case LIST_SELECTED:
					// Nimbus publishes selection colors under different keys, so isNimbus picks
					// which key is queried. Because isNimbus is fixed at class initialization, a
					// later look-and-feel switch does not change this choice.
					bkg = UIManager.getColor(isNimbus ? "List[Selected].textBackground" : "List.selectionBackground");
					if (bkg == null) {
						bkg = new Color(204, 204, 255);
					}
					break;
				case TEXT_AREA:
					bkg = UIManager.getColor("TextArea.background");
					if (bkg == null) {
						bkg = Color.white;						
					}
					break;
				case TEXT_AREA_SELECTED:
					// If the key chosen here has no Color value, UIManager.getColor returns null
					// and the same (204, 204, 255) fallback used for list selections applies.
					bkg = UIManager.getColor(isNimbus ? "TextArea[Selected].backgroundPainter" : "TextArea.selectionBackground");
					if (bkg == null) {
						bkg = new Color(204, 204, 255);
					}
					break;
				case TOOLTIP:
					bkg = UIManager.getColor("ToolTip.background"); 
					if (bkg == null) {
						bkg = new Color(255, 255, 153);
					} 
					break;
				default:
					bkg = Color.white;
					break;
			}
			
			return bkg;
		}
		
		/**
		 * Uses the same key selection as getBackground, but every branch leaves its fallback to
		 * the single null check at the end, so any missing foreground becomes black.
		 */
		public Color getForeground() {
			
			Color fore;
			switch (this) {
				case LIST:
					fore = UIManager.getColor("List.foreground");
					break;
				case LIST_SELECTED:
					fore = UIManager.getColor(isNimbus ? "List[Selected].textForeground" : "List.selectionForeground");
					break;
				case TEXT_AREA:
					fore = UIManager.getColor("TextArea.foreground");
					break;
				case TEXT_AREA_SELECTED:
					fore = UIManager.getColor(isNimbus ? "TextArea[Selected].textForeground" : "TextArea.selectionForeground");
					break;
				case TOOLTIP:
					fore = UIManager.getColor("ToolTip.foreground");
					break;
				default:
					fore = null;
					break;
			}
			
			if (fore == null) {
				fore = Color.black;
			}
			
			return fore;
		}		
	}
	
	/**
	 * Maps display name to entry and is rebuilt by setSettings. Only entries placed in the
	 * settings array are indexed, so the Copy source Level children can be reached only through
	 * their parent's getChildren.
	 */
	private static final Map<String, FontAndColors> htSettings = 
		new HashMap<String, FontAndColors>();
	private static int windowState;
	private static Rectangle windowBounds;
	private static int sourceFormat;
	private static int variableHintDelay;
	private static int variableHandMouseDelay;
	private static boolean variableHintEnabled;
	private static boolean variableHandMouseEnabled;
	/**
	 * Keys are full property names (COMMAND_ALIAS_PREFIX plus the command) and values are the
	 * alias text. saveSettings copies the whole table verbatim into the saved file.
	 */
	private static Properties commandAliasis = new Properties();
	/**
	 * Maps a *_SHORTCUT property name to a string of the form "modifiers keycode" or just
	 * "keycode", which getShortcutParams decodes. saveSettings copies it verbatim into the saved
	 * file.
	 */
	private static Properties shortcuts = new Properties();	
		
	/**
	 * Final and assigned only in the static initializer, before any ControlType color can be
	 * requested.
	 */
	private static final boolean isNimbus ;
	
	/**
	 * Returns the property parsed as a decimal int, or the default on any failure. A missing key
	 * passes null to parseInt, which throws; so do text such as "12px" and values beyond int
	 * range. For example, "256" gives 256 and an absent key gives defaultValue.
	 */
	private static int getPropInt(Properties properties, String key,
		int defaultValue) {
		int value;
		try {
			value = Integer.parseInt(properties.getProperty(key));
		} catch (Exception e) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * Parses the property as a packed RGB int for new Color(int), which uses the low 24 bits and
	 * forces full opacity. Values written by saveSettings come from getRGB and are negative
	 * because the alpha byte is 0xFF: white is stored as "-1" and parses back to white. Any parse
	 * failure returns the default.
	 */
	private static Color getPropColor(Properties properties, String key,
		Color defaultValue) {
		Color value;
		try {
			value = new Color(Integer.parseInt(properties.getProperty(key)));
		} catch (Exception e) {
			value = defaultValue;
		}
		return value;
	}

	/**
	 * A missing key counts as inheriting; only the exact, case-sensitive text "false" turns
	 * inheritance off. saveSettings writes "true" or "false", so the flag survives a save and
	 * reload.
	 */
	private static boolean getPropInheritFromLaf(Properties properties, String key) {
		return !"false".equals(properties.getProperty(key + DEF_LAF_SFX));		
	}
	
	

	// --------------------------------------------------------------
	// Command Aliases
	// --------------------------------------------------------------
		
	public static final String COMMAND_ALIAS_PREFIX = "debugger.commands.alias.";
	
	/**
	 * The argument must be the full key including COMMAND_ALIAS_PREFIX, such as
	 * "debugger.commands.alias.fb". A bare "fb", or any command not in the table, yields null.
	 */
	public static String getCommandAlias(String command) {
		return commandAliasis.getProperty(command);
	}

	/**
	 * Changes the alias in memory only. It reaches disk when saveSettings copies the alias table
	 * into the file.
	 */
	public static void setCommandAlias(String command, String alias) {
		commandAliasis.setProperty(command, alias);
	}

	// --------------------------------------------------------------
	// END Command Aliases
	// --------------------------------------------------------------
		
	// --------------------------------------------------------------
	// Keymappings
	// --------------------------------------------------------------
	
    private static final String SHORTCUT_PREFIX = "graphdebugger.shortcut.";
    /**
     * Each constant is both the key in the shortcuts table and the property name in the file,
     * formed by prefix concatenation, for example "graphdebugger.shortcut.gotoback".
     */
    public static final String BACK_SHORTCUT = SHORTCUT_PREFIX + "gotoback";
	public static final String CLEAR_OUTPUT_SHORTCUT = SHORTCUT_PREFIX + "clearout";
	public static final String CONTINUE_SHORTCUT = SHORTCUT_PREFIX + "continue";
	public static final String CURRENT_LINE_SHORTCUT = SHORTCUT_PREFIX + "curr_line";
	public static final String DECREMENT_FONT_SHORTCUT = SHORTCUT_PREFIX + "decfont";
	public static final String DISPLAY_SEL_LINE_VARS_SHORTCUT = SHORTCUT_PREFIX + "displayonselline";	
	public static final String DISPLAY_SHORTCUT = SHORTCUT_PREFIX + "display";
	public static final String EXIT_SHORTCUT = SHORTCUT_PREFIX + "exit";
    public static final String FIND_BACKWARD_SHORTCUT = SHORTCUT_PREFIX + "fb"; 
	public static final String FIND_FORWARD_SHORTCUT = SHORTCUT_PREFIX + "ff";
	public static final String FIND_FROM_TOP_SHORTCUT = SHORTCUT_PREFIX + "ft";
	
	public static final String FIND_SHORTCUT = SHORTCUT_PREFIX + "find";	
	public static final String FIRST_EXEC_LINE_SHORTCUT = SHORTCUT_PREFIX + "first_exec_line";
	public static final String FIRST_LINE_SHORTCUT = SHORTCUT_PREFIX + "first_line";
	public static final String FORWARD_SHORTCUT = SHORTCUT_PREFIX + "gotoforw";
	public static final String GOTO_DECL_SHORTCUT = SHORTCUT_PREFIX + "gotodecl";
	public static final String GOTO_SHORTCUT = SHORTCUT_PREFIX + "goto";
	public static final String HELP_SHORTCUT = SHORTCUT_PREFIX + "help";
	public static final String INCREMENT_FONT_SHORTCUT = SHORTCUT_PREFIX + "incfont";
	public static final String JUMP_OUT_PAR_SHORTCUT = SHORTCUT_PREFIX + "jumpoutpar";
	public static final String JUMP_OUT_PROG_SHORTCUT = SHORTCUT_PREFIX + "jumpoutprog";
	public static final String JUMP_OVER_SHORTCUT= SHORTCUT_PREFIX + "jumpnext";
	public static final String JUMP_SHORTCUT = SHORTCUT_PREFIX + "jump";
	public static final String JUMP_TO_SEL_LINE_SHORTCUT = SHORTCUT_PREFIX + "jumptoline";
	public static final String LAST_COMMAND_SHORTCUT= SHORTCUT_PREFIX + "lastcmd";
	public static final String LAST_LINE_SHORTCUT = SHORTCUT_PREFIX + "last_line";
	public static final String PREV_COMMAND_SHORTCUT = SHORTCUT_PREFIX + "prevcmd";
	public static final String NEXT_COMMAND_SHORTCUT = SHORTCUT_PREFIX + "nextcmd";
	public static final String LET_SHORTCUT = SHORTCUT_PREFIX + "let";
	public static final String LOAD_FILE_SHORTCUT = SHORTCUT_PREFIX + "loadfile";
	public static final String REPEAT_FIND_SHORTCUT = SHORTCUT_PREFIX + "repfind";
	public static final String SET_MONITOR_SHORTCUT = SHORTCUT_PREFIX + "monitor";
	public static final String STEP_OVER_SHORTCUT = SHORTCUT_PREFIX + "next";
	public static final String STEP_OUT_PAR_SHORTCUT = SHORTCUT_PREFIX + "outpar";
	public static final String STEP_OUT_PROG_SHORTCUT = SHORTCUT_PREFIX + "outprog";	
	public static final String QUICK_WATCH_SHORTCUT = SHORTCUT_PREFIX + "quickwatch";	
	public static final String REFRESH_VARIABLES_AREA_SHORTCUT= SHORTCUT_PREFIX + "refreshvararea";
	public static final String QUIT_SHORTCUT = SHORTCUT_PREFIX + "quit";
	public static final String RESTART_SHORTCUT = SHORTCUT_PREFIX + "restart";
	public static final String RUN_SHORTCUT = SHORTCUT_PREFIX + "run";
	public static final String SET_BREAKPOINT_SHORTCUT = SHORTCUT_PREFIX + "break";
	public static final String STEP_INTO_SHORTCUT = SHORTCUT_PREFIX + "step";
	public static final String STOP_AUTOSTEP_SHORTCUT = SHORTCUT_PREFIX + "stoff";
	public static final String START_AUTOSTEP_SHORTCUT = SHORTCUT_PREFIX + "ston";
	public static final String START_TRACING_SHORTCUT = SHORTCUT_PREFIX + "tron";
	public static final String STEP_TO_SHORTCUT = SHORTCUT_PREFIX + "to";	
	public static final String TOGGLE_BREAKPOINT_SHORTCUT = SHORTCUT_PREFIX + "togglebreak";
	public static final String UNLOAD_FILE_SHORTCUT = SHORTCUT_PREFIX + "unloadfile";	
	public static final String STEP_TO_SEL_LINE_SHORTCUT = SHORTCUT_PREFIX + "toline";
	public static final String STEP_TO_PROGRAM_SHORTCUT = SHORTCUT_PREFIX + "prog";
	public static final String STOP_TRACING_SHORTCUT= SHORTCUT_PREFIX + "troff";	
	public static final String COPY_SOURCE_SHORTCUT = SHORTCUT_PREFIX + "copy_source";

	/**
	 * Returns the raw shortcut string for an action key, or null if that key was never set; pass
	 * the result to getShortcutParams to get the modifiers and key code.
	 */
	public static String getShortcut(String action) {
		return shortcuts.getProperty(action);
	}

	/**
	 * Stores the string as given, with no check that getShortcutParams can parse it. saveSettings
	 * writes the new binding with the rest of the table.
	 */
	public static void setShortcut(String action, String str) {
		shortcuts.setProperty(action, str);
	}

	// --------------------------------------------------------------
	// END Keymappings
	// --------------------------------------------------------------
		
	// ---------------------------------------------------------------
	// Properties name
	// ---------------------------------------------------------------
	private static final String ARRAY_START_PROP = "graphdebugger.displaytree.arraystart"; 
	/**
	 * These are the entry names in the preferences file, read by the static initializer and
	 * written by saveSettings. Renaming one means values already saved under the old name are no
	 * longer read.
	 */
	private static final String ASK_EXIT_CONFIRM_PROP = "graphdebugger.askconfirmwhenexit";
	private static final String ASK_QUIT_CONFIRM_PROP = "graphdebugger.askconfirmwhenquit";
	private static final String ASK_RESTART_CONFIRM_PROP = "graphdebugger.askconfirmwhenrestart";
	private static final String AUTOCONNECT_DELAY_PROP = "graphdebugger.autoconnect.delay";
	private static final String AUTOCONNECT_PROP = "graphdebugger.autoconnect";
	private static final String AUTOSAVE_PROP = "graphdebugger.autosave";
	private static final String BREAKPOINT_COLUMN_PROP = "graphdebugger.breakpointcolumn";
	private static final String BREAKPOINT_DEFAULT_EN_STATE_PROP = "graphdebugger.breakpoint.enstate";
	private static final String BREAKPOINT_LINE_PROP = "graphdebugger.breakpointline";
	private static final String BREAKPOINT_LIST_PROP = "graphdebugger.breakpointlist";
	private static final String BREAKPOINT_LIST_SELECTED_PROP = "graphdebugger.breakpointlistselected";
	private static final String CMD_HISTORY_PROP = "graphdebugger.cmdhistory";
	private static final String CMD_HISTORY_SELECTED_PROP = "graphdebugger.cmdhistoryselected";
	private static final String COMMENTS_PROP = "graphdebugger.comments";
	private static final String CONSOLE_ATTACHED_PROP = "graphdebugger.consoleattached";
	private static final String CONSOLE_PROP = "graphdebugger.console";
	private static final String CONSOLE_SELECTED_PROP = "graphdebugger.consoleselected";
	private static final String CONSOLE_STDERR_PROP = "graphdebugger.consolestderr";
	private static final String COPY_SOURCE_PATTERN_PROP = "graphdebugger.copysource.pattern";
	private static final String CURRENT_LINE_PROP = "graphdebugger.currentline";
	private static final String DISPLAY_TREE_PROP = "graphdebugger.displaytree";
	private static final String DISPLAY_TREE_SELECTED_PROP = "graphdebugger.displaytreeselected";
	private static final String DISPLAY_VAR_TOOLTIP_DELAY_PROP = "graphdebugger.display.delay";
	private static final String DISPLAY_VAR_TOOLTIP_ENABLED_PROP = "graphdebugger.display.enabled";
	private static final String DISPLAY_VAR_TOOLTIP_PROP = "graphdebugger.variabletooltip";
	private static final String EXIT_AFTER_TERMINATION_PROP = "graphdebugger.exitaftertermination";
	private static final String EXPAND_COPY_ON_LOAD_PROP = "graphdebugger.expandcopyonload";
	private static final String MAX_GOTO_ENTRIES_PROP = "graphdebugger.maxgotoentries";
	
	private static final String FIGURATIVE_CONSTS_PROP = "graphdebugger.figurativeconsts";
	private static final String FIND_BACKWARD_SEARCH_PROP = "graphdebugger.finddialog.bkw";
	private static final String FIND_MATCH_CASE_PROP = "graphdebugger.finddialog.matchcase";
	private static final String FIND_MATCH_MIN_UND_PROP = "graphdebugger.finddialog.matchminund";
	private static final String FIND_TOP_SEARCH_PROP = "graphdebugger.finddialog.top";
	private static final String FIND_WHOLE_WORD_PROP = "graphdebugger.finddialog.wholeword";
	private static final String FIND_WRAP_PROP = "graphdebugger.finddialog.wrap";
	private static final String FORCE_STOP_RUN_PROP = "graphdebugger.forcestoprun";
	private static final String HEX_DUMP_START_PROP = "graphdebugger.displaytree.hexdumpstart";
	private static final String HEX_PROP = "graphdebugger.displayhex";
	private static final String HIGHLIGHT_BY_SEARCH_PROP = "graphdebugger.highlightedbysearch";
	private static final String KEYWORDS_PROP = "graphdebugger.keywords";
	private static final String LEVEL_NUMBER_PROP = "graphdebugger.levelnumbers";
	private static final String LINE_COMMAND_PROP = "graphdebugger.linecommand";
	private static final String LINE_COMMAND_SELECTED_PROP = "graphdebugger.linecommandselected";
	private static final String LINE_NUMBER_COLUMN_PROP = "graphdebugger.linenumbercolumn";
	private static final String MAIN_SPLITPANE_DIV_LOC_PROP = "graphdebugger.mainsplipane.divloc";
	private static final String MAX_ARRAY_LENGTH_PROP = "graphdebugger.displaytree.maxarraylen";
	private static final String MAX_HEX_DUMP_LENGTH_PROP = "graphdebugger.displaytree.maxhexdumplen";
	private static final String MAX_TEXT_VALUE_LENGTH_OUTPUT_PROP = "graphdebugger.displaytree.maxtextlenout";
	private static final String MAX_TEXT_VALUE_LENGTH_PROP = "graphdebugger.displaytree.maxtextlen";
	private static final String MONITOR_DEFAULT_EN_STATE_PROP = "graphdebugger.monitor.enstate";
	
	private static final String MONITOR_LIST_COL_NAME_WIDTH_PROP = "graphdebugger.monitorlist.name.width";
	private static final String MONITOR_LIST_COL_VALUE_WIDTH_PROP = "graphdebugger.monitorlist.value.width";
	private static final String MONITOR_LIST_PROP = "graphdebugger.monitorlist";
	private static final String MONITOR_LIST_SELECTED_PROP = "graphdebugger.monitorlistselected";
	private static final String NUMBERS_PROP = "graphdebugger.numbers";
	private static final String OUTPUT_AREA_PROP = "graphdebugger.outputarea";
	private static final String OUTPUT_AREA_SELECTED_PROP = "graphdebugger.outputareaselected";
	private static final String OUTPUT_AREA_STDERR_PROP = "graphdebugger.outputareastderr";
	private static final String OUTPUT_SPLITPANE_DIV_LOC_PROP = "graphdebugger.outsplipane.divloc";
	private static final String PERFORM_STACK_COL_LOC_WIDTH_PROP = "graphdebugger.performstack.location.width";
    private static final String PERFORM_STACK_COL_PAR_WIDTH_PROP = "graphdebugger.performstack.paragraph.width";
    private static final String PERFORM_STACK_COL_PROG_WIDTH_PROP = "graphdebugger.performstack.program.width";
	private static final String PERFORM_STACK_PROP = "graphdebugger.performstack";
	private static final String PERFORM_STACK_SELECTED_PROP = "graphdebugger.performstackselected";
	private static final String SESSION_FILENAME_PROP = "graphdebugger.session.filename";
	private static final String SHOW_CONSOLE_PROP = "graphdebugger.showconsole";
	private static final String SOURCE_CODE_PROP = "graphdebugger.sourcecode";
	private static final String SOURCE_CODE_SELECTED_PROP = "graphdebugger.selectedsource";
	private static final String SOURCE_FORMAT_PROP = "graphdebugger.sourceformat";
	private static final String SRC_SPLITPANE_DIV_LOC_PROP = "graphdebugger.srcsplipane.divloc";
	private static final String STATEMENTS_PROP = "graphdebugger.statements";	
	private static final String STRINGS_PROP = "graphdebugger.strings";
	private static final String THREAD_LIST_COL_NAME_WIDTH_PROP = "graphdebugger.threadlist.name.width";
    private static final String THREAD_LIST_COL_PAR_WIDTH_PROP = "graphdebugger.threadlist.paragraph.width";
    private static final String THREAD_LIST_COL_PROG_WIDTH_PROP = "graphdebugger.threadlist.program.width";
	private static final String THREAD_LIST_PROP = "graphdebugger.threadlist";
	private static final String VAR_HAND_MOUSE_DELAY_PROP = "graphdebugger.handmouse.delay";	
	private static final String VAR_HAND_MOUSE_ENABLED_PROP = "graphdebugger.handmouse.enabled";	
	private static final String VAR_SPLITPANE_DIV_LOC_PROP = "graphdebugger.varsplipane.divloc";
    // Window state and bounds
	private static final String WINDOW_HEIGHT_PROP = "graphdebugger.window.height";
	private static final String WINDOW_STATE_PROP = "graphdebugger.window.state";
	private static final String WINDOW_WIDTH_PROP = "graphdebugger.window.width";
	private static final String WINDOW_X_PROP = "graphdebugger.window.x";
	private static final String WINDOW_Y_PROP = "graphdebugger.window.y";
	
	/**
	 * Font and color settings are stored under a component prefix plus one of these suffixes; for
	 * example, SOURCE_CODE_PROP + FONT_SIZE_SFX gives "graphdebugger.sourcecode.font.size". Colors
	 * hold getRGB ints and font style holds the Font style bits.
	 */
	private static final String FONT_NAME_SFX = ".font.name";
	private static final String FONT_STYLE_SFX = ".font.style";
	private static final String FONT_SIZE_SFX = ".font.size";
	private static final String FOREGROUND_SFX = ".foreground.rgb";
	private static final String BACKGROUND_SFX = ".background.rgb";
	
	/**
	 * Suffix for the follow-the-look-and-feel flag, as in "graphdebugger.console.def_laf=true";
	 * getPropInheritFromLaf reads it back.
	 */
	private static final String DEF_LAF_SFX = ".def_laf";
	
	// --------------------------------------------------------------------
	// END Properties name
	// ---------------------------------------------------------------------

	private static FontAndColors[] settings;
	
	/**
	 * Semicolon-separated list of packed RGB ints, one per Copy source level; saveSettings writes
	 * it back verbatim under COPY_SOURCE_PATTERN_PROP.
	 */
	private static String copySourcePattern;

	private static boolean defaultBreakpointEnabledState;
	private static boolean defaultMonitorEnabledState;
	
	private static boolean hexOption;
	
	private static boolean autoSave;
	
	private static boolean showConsole;
	private static boolean consoleAttached;
	
	private static String sessionOutputFileName;
	
	private static boolean askConfirmWhenQuit;
	private static boolean askConfirmWhenRestart;
	private static boolean askConfirmWhenExit;
	
	private static boolean exitAfterTermination;
	
	private static boolean autoConnect;
	
	private static boolean forceStopRun;
	
	private static boolean findMatchCase;
	private static boolean findWholeWord;
	private static boolean findBackwardSearch;
	private static boolean findTopSearch;
	private static boolean findWrapSearch;
	private static boolean findMatchMinusUnderscore;
	
	private static boolean expandCopiesOnLoad;

	/**
	 * Defaults to 25 when absent or not a number, and is saved back unchanged.
	 */
	private static int maxGotoEntries;

	private static int autoConnectDelay;
	
	/**
	 * The four divider locations default to -1 when the file has no value. They are stored and
	 * restored exactly as given, with no range checks.
	 */
	private static int mainSplitPaneDividerLocation;
	private static int outputSplitPaneDividerLocation;
	private static int sourceSplitPaneDividerLocation;
	private static int variableSplitPaneDividerLocation;
	
	/**
	 * Limits and starting offsets for the display tree. In declaration order the defaults are 256,
	 * 1, 25, 1, 512 and 1024.
	 */
	private static int maxHexDumpLength;
	private static int hexDumpStartOffset;
	private static int maxArrayLength;
	private static int arrayStartOffset;
	private static int maxTextValueLength;
	private static int maxTextValueLengthOutput;
	
	/**
	 * Table column widths default to -1 when absent and are saved back as plain ints. Each table's
	 * setter takes all of that table's widths in one call.
	 */
	private static int monitorTableNameColumnWidth;
	private static int monitorTableValueColumnWidth;
	private static int callStackTableParagraphColumnWidth;
	private static int callStackTableLocationColumnWidth;
	private static int callStackTableProgramColumnWidth;
	private static int threadTableNameColumnWidth;
	private static int threadTableParagraphColumnWidth;
	private static int threadTableProgramColumnWidth;

	// -------------------------------------------------------
	// Variable hint tooltip
	// -------------------------------------------------------
	
	public static int getVariableHandMouseDelay() {
		return variableHandMouseDelay;
	}
	
	/**
	 * Not range-checked; the default is 800 when the file has no value.
	 */
	public static void setVariableHandMouseDelay(int delay) {
		variableHandMouseDelay = delay;
	}

	public static boolean isVariableHintEnabled() {
		return variableHintEnabled;
	}
	
	public static boolean isVariableHandMouseEnabled() {
		return variableHandMouseEnabled;
	}
	
	/**
	 * Applies to later reads only; the file changes only when saveSettings runs.
	 */
	public static void setVariableHintEnabled(boolean enabled) {
		variableHintEnabled = enabled;
	}

	public static void setVariableHandMouseEnabled(boolean enabled) {
		variableHandMouseEnabled = enabled;
	}

	// -------------------------------------------------------
	// END Variable hint tooltip
	// -------------------------------------------------------

	// -------------------------------------------------------
	// Monitor/Breakpoint
	// -------------------------------------------------------

	public static boolean getDefaultMonitorEnabledState() {
		return defaultMonitorEnabledState;
	}

	/**
	 * Defaults to false (the loader passes 0), while the breakpoint counterpart defaults to true.
	 */
	public static void setDefaultMonitorEnabledState(boolean enabled) {
		defaultMonitorEnabledState = enabled;
	}

	public static boolean getDefaultBreakpointEnabledState() {
		return defaultBreakpointEnabledState;
	}

	public static void setDefaultBreakpointEnabledState(boolean enabled) {
		defaultBreakpointEnabledState = enabled;
	}

	// -------------------------------------------------------
	// END Monitor/Breakpoint
	// -------------------------------------------------------

	// -------------------------------------------------------
	// Table JList
	// -------------------------------------------------------
		
	public static void setThreadTableColumnsWidths(int nameColumnWidth, int paragraphColumnWidth, int programColumnWidth) {
		// Parameters arrive as name, paragraph, program. The call-stack setter below takes
		// paragraph, location, program instead, so each caller must match its own signature.
		Settings.threadTableParagraphColumnWidth = paragraphColumnWidth;
		Settings.threadTableNameColumnWidth = nameColumnWidth;
		Settings.threadTableProgramColumnWidth = programColumnWidth;
	}
	
	public static int getThreadTableNameColumnWidth() {
		return threadTableNameColumnWidth;
	}
	
	public static int getThreadTableParagraphColumnWidth() {
		return threadTableParagraphColumnWidth;
	}
	
	public static int getThreadTableProgramColumnWidth() {
		return threadTableProgramColumnWidth;
	}
	
	/**
	 * The argument order (paragraph, location, program) matches the getters below, not the order
	 * the widths are written to the file.
	 */
	public static void setCallStackTableColumnsWidths(int paragraphColumnWidth, int locationColumnWidth, int programColumnWidth) {
		Settings.callStackTableParagraphColumnWidth = paragraphColumnWidth;
		Settings.callStackTableLocationColumnWidth = locationColumnWidth;
		Settings.callStackTableProgramColumnWidth = programColumnWidth;
	}
	
	public static int getCallStackTableParagraphColumnWidth() {
		return callStackTableParagraphColumnWidth;
	}
	
	public static int getCallStackTableLocationColumnWidth() {
		return callStackTableLocationColumnWidth;
	}
	
	public static int getCallStackTableProgramColumnWidth() {
		return callStackTableProgramColumnWidth;
	}	
	// -------------------------------------------------------
	// END Table JList
	// -------------------------------------------------------
	
	
	
	public static int getVariableHintDelay() {
		return variableHintDelay;
	}

	public static void setVariableHintDelay(int delay) {
		variableHintDelay = delay;
	}

	/**
	 * Changes only the stored string. The Level children are built from the pattern only in the
	 * static initializer, so this affects what saveSettings writes but not the existing children's
	 * colors.
	 */
	public static void setCopySourcePattern(String pattern) {
		copySourcePattern = pattern;
	}

	public static String getCopySourcePattern() {
		return copySourcePattern;
	}
	
	/**
	 * Stored as a boolean here and written as 1 or 0; when loading, only a stored 1 turns it on.
	 */
	public static void setHexOption(boolean hex) {
		hexOption = hex;
	}

	public static boolean getHexOption() {
		return hexOption;
	}
	
	public static void setAutosave(boolean autosave) {
		autoSave = autosave;
	}

	public static boolean getAutosave() {
		return autoSave;
	}
	
	/**
	 * Defaults to the empty string rather than null when the file has no value.
	 */
	public static void setSessionOutputFileName(String fileName) {
		sessionOutputFileName = fileName;
	}

	public static String getSessionOutputFileName() {
		return sessionOutputFileName;
	}
	
	public static void setAskConfirmWhenExit(boolean ask) {
		askConfirmWhenExit = ask;
	}

	public static boolean getAskConfirmWhenExit() {
		return askConfirmWhenExit;
	}
	
	public static void setAskConfirmWhenQuit(boolean ask) {
		askConfirmWhenQuit = ask;
	}

	public static boolean getAskConfirmWhenQuit() {
		return askConfirmWhenQuit;
	}
	
	public static void setAskConfirmWhenRestart(boolean ask) {
		askConfirmWhenRestart = ask;
	}

	public static boolean getAskConfirmWhenRestart() {
		return askConfirmWhenRestart;
	}
	
	public static void setAutoConnect(boolean connect) {
		autoConnect = connect;
	}
	
	public static int getMainSplitPaneDividerLocation() {
		return mainSplitPaneDividerLocation;
	}
	
	public static void setMainSplitPaneDividerLocation(int location) {
		mainSplitPaneDividerLocation = location;
	}
	
	public static int getOutputSplitPaneDividerLocation() {
		return outputSplitPaneDividerLocation;
	}
	
	public static void setOutputSplitPaneDividerLocation(int location) {
		outputSplitPaneDividerLocation = location;
	}
	
	public static int getSourceSplitPaneDividerLocation() {
		return sourceSplitPaneDividerLocation;
	}
	
	public static void setSourceSplitPaneDividerLocation(int location) {
		sourceSplitPaneDividerLocation = location;
	}
	
	public static int getVariableSplitPaneDividerLocation() {
		return variableSplitPaneDividerLocation;
	}	

	public static void setVariableSplitPaneDividerLocation(int location) {
		variableSplitPaneDividerLocation = location;
	}
	
	public static void setMonitorTableColumnsWidths(int nameColumnWidth, int valueColumnWidth) {
		monitorTableNameColumnWidth = nameColumnWidth;
		monitorTableValueColumnWidth = valueColumnWidth;
	}
	
	public static int getMonitorTableNameColumnWidth() {
		return monitorTableNameColumnWidth;
	}
	
	public static int getMonitorTableValueColumnWidth() {
		return monitorTableValueColumnWidth;
	}	
	
	public static boolean getAutoConnect() {
		return autoConnect;
	}
	
	/**
	 * The loader's default is 3 when the file has no value; no unit or range is applied here.
	 */
	public static void setAutoConnectDelay(int delay) {
		autoConnectDelay = delay;
	}
	
	public static boolean getForceStopRun() {
		return forceStopRun;
	}
	
	public static void setForceStopRun(boolean forceStop) {
		forceStopRun = forceStop;
	}
	
	
	public static int getAutoConnectDelay() {
		return autoConnectDelay;
	}
	
	/**
	 * Holds a JFrame extended-state value, which is JFrame.NORMAL when nothing was saved.
	 */
	public static int getWindowState() {
		return windowState;
	}
	
	public static void setWindowState(int windowState) {
		Settings.windowState = windowState;
	}
	
	/**
	 * Returns the stored Rectangle itself, not a copy, so changing its fields changes what
	 * saveSettings writes.
	 */
	public static Rectangle getWindowBounds() {
		return windowBounds;
	}
	
	/**
	 * saveSettings reads x, y, width and height directly from the object set here.
	 */
	public static void setWindowBounds(Rectangle bounds) {
		windowBounds = bounds;
	}
	
	// --------------------------------------------------------------
	// Source editor
	// --------------------------------------------------------------
	
	public static boolean isExpandCopiesOnLoad() {
		return expandCopiesOnLoad;
	}
	
	public static void setExpandCopiesOnLoad(boolean expand) {
		Settings.expandCopiesOnLoad = expand;
	}
	
	// --------------------------------------------------------------
	// END Source editor
	// --------------------------------------------------------------
	
	// --------------------------------------------------------------
	// Variable display
	// --------------------------------------------------------------
	
	public static int getMaxHexDumpLength() {
		return maxHexDumpLength;
	}

	/**
	 * Stored as given; the default is 256 when the file has no value.
	 */
	public static void setMaxHexDumpLength(int maxHexDumpLength) {
		Settings.maxHexDumpLength = maxHexDumpLength;
	}
	
	public static int getHexDumpStartOffset() {
		return hexDumpStartOffset;
	}

	public static void setHexDumpStartOffset(int hexDumpStartOffset) {
		Settings.hexDumpStartOffset = hexDumpStartOffset;
	}

	public static int getMaxArrayLength() {
		return maxArrayLength;
	}	
	
	/**
	 * Default 25; like the other display limits, it is neither range-checked nor compared with the
	 * start offset.
	 */
	public static void setMaxArrayLength(int maxOccurTxt) {
		Settings.maxArrayLength = maxOccurTxt;
	}
	
	public static int getArrayStartOffset() {
		return arrayStartOffset;
	}

	public static void setArrayStartOffset(int arrayOffsettxt) {
		Settings.arrayStartOffset = arrayOffsettxt;
	}

	public static int getMaxTextValueLength() {
		return maxTextValueLength;
	}	
	
	public static void setMaxTextValueLength(int maxTextValueLength) {
		Settings.maxTextValueLength = maxTextValueLength;
	}

	public static int getMaxTextValueLengthOutput() {
		return maxTextValueLengthOutput;
	}	
	
	public static void setMaxTextValueLengthOutput(int maxTextValueLengthOutput) {
		Settings.maxTextValueLengthOutput = maxTextValueLengthOutput;
	}	
	
	// --------------------------------------------------------------
	// END Variable display
	// --------------------------------------------------------------
		
	// --------------------------------------------------------------
	// Find dialog
	// --------------------------------------------------------------
	
	public static void setFindFlags(boolean fileterCase, boolean backward, boolean wrap, boolean wholeWord, boolean topSearch, boolean fminusUnder) {
		findMatchCase = fileterCase;
		findBackwardSearch = backward;
		findWrapSearch = wrap;
		findWholeWord = wholeWord;
		findTopSearch = topSearch;
		findMatchMinusUnderscore = fminusUnder;
	}
		
	public static boolean isFindMatchCase() {
		return findMatchCase;
	}

	public static boolean isFindWholeWord() {
		return findWholeWord;
	}
	
	public static boolean isFindBackwardSearch() {
		return findBackwardSearch;
	}

	public static boolean isFindTopSearch() {
		return findTopSearch;
	}
	
	public static boolean isFindWrapSearch() {
		return findWrapSearch;
	}

	public static boolean isFindMatchMinusUnderscore() {
		return findMatchMinusUnderscore;
	}
	
	// --------------------------------------------------------------
	// END Find dialog
	// --------------------------------------------------------------
	
	// --------------------------------------------------------------
	// Misc
	// --------------------------------------------------------------
	
	public static int getSourceFormat() {
		return sourceFormat;
	}

	/**
	 * An int code defaulting to 0 and saved back unchanged; this class gives it no further
	 * meaning.
	 */
	public static void setSourceFormat(int newSourceFormat) {
		sourceFormat = newSourceFormat;
	}

	// --------------------------------------------------------------
	// End Misc 
	// --------------------------------------------------------------
	
	// --------------------------------------------------------------
	// Colors & Fonts
	// --------------------------------------------------------------
	
	public static class FontAndColors {

		/**
		 * Parent used as a fallback: any of font, background or foreground left null here is
		 * resolved through it. Entries with no parent have to carry all three attributes
		 * themselves.
		 */
		private FontAndColors superType;

		/**
		 * Display name; it is also the key in htSettings and the text toString returns.
		 */
		private String name;

		private Font font;

		private Color background;

		private Color foreground;
		
		/**
		 * In this class only the Copy source entry is given children, its Level entries.
		 */
		private FontAndColors[] children;
		
		/**
		 * Look-and-feel control kind. It is null for entries that never follow the look and feel,
		 * and in that case inheritFromLaf has no effect on the getters.
		 */
		private final ControlType type;
				
		/**
		 * When true and type is set, the getters return UIManager colors instead of the stored
		 * ones, but the stored colors are kept.
		 */
		private boolean inheritFromLaf;
		
		/**
		 * A flag for callers. Nothing in this class sets it except setModified, and saveSettings
		 * does not consult it.
		 */
		private boolean modified;

		
		/**
		 * Shorthand for an entry that never follows the look and feel: inheritFromLaf is false and
		 * type is null, so colors come from this entry or its parent only.
		 */
		public FontAndColors(FontAndColors superType, String name, Font font,
			Color background, Color foreground) {
			this(superType, name, font, background, foreground, false, null);
		}
		
		/**
		 * Nulls are meaningful here: a null font, background or foreground marks that attribute as
		 * inherited from superType.
		 */
		public FontAndColors(FontAndColors superType, String name, Font font,
				Color background, Color foreground, boolean inheritFromLaf, ControlType type) {
			this.superType = superType;
			this.name = name;
			this.font = font;
			this.background = background;
			this.foreground = foreground;
			this.inheritFromLaf = inheritFromLaf;
			this.type = type;
		}

		/**
		 * Copies name, font, colors, flag and type into a new entry with no parent and no
		 * children, and with modified false. The Font and Color objects are shared, not
		 * duplicated.
		 */
		public FontAndColors Clone() {
			return new FontAndColors(null,
				this.name,
				this.font,
				this.background,
				this.foreground,
				this.inheritFromLaf,
				this.type);
		}
		
		public String toString() {
			return name;
		}	
		
		public String getName() {
			return name;
		}
		
		public void setName(String name) {
			this.name = name;
		}
		
		public boolean isModified() {
			return modified;
		}
		
		public void setModified(boolean modified) {
			this.modified = modified;
		}
		
		/**
		 * isFontInherited is true exactly when font is null. An entry created without a font
		 * therefore can never get one through this setter, and the call is ignored without notice.
		 */
		public void setFont(Font font) {
			// an inherited font is left to the parent
			if (!isFontInherited()) {
				this.font = font;
			}
		}
		
		public FontAndColors getSuper() {
			return superType;
		}
		
		public void setSuper(FontAndColors superType) {
			this.superType = superType;
		}
		
		public FontAndColors[] getChildren() {
			return children;
		}
		
		public void setChildren(FontAndColors[] children) {
			this.children = children;
		}

		/**
		 * Walks up the superType chain to the first entry that has its own font. For example,
		 * Comments has none and returns the Source code font.
		 */
		public Font getFont() {
			if (font != null) {
				return font;
			}
			return superType.getFont();
		}

		/**
		 * An entry built with a null background keeps inheriting forever, because this setter
		 * ignores calls while the field is null.
		 */
		public void setBackground(Color background) {
			// an inherited color is left to the parent
			if (!isBackgroundInherited()) {
				this.background = background;
			}
		}

		/**
		 * Resolution order is: the look-and-feel color when inheritFromLaf is set and a type
		 * exists, then this entry's own color, then the parent's resolved color. For example,
		 * Breakpoint list (selected) with no def_laf key inherits, so it returns UIManager's list
		 * selection color, or (204, 204, 255) if that is missing. Comments has no background and
		 * returns the Source code background.
		 */
		public Color getBackground() {
			if (inheritFromLaf && type != null) {
				return type.getBackground();
			}
			if (background != null) {
				return background;
			}
			return superType.getBackground();
		}

		public void setForeground(Color foreground) {
			// an inherited color is left to the parent
			if (!isForegroundInherited()) {
				this.foreground = foreground;
			}
		}

		/**
		 * Uses the same order as getBackground. For example, Console StdErr has its own red
		 * foreground and no type, so it returns red whatever the look and feel.
		 */
		public Color getForeground() {
			if (inheritFromLaf && type != null) {
				return type.getForeground();
			}
			if (foreground != null) {
				return foreground;
			}
			
			return superType.getForeground();
		}
		
		/**
		 * Changing the flag only changes which branch the getters take. The stored colors are
		 * untouched, so turning the flag off again brings them back.
		 */
		public void setInheritFromLaf(boolean inheritFromLaf) {
			this.inheritFromLaf = inheritFromLaf;
		}

		public boolean isInheritFromLaf() {
			return inheritFromLaf;
		}
		
		/**
		 * These three checks report whether an attribute is null and so resolved through the
		 * parent, and the matching setters refuse changes while it is.
		 */
		public boolean isFontInherited() {
			return font == null;
		}

		public boolean isBackgroundInherited() {
			return background == null;
		}

		public boolean isForegroundInherited() {
			return foreground == null;
		}
	}

	/**
	 * Returns false for an unknown name.
	 */
	public static boolean isInheritFromLaf(String name) {
		
		FontAndColors fac = htSettings.get(name);
		
		if (fac != null) {
			return fac.isInheritFromLaf();
		}
		
		return false;
	}
	
	/**
	 * Resolves through the entry's parent chain; returns null when no indexed entry has this name.
	 */
	public static Font getFont(String name) {
		FontAndColors fac = htSettings.get(name);
		if (fac != null) {
			return fac.getFont();
		}
		return null;
	}

	/**
	 * Does nothing for an unknown name or for an entry whose font is inherited.
	 */
	public static void setFont(String name, Font f) {
		FontAndColors fac = htSettings.get(name);
		if (fac != null) {
			fac.setFont(f);			
		}
	}

	/**
	 * Returns the resolved color, which may come from UIManager or a parent, not necessarily a
	 * color stored on the named entry.
	 */
	public static Color getBackground(String name) {
		FontAndColors fac = htSettings.get(name);
		if (fac != null) {
			return fac.getBackground();
		}
		return null;
	}

	/**
	 * Does nothing for an unknown name or for an entry whose background is inherited.
	 */
	public static void setBackground(String name, Color c) {
		FontAndColors fac = htSettings.get(name);
		if (fac != null) {
			fac.setBackground(c);
		}
	}

	public static Color getForeground(String name) {
		FontAndColors fac = htSettings.get(name);
		if (fac != null) {
			return fac.getForeground();
		}
		return null;
	}

	/**
	 * Does nothing for an unknown name or for an entry whose foreground is inherited.
	 */
	public static void setForeground(String name, Color c) {
		FontAndColors fac = htSettings.get(name);
		if (fac != null) {
			fac.setForeground(c);
		}
	}

	// Font choices
	
	private static final String[] fonts;
	
	private static final String[] styles;
	
	private static final int[] stylesValues;

	/**
	 * Font-size limits made available to callers; this class does not clamp sizes read from the
	 * file to them.
	 */
	public static final int MINIMUM_FONT_SIZE = 9;
	public static final int MAXIMUM_FONT_SIZE = 20;

	static {
		
		// Nimbus uses different UI keys for selection colors
		LookAndFeel laf = UIManager.getLookAndFeel();

		// Decided once here; a null look and feel counts as not Nimbus.
		isNimbus = (laf != null) ? "Nimbus".equals(laf.getName()) : false;

		// The current thread's name is captured here and restored once the Config lookup is done,
		// so the thread leaves this block with the name it had on entry.
		String name = Thread.currentThread().getName();
		Config.markCurrentThread();
		// The settings file path comes from the "veltera.debug.propfile" setting when present,
		// otherwise "isdebugger.properties" in the user's home directory. Both loading and
		// saveSettings use this one path.
		IS_DEBUGGER_PROPERTIES = Config.getProperty3("veltera.debug.propfile", System.getProperty("user.home") + File.separator + "isdebugger.properties");
		Thread.currentThread().setName(name);
		// Starts empty, and every later read supplies a default, so a missing or unreadable file
		// leaves every setting at its built-in value.
		Properties properties = new Properties();
		try {

			// Any exception from loading is caught and ignored, so startup continues with whatever
			// entries were read, possibly none.
			RtsUtil.loadProperties(properties, IS_DEBUGGER_PROPERTIES);
		} catch (Exception e) {

		}
		
		// Command aliases, defaulting to the command itself
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "f", properties.getProperty(COMMAND_ALIAS_PREFIX + "f", "f"));
		// Each alias defaults to its own command name, so with no file debugger.commands.alias.fb
		// maps to "fb". A value stored in the file replaces that default.
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "fb", properties.getProperty(COMMAND_ALIAS_PREFIX + "fb", "fb"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "ff", properties.getProperty(COMMAND_ALIAS_PREFIX + "ff", "ff"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "ft", properties.getProperty(COMMAND_ALIAS_PREFIX + "ft", "ft"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "stoff", properties.getProperty(COMMAND_ALIAS_PREFIX + "stoff", "stoff"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "ston", properties.getProperty(COMMAND_ALIAS_PREFIX + "ston", "ston"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "w0", properties.getProperty(COMMAND_ALIAS_PREFIX + "w0", "w0"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "wb", properties.getProperty(COMMAND_ALIAS_PREFIX + "wb", "wb"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "wt", properties.getProperty(COMMAND_ALIAS_PREFIX + "wt", "wt"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "w@", properties.getProperty(COMMAND_ALIAS_PREFIX + "w@", "w@"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "b0", properties.getProperty(COMMAND_ALIAS_PREFIX + "b0", "b0"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "break", properties.getProperty(COMMAND_ALIAS_PREFIX + "break", "break"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "clear", properties.getProperty(COMMAND_ALIAS_PREFIX + "clear", "clear"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "continue", properties.getProperty(COMMAND_ALIAS_PREFIX + "continue", "continue"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "display", properties.getProperty(COMMAND_ALIAS_PREFIX + "display", "display"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "down", properties.getProperty(COMMAND_ALIAS_PREFIX + "down", "down"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "env", properties.getProperty(COMMAND_ALIAS_PREFIX + "env", "env"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "exit", properties.getProperty(COMMAND_ALIAS_PREFIX + "exit", "exit"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "gc", properties.getProperty(COMMAND_ALIAS_PREFIX + "gc", "gc"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "help", properties.getProperty(COMMAND_ALIAS_PREFIX + "help", "help"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "infostack", properties.getProperty(COMMAND_ALIAS_PREFIX + "infostack", "infostack"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "jump", properties.getProperty(COMMAND_ALIAS_PREFIX + "jump", "jump"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "let", properties.getProperty(COMMAND_ALIAS_PREFIX + "let", "let"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "line", properties.getProperty(COMMAND_ALIAS_PREFIX + "line", "line"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "list", properties.getProperty(COMMAND_ALIAS_PREFIX + "list", "list"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "m0", properties.getProperty(COMMAND_ALIAS_PREFIX + "m0", "m0"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "memory", properties.getProperty(COMMAND_ALIAS_PREFIX + "memory", "memory"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "monitor", properties.getProperty(COMMAND_ALIAS_PREFIX + "monitor", "monitor"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "next", properties.getProperty(COMMAND_ALIAS_PREFIX + "next", "next"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "outpar", properties.getProperty(COMMAND_ALIAS_PREFIX + "outpar", "outpar"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "outprog", properties.getProperty(COMMAND_ALIAS_PREFIX + "outprog", "outprog"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "pause", properties.getProperty(COMMAND_ALIAS_PREFIX + "pause", "pause"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "prog", properties.getProperty(COMMAND_ALIAS_PREFIX + "prog", "prog"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "quit", properties.getProperty(COMMAND_ALIAS_PREFIX + "quit", "quit"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "readsession", properties.getProperty(COMMAND_ALIAS_PREFIX + "readsession", "readsession"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "restart", properties.getProperty(COMMAND_ALIAS_PREFIX + "restart", "restart"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "run", properties.getProperty(COMMAND_ALIAS_PREFIX + "run", "run"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "step", properties.getProperty(COMMAND_ALIAS_PREFIX + "step", "step"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "thread", properties.getProperty(COMMAND_ALIAS_PREFIX + "thread", "thread"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "to", properties.getProperty(COMMAND_ALIAS_PREFIX + "to", "to"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "troff", properties.getProperty(COMMAND_ALIAS_PREFIX + "troff", "troff"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "tron", properties.getProperty(COMMAND_ALIAS_PREFIX + "tron", "tron"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "unmonitor", properties.getProperty(COMMAND_ALIAS_PREFIX + "unmonitor", "unmonitor"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "up", properties.getProperty(COMMAND_ALIAS_PREFIX + "up", "up"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "writesession", properties.getProperty(COMMAND_ALIAS_PREFIX + "writesession", "writesession"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "length", properties.getProperty(COMMAND_ALIAS_PREFIX + "length", "length"));
		commandAliasis.setProperty(COMMAND_ALIAS_PREFIX + "offset", properties.getProperty(COMMAND_ALIAS_PREFIX + "offset", "offset"));
		
		// Shortcuts as "<modifiers> <key code>"
		// Shift = 1
		// Ctrl = 2
		// Alt = 8
		// Ctrl + Shift = 3
		// Shift + Alt = 9
		shortcuts.setProperty(COPY_SOURCE_SHORTCUT, properties.getProperty(COPY_SOURCE_SHORTCUT, "2 83"));
		// Values are copied as text and not parsed until getShortcutParams is called. A malformed
		// entry in the file is therefore kept as is and decodes to VK_UNDEFINED parts later.
		shortcuts.setProperty(SET_BREAKPOINT_SHORTCUT, properties.getProperty(SET_BREAKPOINT_SHORTCUT, "2 66"));
		shortcuts.setProperty(CONTINUE_SHORTCUT, properties.getProperty(CONTINUE_SHORTCUT, "2 116"));
		shortcuts.setProperty(CLEAR_OUTPUT_SHORTCUT, properties.getProperty(CLEAR_OUTPUT_SHORTCUT, "8 114"));
		shortcuts.setProperty(CURRENT_LINE_SHORTCUT, properties.getProperty(CURRENT_LINE_SHORTCUT, "3 67"));
		shortcuts.setProperty(DECREMENT_FONT_SHORTCUT, properties.getProperty(DECREMENT_FONT_SHORTCUT, "2 45"));
		shortcuts.setProperty(DISPLAY_SHORTCUT, properties.getProperty(DISPLAY_SHORTCUT, "2 68"));
		// A value with no space has no modifier part. getShortcutParams returns VK_UNDEFINED,
		// which is zero, as the modifiers and the whole number as the key code.
		shortcuts.setProperty(DISPLAY_SEL_LINE_VARS_SHORTCUT, properties.getProperty(DISPLAY_SEL_LINE_VARS_SHORTCUT, "113"));
		shortcuts.setProperty(EXIT_SHORTCUT, properties.getProperty(EXIT_SHORTCUT, "8 115"));
		shortcuts.setProperty(FIND_BACKWARD_SHORTCUT, properties.getProperty(FIND_BACKWARD_SHORTCUT, "3 75"));
		shortcuts.setProperty(FIND_FORWARD_SHORTCUT, properties.getProperty(FIND_FORWARD_SHORTCUT, "2 75"));
		shortcuts.setProperty(FIND_FROM_TOP_SHORTCUT, properties.getProperty(FIND_FROM_TOP_SHORTCUT, "2 84"));
		shortcuts.setProperty(FIND_SHORTCUT, properties.getProperty(FIND_SHORTCUT, "2 70"));
		shortcuts.setProperty(FIRST_EXEC_LINE_SHORTCUT, properties.getProperty(FIRST_EXEC_LINE_SHORTCUT, "3 69"));
		shortcuts.setProperty(FIRST_LINE_SHORTCUT, properties.getProperty(FIRST_LINE_SHORTCUT, "3 70"));
		shortcuts.setProperty(GOTO_SHORTCUT, properties.getProperty(GOTO_SHORTCUT, "2 71"));
		shortcuts.setProperty(GOTO_DECL_SHORTCUT, properties.getProperty(GOTO_DECL_SHORTCUT, "123"));
		shortcuts.setProperty(BACK_SHORTCUT, properties.getProperty(BACK_SHORTCUT, "8 37"));
		shortcuts.setProperty(FORWARD_SHORTCUT, properties.getProperty(FORWARD_SHORTCUT, "8 39"));
		shortcuts.setProperty(HELP_SHORTCUT, properties.getProperty(HELP_SHORTCUT, "112"));
		shortcuts.setProperty(INCREMENT_FONT_SHORTCUT, properties.getProperty(INCREMENT_FONT_SHORTCUT, "2 521"));
		shortcuts.setProperty(JUMP_SHORTCUT, properties.getProperty(JUMP_SHORTCUT, "2 74"));
		shortcuts.setProperty(JUMP_OVER_SHORTCUT, properties.getProperty(JUMP_OVER_SHORTCUT, "1 121"));
		shortcuts.setProperty(JUMP_OUT_PAR_SHORTCUT, properties.getProperty(JUMP_OUT_PAR_SHORTCUT, "9 121"));
		shortcuts.setProperty(JUMP_OUT_PROG_SHORTCUT, properties.getProperty(JUMP_OUT_PROG_SHORTCUT, "9 122"));
		shortcuts.setProperty(JUMP_TO_SEL_LINE_SHORTCUT, properties.getProperty(JUMP_TO_SEL_LINE_SHORTCUT, "1 122"));
		shortcuts.setProperty(LAST_COMMAND_SHORTCUT, properties.getProperty(LAST_COMMAND_SHORTCUT, "2 119"));
		shortcuts.setProperty(LAST_LINE_SHORTCUT, properties.getProperty(LAST_LINE_SHORTCUT, "3 76"));
		shortcuts.setProperty(PREV_COMMAND_SHORTCUT, properties.getProperty(PREV_COMMAND_SHORTCUT, "2 38"));
		shortcuts.setProperty(NEXT_COMMAND_SHORTCUT, properties.getProperty(NEXT_COMMAND_SHORTCUT, "2 40"));
		shortcuts.setProperty(LET_SHORTCUT, properties.getProperty(LET_SHORTCUT, "3 65"));
		shortcuts.setProperty(LOAD_FILE_SHORTCUT, properties.getProperty(LOAD_FILE_SHORTCUT, "2 76"));
		shortcuts.setProperty(REPEAT_FIND_SHORTCUT, properties.getProperty(REPEAT_FIND_SHORTCUT, "114"));
		shortcuts.setProperty(SET_MONITOR_SHORTCUT, properties.getProperty(SET_MONITOR_SHORTCUT, "2 77"));
		shortcuts.setProperty(STEP_OVER_SHORTCUT, properties.getProperty(STEP_OVER_SHORTCUT, "1 118"));
		shortcuts.setProperty(STEP_OUT_PAR_SHORTCUT, properties.getProperty(STEP_OUT_PAR_SHORTCUT, "9 118"));
		shortcuts.setProperty(STEP_OUT_PROG_SHORTCUT, properties.getProperty(STEP_OUT_PROG_SHORTCUT, "9 119"));
		shortcuts.setProperty(QUICK_WATCH_SHORTCUT, properties.getProperty(QUICK_WATCH_SHORTCUT, "2 81"));
		// The explicit 0 modifier decodes to the same pair as a bare "116" would, because
		// VK_UNDEFINED is also zero.
		shortcuts.setProperty(REFRESH_VARIABLES_AREA_SHORTCUT, properties.getProperty(REFRESH_VARIABLES_AREA_SHORTCUT, "0 116"));
		shortcuts.setProperty(QUIT_SHORTCUT, properties.getProperty(QUIT_SHORTCUT, "1 116"));
		shortcuts.setProperty(RESTART_SHORTCUT, properties.getProperty(RESTART_SHORTCUT, "3 117"));
		shortcuts.setProperty(RUN_SHORTCUT, properties.getProperty(RUN_SHORTCUT, "2 117"));
		shortcuts.setProperty(STEP_INTO_SHORTCUT, properties.getProperty(STEP_INTO_SHORTCUT, "118"));
		shortcuts.setProperty(STOP_AUTOSTEP_SHORTCUT, properties.getProperty(STOP_AUTOSTEP_SHORTCUT, "2 115"));
		shortcuts.setProperty(START_AUTOSTEP_SHORTCUT, properties.getProperty(START_AUTOSTEP_SHORTCUT, "2 114"));
		shortcuts.setProperty(STEP_TO_SHORTCUT, properties.getProperty(STEP_TO_SHORTCUT, "2 120"));
		shortcuts.setProperty(TOGGLE_BREAKPOINT_SHORTCUT, properties.getProperty(TOGGLE_BREAKPOINT_SHORTCUT, "115"));
		shortcuts.setProperty(STEP_TO_SEL_LINE_SHORTCUT, properties.getProperty(STEP_TO_SEL_LINE_SHORTCUT, "120"));
		shortcuts.setProperty(STEP_TO_PROGRAM_SHORTCUT, properties.getProperty(STEP_TO_PROGRAM_SHORTCUT, "8 120"));
		shortcuts.setProperty(STOP_TRACING_SHORTCUT, properties.getProperty(STOP_TRACING_SHORTCUT, "1 115"));
		shortcuts.setProperty(START_TRACING_SHORTCUT, properties.getProperty(START_TRACING_SHORTCUT, "1 114"));
		shortcuts.setProperty(UNLOAD_FILE_SHORTCUT, properties.getProperty(UNLOAD_FILE_SHORTCUT, "2 85"));
		
		// The default pattern is three greys, (235, 235, 235), (225, 225, 225) and (215, 215,
		// 215), each written as its getRGB int. The first becomes -1315861 because the alpha byte
		// is set. A pattern stored in the file replaces the whole default.
		copySourcePattern = properties.getProperty(COPY_SOURCE_PATTERN_PROP, Integer.toString(new Color(
			235, 235, 235).getRGB())
			+ ";" + Integer.toString(new Color(225, 225, 225).getRGB()) + ";"
			+ Integer.toString(new Color(215, 215, 215).getRGB()));
		// Int options fall back to these literals when the key is missing or not a number.
		maxHexDumpLength = getPropInt(properties, MAX_HEX_DUMP_LENGTH_PROP, 256);
		hexDumpStartOffset = getPropInt(properties, HEX_DUMP_START_PROP, 1);
		maxArrayLength = getPropInt(properties, MAX_ARRAY_LENGTH_PROP, 25);
		arrayStartOffset = getPropInt(properties, ARRAY_START_PROP, 1);
		maxTextValueLength = getPropInt(properties, MAX_TEXT_VALUE_LENGTH_PROP,	512);
		maxTextValueLengthOutput = getPropInt(properties, MAX_TEXT_VALUE_LENGTH_OUTPUT_PROP, 1024);
		// Booleans are stored as ints, and only 1 means true. "2" or "yes" gives false, and an
		// absent key gives whatever its default yields: false here, but true for consoleAttached,
		// whose default is 1.
		hexOption = getPropInt(properties, HEX_PROP, 0) == 1;
		autoSave = getPropInt(properties, AUTOSAVE_PROP, 0) == 1;
		consoleAttached = getPropInt(properties, CONSOLE_ATTACHED_PROP, 1) == 1;
		showConsole = getPropInt(properties, SHOW_CONSOLE_PROP, 0) == 1;
		// A missing key gives the empty string rather than null.
		sessionOutputFileName = properties.getProperty(SESSION_FILENAME_PROP, "");
		askConfirmWhenQuit = getPropInt(properties, ASK_QUIT_CONFIRM_PROP, 0) == 1;	
		askConfirmWhenRestart =  getPropInt(properties, ASK_RESTART_CONFIRM_PROP, 0) == 1;
		askConfirmWhenExit =  getPropInt(properties, ASK_EXIT_CONFIRM_PROP, 0) == 1;
		exitAfterTermination = getPropInt(properties, EXIT_AFTER_TERMINATION_PROP, 0) == 1;
		autoConnect = getPropInt(properties, AUTOCONNECT_PROP, 0) == 1;	
		// Three when unset; the value is only stored and saved back here.
		autoConnectDelay = getPropInt(properties, AUTOCONNECT_DELAY_PROP, 3);
		forceStopRun = getPropInt(properties, FORCE_STOP_RUN_PROP, 0) == 1;	
		// -1 is only the value used when nothing is stored; this class passes it through
		// unchanged.
		mainSplitPaneDividerLocation = getPropInt(properties, MAIN_SPLITPANE_DIV_LOC_PROP, -1);	
		outputSplitPaneDividerLocation = getPropInt(properties, OUTPUT_SPLITPANE_DIV_LOC_PROP, -1);
		sourceSplitPaneDividerLocation = getPropInt(properties, SRC_SPLITPANE_DIV_LOC_PROP, -1);
		variableSplitPaneDividerLocation = getPropInt(properties, VAR_SPLITPANE_DIV_LOC_PROP, -1);
		
		monitorTableNameColumnWidth = getPropInt(properties, MONITOR_LIST_COL_NAME_WIDTH_PROP, -1);
		monitorTableValueColumnWidth = getPropInt(properties, MONITOR_LIST_COL_VALUE_WIDTH_PROP, -1);
		
		callStackTableParagraphColumnWidth = getPropInt(properties, PERFORM_STACK_COL_PAR_WIDTH_PROP, -1);
		callStackTableLocationColumnWidth = getPropInt(properties, PERFORM_STACK_COL_LOC_WIDTH_PROP, -1);
		callStackTableProgramColumnWidth = getPropInt(properties, PERFORM_STACK_COL_PROG_WIDTH_PROP, -1);
		
		threadTableNameColumnWidth = getPropInt(properties, THREAD_LIST_COL_NAME_WIDTH_PROP, -1);
		threadTableParagraphColumnWidth = getPropInt(properties, THREAD_LIST_COL_PAR_WIDTH_PROP, -1);
		threadTableProgramColumnWidth = getPropInt(properties, THREAD_LIST_COL_PROG_WIDTH_PROP, -1);
		
		// Both delays default to 800 and, like the enable flags below, are read independently, so
		// disabling one leaves the other's delay intact.
		variableHintDelay = getPropInt(properties, DISPLAY_VAR_TOOLTIP_DELAY_PROP, 800);
		variableHandMouseDelay = getPropInt(properties, VAR_HAND_MOUSE_DELAY_PROP, 800);
		
		variableHintEnabled = getPropInt(properties, DISPLAY_VAR_TOOLTIP_ENABLED_PROP, 1) == 1;
		variableHandMouseEnabled = getPropInt(properties, VAR_HAND_MOUSE_ENABLED_PROP, 1) == 1;

		// JFrame.NORMAL is the default extended state.
		windowState = getPropInt(properties, WINDOW_STATE_PROP, JFrame.NORMAL);

		// New breakpoints default to enabled and new monitors to disabled when the file says
		// nothing.
		defaultBreakpointEnabledState = getPropInt(properties, BREAKPOINT_DEFAULT_EN_STATE_PROP, 1) == 1;
		defaultMonitorEnabledState = getPropInt(properties, MONITOR_DEFAULT_EN_STATE_PROP, 0) == 1;
		// Bounds default to x and y of -1 and a 900 by 800 size. Each component is read
		// independently, so a file with only a width keeps the other defaults.
		windowBounds = new Rectangle();
		windowBounds.x = getPropInt(properties, WINDOW_X_PROP, -1);
		windowBounds.y = getPropInt(properties, WINDOW_Y_PROP, -1);
		windowBounds.width = getPropInt(properties, WINDOW_WIDTH_PROP, 900);
		windowBounds.height = getPropInt(properties, WINDOW_HEIGHT_PROP, 800);
		
		sourceFormat = getPropInt(properties, SOURCE_FORMAT_PROP, 0);
		// All six find flags default to off when absent.
		findMatchCase = getPropInt(properties, FIND_MATCH_CASE_PROP, 0) == 1;
		findWholeWord = getPropInt(properties, FIND_WHOLE_WORD_PROP, 0) == 1;
		findMatchMinusUnderscore = getPropInt(properties, FIND_MATCH_MIN_UND_PROP, 0) == 1;
		findBackwardSearch = getPropInt(properties, FIND_BACKWARD_SEARCH_PROP, 0) == 1;
		findWrapSearch = getPropInt(properties, FIND_WRAP_PROP, 0) == 1;
		findTopSearch = getPropInt(properties, FIND_TOP_SEARCH_PROP, 0) == 1;
		expandCopiesOnLoad = getPropInt(properties, EXPAND_COPY_ON_LOAD_PROP, 0) == 1;

        maxGotoEntries = getPropInt(properties, MAX_GOTO_ENTRIES_PROP, 25);
        
		// Entries are appended in the order getSettings returns them, and that order, not the
		// creation order below, is what callers iterate.
		List<FontAndColors> list = new ArrayList<FontAndColors>();		
		// Root of the source-editor group: it has its own font, background and foreground, and the
		// editor entries below name it as parent to inherit whatever they leave null. It has no
		// type, so it never follows the look and feel. The font defaults to monospaced, style 0,
		// size 12.
		FontAndColors fontAndColors = new FontAndColors(null, SOURCE_CODE, new Font(properties.getProperty(SOURCE_CODE_PROP
			+ FONT_NAME_SFX, "monospaced"), getPropInt(properties, SOURCE_CODE_PROP
			+ FONT_STYLE_SFX, 0), getPropInt(properties,
			SOURCE_CODE_PROP + FONT_SIZE_SFX, 12)), getPropColor(properties, SOURCE_CODE_PROP
			+ BACKGROUND_SFX, Color.white), getPropColor(properties,
			SOURCE_CODE_PROP + FOREGROUND_SFX, Color.black));
		
		// Only a background is stored. Font and foreground come from Source code, and saveSettings
		// writes just the background.
		list.add(new FontAndColors(fontAndColors, BREAKPOINT_COLUMN, null, getPropColor(
			properties, BREAKPOINT_COLUMN_PROP + BACKGROUND_SFX, new Color(153, 186, 243)), null));
		list.add(new FontAndColors(fontAndColors, BREAKPOINT_LINE, null, getPropColor(
			properties, BREAKPOINT_LINE_PROP + BACKGROUND_SFX, new Color(255, 227, 189)), null));
		// Entry with no parent, so it carries a full font and both colors. The stored colors apply
		// only while its def_laf flag is false; by default the flag is absent and the colors
		// follow ControlType.LIST.
		FontAndColors fontAndColorsBeeListBKPs = new FontAndColors(null, BREAKPOINT_LIST, new Font(properties.getProperty(
			BREAKPOINT_LIST_PROP + FONT_NAME_SFX, "dialog"), getPropInt(properties,
			BREAKPOINT_LIST_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			BREAKPOINT_LIST_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, BREAKPOINT_LIST_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, BREAKPOINT_LIST_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, BREAKPOINT_LIST_PROP),
			ControlType.LIST);
		list.add(fontAndColorsBeeListBKPs);
		// Selected variant. It takes its font from the list entry above but keeps its own colors
		// and look-and-feel flag, read under the _SELECTED property names.
		list.add(new FontAndColors(fontAndColorsBeeListBKPs, BREAKPOINT_LIST_SELECTED,
			null, getPropColor(properties, BREAKPOINT_LIST_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				BREAKPOINT_LIST_SELECTED_PROP + FOREGROUND_SFX, Color.black),
					getPropInheritFromLaf(properties, BREAKPOINT_LIST_SELECTED_PROP),
					ControlType.LIST_SELECTED));
					
		FontAndColors fontAndColorsCommandHistory = new FontAndColors(null, CMD_HISTORY, new Font(properties.getProperty(
			CMD_HISTORY_PROP + FONT_NAME_SFX, "dialog"), getPropInt(properties,
			CMD_HISTORY_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			CMD_HISTORY_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, CMD_HISTORY_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, CMD_HISTORY_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, CMD_HISTORY_PROP),
			ControlType.LIST);
		list.add(fontAndColorsCommandHistory);
		list.add(new FontAndColors(fontAndColorsCommandHistory, CMD_HISTORY_SELECTED,
			null, getPropColor(properties, CMD_HISTORY_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				CMD_HISTORY_SELECTED_PROP + FOREGROUND_SFX, Color.black),
					getPropInheritFromLaf(properties, CMD_HISTORY_SELECTED_PROP),
					ControlType.LIST_SELECTED));
		
		// Syntax-color entries store only a foreground; background and font resolve to Source
		// code.
		list.add(new FontAndColors(fontAndColors, COMMENTS, null, null, getPropColor(
			properties, COMMENTS_PROP + FOREGROUND_SFX, new Color(128, 128, 0))));
			
		FontAndColors fontAndColorsBeeConsole = new FontAndColors(null, CONSOLE, new Font(properties.getProperty(
			CONSOLE_PROP + FONT_NAME_SFX, "monospaced"), getPropInt(properties,
			CONSOLE_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			CONSOLE_PROP + FONT_SIZE_SFX, 12)),
			getPropColor(properties, CONSOLE_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, CONSOLE_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, CONSOLE_PROP),
			ControlType.TEXT_AREA);
		list.add(fontAndColorsBeeConsole);
		list.add(new FontAndColors(fontAndColorsBeeConsole, CONSOLE_SELECTED,
			null, getPropColor(properties, CONSOLE_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				CONSOLE_SELECTED_PROP + FOREGROUND_SFX, Color.black),
				getPropInheritFromLaf(properties, CONSOLE_SELECTED_PROP),
				ControlType.TEXT_AREA_SELECTED));
		// Has no type, so its red default applies under any look and feel. Font and background
		// come from Console, so the background can still follow the look and feel through
		// Console's flag.
		list.add(new FontAndColors(fontAndColorsBeeConsole, CONSOLE_STDERR, null, null, getPropColor(
			properties, CONSOLE_STDERR_PROP + FOREGROUND_SFX, Color.red)));
		
			
		// Has no font or colors of its own. It groups the Level children and resolves every
		// attribute through Source code.
		FontAndColors copySource = new FontAndColors(fontAndColors, COPY_SOURCE, null,
			null, null);
		list.add(copySource);
		// Each ';'-separated token becomes one "Level n" child of Copy source, numbered from 1.
		// The default pattern gives Level 1, Level 2 and Level 3. Each token is parsed into a
		// Color with Integer.parseInt; a non-numeric token takes the Source code background.
		StringTokenizer tokenizer = new StringTokenizer(copySourcePattern, ";");
		// The array is sized by the token count. StringTokenizer skips empty tokens, so "1;;2"
		// gives two levels and an empty pattern gives none.
		FontAndColors[] children = new FontAndColors[tokenizer.countTokens()];
		for (int i = 0; i < children.length; i++) {
			Color levelColor;
			try {
				levelColor = new Color(Integer.parseInt(tokenizer.nextToken()));
			} catch (NumberFormatException e) {
				// Source code has no type, so this returns its stored background, never a
				// look-and-feel color.
				levelColor = fontAndColors.getBackground();
			}
			// Level children get Source code as parent, not Copy source, so their font and
			// foreground come from Source code directly.
			children[i] = new FontAndColors(fontAndColors, COPY_SOURCE_COLOR_PATTERN_PREFIX
				+ (i + 1), null, levelColor, null);
		}
		// The children are attached only to Copy source and never added to the list, so they stay
		// out of getSettings and htSettings.
		copySource.setChildren(children);
		// Current line stores both colors, defaulting to a yellow background with black text; the
		// font comes from Source code.
		list.add(new FontAndColors(fontAndColors, CURRENT_LINE, null, getPropColor(
			properties, CURRENT_LINE_PROP + BACKGROUND_SFX, Color.yellow),
			getPropColor(properties, CURRENT_LINE_PROP + FOREGROUND_SFX, Color.black)));
		// Display tree area follows ControlType.LIST when inheriting, like the other list-style
		// entries.
		FontAndColors fontAndColorsBeeHedgehogsPane = new FontAndColors(null, DISPLAY_TREE, new Font(properties.getProperty(
			DISPLAY_TREE_PROP + FONT_NAME_SFX, "dialog"), getPropInt(properties,
			DISPLAY_TREE_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			DISPLAY_TREE_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, DISPLAY_TREE_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, DISPLAY_TREE_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, DISPLAY_TREE_PROP),
			ControlType.LIST);
		list.add(fontAndColorsBeeHedgehogsPane);
		list.add(new FontAndColors(fontAndColorsBeeHedgehogsPane, DISPLAY_TREE_SELECTED,
			null, getPropColor(properties, DISPLAY_TREE_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				DISPLAY_TREE_SELECTED_PROP + FOREGROUND_SFX, Color.black),
				getPropInheritFromLaf(properties, DISPLAY_TREE_SELECTED_PROP),
				ControlType.LIST_SELECTED));
		list.add(new FontAndColors(fontAndColors, FIGURATIVE_CONSTS, null, null, getPropColor(
			properties, FIGURATIVE_CONSTS_PROP + FOREGROUND_SFX, new Color(204, 102, 0))));
		// The search highlight has both colors of its own, defaulting to (49, 106, 197) behind
		// white text, but shares the Source code font.
		list.add(new FontAndColors(fontAndColors, HIGHLIGHTED_BY_SEARCH, null, getPropColor(
			properties, HIGHLIGHT_BY_SEARCH_PROP + BACKGROUND_SFX, new Color(49, 106, 197)),
			getPropColor(properties, HIGHLIGHT_BY_SEARCH_PROP + FOREGROUND_SFX, Color.white)));
		list.add(new FontAndColors(fontAndColors, KEYWORDS, null, null, getPropColor(
			properties, KEYWORDS_PROP + FOREGROUND_SFX, new Color(0, 0, 255))));
		list.add(new FontAndColors(fontAndColors, LEV_NUMS, null, null, getPropColor(
			properties, LEVEL_NUMBER_PROP + FOREGROUND_SFX, new Color(204, 0, 204))));
		FontAndColors fontAndColorsBeeLineCommand = new FontAndColors(null, LINE_COMMAND, new Font(properties.getProperty(
			LINE_COMMAND_PROP + FONT_NAME_SFX, "monospaced"), getPropInt(properties,
			LINE_COMMAND_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			LINE_COMMAND_PROP + FONT_SIZE_SFX, 12)),
			getPropColor(properties, LINE_COMMAND_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, LINE_COMMAND_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, LINE_COMMAND_PROP),
			ControlType.TEXT_AREA);
		list.add(fontAndColorsBeeLineCommand);
		list.add(new FontAndColors(fontAndColorsBeeLineCommand, LINE_COMMAND_SELECTED,
			null, getPropColor(properties, LINE_COMMAND_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				LINE_COMMAND_SELECTED_PROP + FOREGROUND_SFX, Color.black),
				getPropInheritFromLaf(properties, LINE_COMMAND_SELECTED_PROP),
				ControlType.TEXT_AREA_SELECTED));
		// The line number column has both colors of its own but takes its font from Source code,
		// so font changes there also resize the line numbers.
		list.add(new FontAndColors(fontAndColors, LINE_NUMBER_COLUMN, null, getPropColor(
			properties, LINE_NUMBER_COLUMN_PROP + BACKGROUND_SFX, new Color(236, 233, 216)),
			getPropColor(properties, LINE_NUMBER_COLUMN_PROP + FOREGROUND_SFX, new Color(120, 120, 120))));

		FontAndColors fontAndColorsBeeListMonitor = new FontAndColors(null, MONITOR_LIST, new Font(properties.getProperty(
			MONITOR_LIST_PROP + FONT_NAME_SFX, "dialog"), getPropInt(properties,
			MONITOR_LIST_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			MONITOR_LIST_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, MONITOR_LIST_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, MONITOR_LIST_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, MONITOR_LIST_PROP),
			ControlType.LIST);
		list.add(fontAndColorsBeeListMonitor);
		list.add(new FontAndColors(fontAndColorsBeeListMonitor, MONITOR_LIST_SELECTED,
			null, getPropColor(properties, MONITOR_LIST_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				MONITOR_LIST_SELECTED_PROP + FOREGROUND_SFX, Color.black),
				getPropInheritFromLaf(properties, MONITOR_LIST_SELECTED_PROP),
				ControlType.LIST_SELECTED));
		
		list.add(new FontAndColors(fontAndColors, NUMBERS, null, null, getPropColor(
			properties, NUMBERS_PROP + FOREGROUND_SFX, new Color(204, 0, 0))));
			
		// The output area is typed TEXT_AREA, so while inheriting its colors come from the
		// TextArea keys; the font defaults to monospaced 12.
		FontAndColors fontAndColorsPerformStack = new FontAndColors(null, OUTPUT_AREA, new Font(properties.getProperty(
			OUTPUT_AREA_PROP + FONT_NAME_SFX, "monospaced"), getPropInt(properties,
			OUTPUT_AREA_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			OUTPUT_AREA_PROP + FONT_SIZE_SFX, 12)),
			getPropColor(properties, OUTPUT_AREA_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, OUTPUT_AREA_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, OUTPUT_AREA_PROP),
			ControlType.TEXT_AREA);
		list.add(fontAndColorsPerformStack);
		list.add(new FontAndColors(fontAndColorsPerformStack, OUTPUT_AREA_SELECTED,
			null, getPropColor(properties, OUTPUT_AREA_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				OUTPUT_AREA_SELECTED_PROP + FOREGROUND_SFX, Color.black),
				getPropInheritFromLaf(properties, OUTPUT_AREA_SELECTED_PROP),
				ControlType.TEXT_AREA_SELECTED));
		// Like Console StdErr, this has no flag of its own; only its red foreground is stored.
		list.add(new FontAndColors(fontAndColorsPerformStack, OUTPUT_AREA_STDERR, null, null, getPropColor(
			properties, OUTPUT_AREA_STDERR_PROP + FOREGROUND_SFX, Color.red)));
		
		FontAndColors fontAndColorsBeeListStack = new FontAndColors(null, PERFORM_STACK, new Font(properties.getProperty(
			PERFORM_STACK_PROP + FONT_NAME_SFX, "dialog"), getPropInt(properties,
			PERFORM_STACK_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			PERFORM_STACK_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, PERFORM_STACK_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, PERFORM_STACK_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, PERFORM_STACK_PROP),
			ControlType.LIST);
		list.add(fontAndColorsBeeListStack);
		list.add(new FontAndColors(fontAndColorsBeeListStack, PERFORM_STACK_SELECTED,
			null, getPropColor(properties, PERFORM_STACK_SELECTED_PROP + BACKGROUND_SFX,
				new Color(204, 204, 255)), getPropColor(properties,
				PERFORM_STACK_SELECTED_PROP + FOREGROUND_SFX, Color.black),
				getPropInheritFromLaf(properties, PERFORM_STACK_SELECTED_PROP),
				ControlType.LIST_SELECTED));
			
		// Source code was created first so the entries above could reference it, but it enters the
		// list only here, after the Perform stack entries.
		list.add(fontAndColors);
		// The name built here equals SOURCE_CODE_SELECTED, so lookups by that constant find this
		// entry. Only its background is its own.
		list.add(new FontAndColors(fontAndColors, SOURCE_CODE + " (selected)", null,
			getPropColor(properties, SOURCE_CODE_SELECTED_PROP + BACKGROUND_SFX,
				new Color(232, 242, 254)), null));
						
		list.add(new FontAndColors(fontAndColors, STATEMENTS, null, null, getPropColor(
			properties, STATEMENTS_PROP + FOREGROUND_SFX, new Color(255, 0, 153))));
		list.add(new FontAndColors(fontAndColors, STRINGS, null, null, getPropColor(
			properties, STRINGS_PROP + FOREGROUND_SFX, new Color(0, 128, 0))));
		FontAndColors fontAndColorsBeeListThread = new FontAndColors(null, THREAD_LIST, new Font(properties.getProperty(
			THREAD_LIST_PROP + FONT_NAME_SFX, "dialog"), getPropInt(properties,
			THREAD_LIST_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			THREAD_LIST_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, THREAD_LIST_PROP + BACKGROUND_SFX, Color.white),
			getPropColor(properties, THREAD_LIST_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, THREAD_LIST_PROP),
			ControlType.LIST);
		list.add(fontAndColorsBeeListThread);
		// The tooltip entry has no parent and has type TOOLTIP. With def_laf absent, its colors
		// come from UIManager's ToolTip keys, falling back to (255, 255, 153) and black.
		list.add(new FontAndColors(null, DISPLAY_VARIABLE_TOOLTIP, new Font(properties.getProperty(
			DISPLAY_VAR_TOOLTIP_PROP + FONT_NAME_SFX, "sansserif"), getPropInt(properties,
			DISPLAY_VAR_TOOLTIP_PROP + FONT_STYLE_SFX, Font.PLAIN), getPropInt(properties,
			DISPLAY_VAR_TOOLTIP_PROP + FONT_SIZE_SFX, 10)), 
			getPropColor(properties, DISPLAY_VAR_TOOLTIP_PROP + BACKGROUND_SFX, new Color(255, 255, 153)),
			getPropColor(properties, DISPLAY_VAR_TOOLTIP_PROP + FOREGROUND_SFX, Color.black),
			getPropInheritFromLaf(properties, DISPLAY_VAR_TOOLTIP_PROP),
			ControlType.TOOLTIP));
		FontAndColors[] array = new FontAndColors[list.size()];
		list.toArray(array);
		// setSettings fills htSettings, which every name-based accessor and saveSettings depend
		// on, so this call has to come after every entry has been added.
		setSettings(array);

		// styles and stylesValues are parallel arrays: index i of one names the Font style at
		// index i of the other. For example, index 3 is "Bold Italic", with BOLD | ITALIC equal to
		// 3.
		styles = new String[] { "Plain", "Italic", "Bold", "Bold Italic" };
		stylesValues = new int[] { Font.PLAIN, Font.ITALIC, Font.BOLD,
			Font.BOLD | Font.ITALIC };
		// The installed font families are queried once at class initialization, so fonts installed
		// later are not listed.
		fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
	}
	
	public static String[] getFonts() {
		return fonts;
	}
	
	public static String[] getStylesNames() {
		return styles;
	}
	
	public static int[] getStylesValues() {
		return stylesValues;
	}	
	
	/**
	 * Returns the array itself, so changes callers make to its entries are also seen through the
	 * name index.
	 */
	public static FontAndColors[] getSettings() {
		return settings;
	}

	/**
	 * Replaces the array and rebuilds the name index from scratch. If two entries share a name,
	 * the later one wins in htSettings while both stay in the array. Children of entries are not
	 * indexed.
	 */
	public static void setSettings(FontAndColors[] settings) {
		
		Settings.settings = settings;
		
		htSettings.clear();
		for (FontAndColors fac : Settings.settings) {
			htSettings.put(fac.getName(), fac);
		}
	}
	
	/**
	 * Builds a new property set from the current static values and the resolved fonts and colors,
	 * then overwrites the file at IS_DEBUGGER_PROPERTIES. Keys that were in the file but are not
	 * produced here are not carried over. Write failures are ignored, so the call returns normally
	 * whether or not the file changed.
	 */
	public static void saveSettings() {
		
		SortedProperties sortedProperties = new SortedProperties();

		// Settings
		sortedProperties.setProperty(MAX_HEX_DUMP_LENGTH_PROP, Integer.toString(maxHexDumpLength));
		sortedProperties.setProperty(HEX_DUMP_START_PROP, Integer.toString(hexDumpStartOffset));
		sortedProperties.setProperty(MAX_ARRAY_LENGTH_PROP, Integer.toString(maxArrayLength));
		sortedProperties.setProperty(ARRAY_START_PROP, Integer.toString(arrayStartOffset));
		sortedProperties.setProperty(MAX_TEXT_VALUE_LENGTH_PROP,
				Integer.toString(maxTextValueLength));
		sortedProperties.setProperty(MAX_TEXT_VALUE_LENGTH_OUTPUT_PROP,
				Integer.toString(maxTextValueLengthOutput));
		// Booleans are written as 1 or 0, matching the "== 1" test used when loading.
		sortedProperties.setProperty(AUTOSAVE_PROP, Integer.toString(autoSave
			? 1
			: 0));
			
		sortedProperties.setProperty(CONSOLE_ATTACHED_PROP, Integer.toString(consoleAttached
			? 1
			: 0));
			
		sortedProperties.setProperty(SHOW_CONSOLE_PROP, Integer.toString(showConsole
			? 1
			: 0));
			
		sortedProperties.setProperty(SESSION_FILENAME_PROP, sessionOutputFileName);
			
		sortedProperties.setProperty(HEX_PROP, Integer.toString(hexOption
			? 1
			: 0));
			
			
		// String.valueOf on the int gives the same "1" or "0" text as Integer.toString.
		sortedProperties.setProperty(EXPAND_COPY_ON_LOAD_PROP, String
			.valueOf(expandCopiesOnLoad ? 1 : 0));
			
		sortedProperties.setProperty(MAX_GOTO_ENTRIES_PROP, Integer.toString(maxGotoEntries));
	
		// Find dialog
		sortedProperties.setProperty(FIND_BACKWARD_SEARCH_PROP, Integer.toString(findBackwardSearch
			? 1
			: 0));
		
		sortedProperties.setProperty(FIND_WHOLE_WORD_PROP, Integer.toString(findWholeWord
			? 1
			: 0));
		
		sortedProperties.setProperty(FIND_WRAP_PROP, Integer.toString(findWrapSearch
			? 1
			: 0));
		
		sortedProperties.setProperty(FIND_MATCH_CASE_PROP, Integer.toString(findMatchCase
			? 1
			: 0));
			
		sortedProperties.setProperty(FIND_MATCH_MIN_UND_PROP, Integer.toString(findMatchMinusUnderscore
				? 1
				: 0));	
			
		sortedProperties.setProperty(FIND_TOP_SEARCH_PROP, Integer.toString(findTopSearch
			? 1
			: 0));
		
		// Variable hint and hand mouse
		sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_DELAY_PROP,
			Integer.toString(variableHintDelay));

		sortedProperties.setProperty(VAR_HAND_MOUSE_DELAY_PROP,
				Integer.toString(variableHandMouseDelay));
		
		sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_ENABLED_PROP, Integer
			.toString(variableHintEnabled
				? 1
				: 0));
			
		sortedProperties.setProperty(VAR_HAND_MOUSE_ENABLED_PROP, Integer
				.toString(variableHandMouseEnabled
					? 1
					: 0));
						
		sortedProperties.setProperty(BREAKPOINT_DEFAULT_EN_STATE_PROP, Integer
			.toString(defaultBreakpointEnabledState
				? 1
				: 0));
			
		sortedProperties.setProperty(MONITOR_DEFAULT_EN_STATE_PROP, Integer
			.toString(defaultMonitorEnabledState
				? 1
				: 0));
				
		sortedProperties.setProperty(ASK_QUIT_CONFIRM_PROP, Integer
				.toString(askConfirmWhenQuit
					? 1
					: 0));
					
		sortedProperties.setProperty(ASK_RESTART_CONFIRM_PROP, Integer
				.toString(askConfirmWhenRestart
					? 1
					: 0));
					
		sortedProperties.setProperty(ASK_EXIT_CONFIRM_PROP, Integer
				.toString(askConfirmWhenExit
					? 1
					: 0));
					
	
		sortedProperties.setProperty(EXIT_AFTER_TERMINATION_PROP, Integer.toString(exitAfterTermination
				? 1
				: 0));	
		
		sortedProperties.setProperty(AUTOCONNECT_PROP, Integer.toString(autoConnect
				? 1
				: 0));
			
		sortedProperties.setProperty(AUTOCONNECT_DELAY_PROP,
				Integer.toString(autoConnectDelay));
				
				
		sortedProperties.setProperty(FORCE_STOP_RUN_PROP, Integer.toString(forceStopRun
				? 1
				: 0));	
				
		sortedProperties.setProperty(MAIN_SPLITPANE_DIV_LOC_PROP,
				Integer.toString(mainSplitPaneDividerLocation));
				
		sortedProperties.setProperty(OUTPUT_SPLITPANE_DIV_LOC_PROP,
				Integer.toString(outputSplitPaneDividerLocation));
					
		sortedProperties.setProperty(SRC_SPLITPANE_DIV_LOC_PROP,
				Integer.toString(sourceSplitPaneDividerLocation));
				
		sortedProperties.setProperty(VAR_SPLITPANE_DIV_LOC_PROP,
				Integer.toString(variableSplitPaneDividerLocation));

		// Column widths
		sortedProperties.setProperty(MONITOR_LIST_COL_NAME_WIDTH_PROP, Integer
			.toString(monitorTableNameColumnWidth));
			
		sortedProperties.setProperty(MONITOR_LIST_COL_VALUE_WIDTH_PROP, Integer
			.toString(monitorTableValueColumnWidth));
			
			
		sortedProperties.setProperty(PERFORM_STACK_COL_PAR_WIDTH_PROP, Integer
			.toString(callStackTableParagraphColumnWidth));
			
		sortedProperties.setProperty(PERFORM_STACK_COL_LOC_WIDTH_PROP, Integer
			.toString(callStackTableLocationColumnWidth));
			
		sortedProperties.setProperty(PERFORM_STACK_COL_PROG_WIDTH_PROP, Integer
			.toString(callStackTableProgramColumnWidth));
		
		sortedProperties.setProperty(THREAD_LIST_COL_NAME_WIDTH_PROP, Integer
				.toString(threadTableNameColumnWidth));
				
		sortedProperties.setProperty(THREAD_LIST_COL_PAR_WIDTH_PROP, Integer
				.toString(threadTableParagraphColumnWidth));
				
		sortedProperties.setProperty(THREAD_LIST_COL_PROG_WIDTH_PROP, Integer
				.toString(threadTableProgramColumnWidth));
		
		// Window state and bounds
		sortedProperties.setProperty(WINDOW_STATE_PROP, ""+windowState);
		// Written as decimal strings that getPropInt parses back on the next start.
		sortedProperties.setProperty(WINDOW_X_PROP, ""+windowBounds.x);
		sortedProperties.setProperty(WINDOW_Y_PROP, ""+windowBounds.y);
		sortedProperties.setProperty(WINDOW_WIDTH_PROP, ""+windowBounds.width);
		sortedProperties.setProperty(WINDOW_HEIGHT_PROP, ""+windowBounds.height);
		
		sortedProperties.setProperty(SOURCE_FORMAT_PROP, ""+sourceFormat);	
			
		// Colors and Fonts
		
		// Source code 
		sortedProperties.setProperty(SOURCE_CODE_PROP + FONT_NAME_SFX, getFont(SOURCE_CODE).getName());
		// Fonts are saved as name, style bits and point size, the same three values the static
		// initializer passes to new Font.
		sortedProperties.setProperty(SOURCE_CODE_PROP + FONT_STYLE_SFX, ""
			+ getFont(SOURCE_CODE).getStyle());
		sortedProperties.setProperty(SOURCE_CODE_PROP + FONT_SIZE_SFX, ""
			+ getFont(SOURCE_CODE).getSize());
		// The resolved color is saved. For Source code this is always its stored color, since it
		// has no type.
		sortedProperties.setProperty(SOURCE_CODE_PROP + BACKGROUND_SFX, ""
			+ getBackground(SOURCE_CODE).getRGB());
		sortedProperties.setProperty(SOURCE_CODE_PROP + FOREGROUND_SFX, ""
			+ getForeground(SOURCE_CODE).getRGB());
			
		// Source code selected
		sortedProperties.setProperty(SOURCE_CODE_SELECTED_PROP + BACKGROUND_SFX, ""
			+ getBackground(SOURCE_CODE + " (selected)").getRGB());
			
		// Comments
		sortedProperties.setProperty(COMMENTS_PROP + FOREGROUND_SFX, ""
			+ getForeground(COMMENTS).getRGB());

		// Keywords
		sortedProperties.setProperty(KEYWORDS_PROP + FOREGROUND_SFX, ""
			+ getForeground(KEYWORDS).getRGB());
			
		// Strings
		sortedProperties.setProperty(STRINGS_PROP + FOREGROUND_SFX, ""
			+ getForeground(STRINGS).getRGB());
			
		// Numbers
		sortedProperties.setProperty(NUMBERS_PROP + FOREGROUND_SFX, ""
			+ getForeground(NUMBERS).getRGB());
			
		// Statements
		sortedProperties.setProperty(STATEMENTS_PROP + FOREGROUND_SFX, ""
			+ getForeground(STATEMENTS).getRGB());
		
		// Level numbers
		sortedProperties.setProperty(LEVEL_NUMBER_PROP + FOREGROUND_SFX, ""
			+ getForeground(LEV_NUMS).getRGB());
			
		// Figurative constants
		sortedProperties.setProperty(FIGURATIVE_CONSTS_PROP + FOREGROUND_SFX, ""
			+ getForeground(FIGURATIVE_CONSTS).getRGB());
			
		// Breakpoint line
		sortedProperties.setProperty(BREAKPOINT_LINE_PROP + BACKGROUND_SFX, ""
			+ getBackground(BREAKPOINT_LINE).getRGB());			

		// Current line
		sortedProperties.setProperty(CURRENT_LINE_PROP + BACKGROUND_SFX, ""
			+ getBackground(CURRENT_LINE).getRGB());
		sortedProperties.setProperty(CURRENT_LINE_PROP + FOREGROUND_SFX, ""
			+ getForeground(CURRENT_LINE).getRGB());
			
		// Highlighted by search 
		sortedProperties.setProperty(HIGHLIGHT_BY_SEARCH_PROP + BACKGROUND_SFX, ""
			+ getBackground(HIGHLIGHTED_BY_SEARCH).getRGB());
		sortedProperties.setProperty(HIGHLIGHT_BY_SEARCH_PROP + FOREGROUND_SFX, ""
			+ getForeground(HIGHLIGHTED_BY_SEARCH).getRGB());
			
		// Line number column
		sortedProperties.setProperty(LINE_NUMBER_COLUMN_PROP + BACKGROUND_SFX, ""
			+ getBackground(LINE_NUMBER_COLUMN).getRGB());
		sortedProperties.setProperty(LINE_NUMBER_COLUMN_PROP + FOREGROUND_SFX, ""
			+ getForeground(LINE_NUMBER_COLUMN).getRGB());
			
			
		// Breakpoint column 
		sortedProperties.setProperty(BREAKPOINT_COLUMN_PROP + BACKGROUND_SFX, ""
			+ getBackground(BREAKPOINT_COLUMN).getRGB());
		
		// OUTPUT AREA
		sortedProperties.setProperty(OUTPUT_AREA_PROP + FONT_NAME_SFX, getFont(OUTPUT_AREA).getName());
		sortedProperties.setProperty(OUTPUT_AREA_PROP + FONT_STYLE_SFX, ""
			+ getFont(OUTPUT_AREA).getStyle());
		sortedProperties.setProperty(OUTPUT_AREA_PROP + FONT_SIZE_SFX, ""
			+ getFont(OUTPUT_AREA).getSize());
			
		// The flag is written as "true" or "false", and colors are written only when it is false,
		// because otherwise getBackground would return the look-and-feel color. When the flag is
		// true the file has no color keys for the entry, so the next load stores the built-in
		// default colors under it.
		boolean def_laf = isInheritFromLaf(OUTPUT_AREA);
		sortedProperties.setProperty(OUTPUT_AREA_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {	
			sortedProperties.setProperty(OUTPUT_AREA_PROP + BACKGROUND_SFX, ""
				+ getBackground(OUTPUT_AREA).getRGB());
			sortedProperties.setProperty(OUTPUT_AREA_PROP + FOREGROUND_SFX, ""
					+ getForeground(OUTPUT_AREA).getRGB());
		}

		// Selected entries have their own flag, saved separately from their parent's.
		def_laf = isInheritFromLaf(OUTPUT_AREA_SELECTED);
		sortedProperties.setProperty(OUTPUT_AREA_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(OUTPUT_AREA_SELECTED_PROP + BACKGROUND_SFX, ""
					+ getBackground(OUTPUT_AREA_SELECTED).getRGB());
			sortedProperties.setProperty(OUTPUT_AREA_SELECTED_PROP + FOREGROUND_SFX, ""
				+ getForeground(OUTPUT_AREA_SELECTED).getRGB());
		}
		
		// Stderr entries have no flag of their own, so their foreground is always written.
		sortedProperties.setProperty(OUTPUT_AREA_STDERR_PROP + FOREGROUND_SFX, ""
			+ getForeground(OUTPUT_AREA_STDERR).getRGB());
		
		// CONSOLE
		sortedProperties.setProperty(CONSOLE_PROP + FONT_NAME_SFX, getFont(CONSOLE).getName());
		sortedProperties.setProperty(CONSOLE_PROP + FONT_STYLE_SFX, ""
			+ getFont(CONSOLE).getStyle());
		sortedProperties.setProperty(CONSOLE_PROP + FONT_SIZE_SFX, ""
			+ getFont(CONSOLE).getSize());
		
		def_laf = isInheritFromLaf(CONSOLE);
		sortedProperties.setProperty(CONSOLE_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(CONSOLE_PROP + BACKGROUND_SFX, ""
				+ getBackground(CONSOLE).getRGB());
			sortedProperties.setProperty(CONSOLE_PROP + FOREGROUND_SFX, ""
				+ getForeground(CONSOLE).getRGB());
		}
		def_laf = isInheritFromLaf(CONSOLE_SELECTED);
		sortedProperties.setProperty(CONSOLE_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(CONSOLE_SELECTED_PROP + BACKGROUND_SFX, ""
					+ getBackground(CONSOLE_SELECTED).getRGB());
			sortedProperties.setProperty(CONSOLE_SELECTED_PROP + FOREGROUND_SFX, ""
				+ getForeground(CONSOLE_SELECTED).getRGB());
		}
		
		sortedProperties.setProperty(CONSOLE_STDERR_PROP + FOREGROUND_SFX, ""
			+ getForeground(CONSOLE_STDERR).getRGB());
	
			
		// LINE COMMAND
		sortedProperties.setProperty(LINE_COMMAND_PROP + FONT_NAME_SFX, getFont(LINE_COMMAND).getName());
		sortedProperties.setProperty(LINE_COMMAND_PROP + FONT_STYLE_SFX, ""
			+ getFont(LINE_COMMAND).getStyle());
		sortedProperties.setProperty(LINE_COMMAND_PROP + FONT_SIZE_SFX, ""
			+ getFont(LINE_COMMAND).getSize());
		def_laf = isInheritFromLaf(LINE_COMMAND);
		sortedProperties.setProperty(LINE_COMMAND_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {			
			sortedProperties.setProperty(LINE_COMMAND_PROP + BACKGROUND_SFX, ""
				+ getBackground(LINE_COMMAND).getRGB());
			sortedProperties.setProperty(LINE_COMMAND_PROP + FOREGROUND_SFX, ""
				+ getForeground(LINE_COMMAND).getRGB());
		}
		
		def_laf = isInheritFromLaf(LINE_COMMAND_SELECTED);
		sortedProperties.setProperty(LINE_COMMAND_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {	
			sortedProperties.setProperty(LINE_COMMAND_SELECTED_PROP + BACKGROUND_SFX, ""
				+ getBackground(LINE_COMMAND_SELECTED).getRGB());
			sortedProperties.setProperty(LINE_COMMAND_SELECTED_PROP + FOREGROUND_SFX, ""
					+ getForeground(LINE_COMMAND_SELECTED).getRGB());
		}
		
		
		// Variable hint 
		sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_NAME_SFX, getFont(DISPLAY_VARIABLE_TOOLTIP).getName());
		sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_STYLE_SFX, ""
			+ getFont(DISPLAY_VARIABLE_TOOLTIP).getStyle());
		sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FONT_SIZE_SFX, ""
			+ getFont(DISPLAY_VARIABLE_TOOLTIP).getSize());
		// The tooltip follows the same rule: its colors are written only when it does not inherit
		// from the look and feel.
		def_laf = isInheritFromLaf(DISPLAY_VARIABLE_TOOLTIP);
		sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_PROP + BACKGROUND_SFX, ""
				+ getBackground(DISPLAY_VARIABLE_TOOLTIP).getRGB());
			sortedProperties.setProperty(DISPLAY_VAR_TOOLTIP_PROP + FOREGROUND_SFX, ""
				+ getForeground(DISPLAY_VARIABLE_TOOLTIP).getRGB());
		}
			
		// Perform stack
		
		sortedProperties.setProperty(PERFORM_STACK_PROP + FONT_NAME_SFX, getFont(PERFORM_STACK).getName());
		sortedProperties.setProperty(PERFORM_STACK_PROP + FONT_STYLE_SFX, ""
			+ getFont(PERFORM_STACK).getStyle());
		sortedProperties.setProperty(PERFORM_STACK_PROP + FONT_SIZE_SFX, ""
			+ getFont(PERFORM_STACK).getSize());
			
		def_laf = isInheritFromLaf(PERFORM_STACK);
		sortedProperties.setProperty(PERFORM_STACK_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {			
			sortedProperties.setProperty(PERFORM_STACK_PROP + BACKGROUND_SFX, ""
				+ getBackground(PERFORM_STACK).getRGB());
			sortedProperties.setProperty(PERFORM_STACK_PROP + FOREGROUND_SFX, ""
				+ getForeground(PERFORM_STACK).getRGB());
		}
		
		def_laf = isInheritFromLaf(PERFORM_STACK_SELECTED);
		sortedProperties.setProperty(PERFORM_STACK_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(PERFORM_STACK_SELECTED_PROP + BACKGROUND_SFX, ""
				+ getBackground(PERFORM_STACK_SELECTED).getRGB());
			sortedProperties.setProperty(PERFORM_STACK_SELECTED_PROP + FOREGROUND_SFX, ""
					+ getForeground(PERFORM_STACK_SELECTED).getRGB());
		}
		
		// Breakpoint list
		sortedProperties.setProperty(BREAKPOINT_LIST_PROP + FONT_NAME_SFX, getFont(BREAKPOINT_LIST).getName());
		sortedProperties.setProperty(BREAKPOINT_LIST_PROP + FONT_STYLE_SFX, ""
			+ getFont(BREAKPOINT_LIST).getStyle());
		sortedProperties.setProperty(BREAKPOINT_LIST_PROP + FONT_SIZE_SFX, ""
			+ getFont(BREAKPOINT_LIST).getSize());
			
		def_laf = isInheritFromLaf(BREAKPOINT_LIST);
		sortedProperties.setProperty(BREAKPOINT_LIST_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(BREAKPOINT_LIST_PROP + BACKGROUND_SFX, ""
				+ getBackground(BREAKPOINT_LIST).getRGB());
			sortedProperties.setProperty(BREAKPOINT_LIST_PROP + FOREGROUND_SFX, ""
				+ getForeground(BREAKPOINT_LIST).getRGB());
		}
		
		def_laf = isInheritFromLaf(BREAKPOINT_LIST_SELECTED);
		sortedProperties.setProperty(BREAKPOINT_LIST_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(BREAKPOINT_LIST_SELECTED_PROP + BACKGROUND_SFX, ""
					+ getBackground(BREAKPOINT_LIST_SELECTED).getRGB());
			sortedProperties.setProperty(BREAKPOINT_LIST_SELECTED_PROP + FOREGROUND_SFX, ""
					+ getForeground(BREAKPOINT_LIST_SELECTED).getRGB());
		}
		
		// Thread list
		sortedProperties.setProperty(THREAD_LIST_PROP + FONT_NAME_SFX, getFont(THREAD_LIST).getName());
		sortedProperties.setProperty(THREAD_LIST_PROP + FONT_STYLE_SFX, ""
			+ getFont(THREAD_LIST).getStyle());
		sortedProperties.setProperty(THREAD_LIST_PROP + FONT_SIZE_SFX, ""
			+ getFont(THREAD_LIST).getSize());
			
		// Thread list has no selected entry, so only its own flag and colors are saved.
		def_laf = isInheritFromLaf(THREAD_LIST);
		sortedProperties.setProperty(THREAD_LIST_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(THREAD_LIST_PROP + BACKGROUND_SFX, ""
				+ getBackground(THREAD_LIST).getRGB());
			sortedProperties.setProperty(THREAD_LIST_PROP + FOREGROUND_SFX, ""
				+ getForeground(THREAD_LIST).getRGB());
		}
		
		// Monitor list
		sortedProperties.setProperty(MONITOR_LIST_PROP + FONT_NAME_SFX, getFont(MONITOR_LIST).getName());
		sortedProperties.setProperty(MONITOR_LIST_PROP + FONT_STYLE_SFX, ""
			+ getFont(MONITOR_LIST).getStyle());
		sortedProperties.setProperty(MONITOR_LIST_PROP + FONT_SIZE_SFX, ""
			+ getFont(MONITOR_LIST).getSize());
			
		def_laf = isInheritFromLaf(MONITOR_LIST);
		sortedProperties.setProperty(MONITOR_LIST_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(MONITOR_LIST_PROP + BACKGROUND_SFX, ""
				+ getBackground(MONITOR_LIST).getRGB());
			sortedProperties.setProperty(MONITOR_LIST_PROP + FOREGROUND_SFX, ""
				+ getForeground(MONITOR_LIST).getRGB());
		}
		
		def_laf = isInheritFromLaf(MONITOR_LIST_SELECTED);
		sortedProperties.setProperty(MONITOR_LIST_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(MONITOR_LIST_SELECTED_PROP + BACKGROUND_SFX, ""
				+ getBackground(MONITOR_LIST_SELECTED).getRGB());
			sortedProperties.setProperty(MONITOR_LIST_SELECTED_PROP + FOREGROUND_SFX, ""
				+ getForeground(MONITOR_LIST_SELECTED).getRGB());
		}
		
		// Command history
		sortedProperties.setProperty(CMD_HISTORY_PROP + FONT_NAME_SFX, getFont(CMD_HISTORY).getName());
		sortedProperties.setProperty(CMD_HISTORY_PROP + FONT_STYLE_SFX, ""
			+ getFont(CMD_HISTORY).getStyle());
		sortedProperties.setProperty(CMD_HISTORY_PROP + FONT_SIZE_SFX, ""
			+ getFont(CMD_HISTORY).getSize());
			
		def_laf = isInheritFromLaf(CMD_HISTORY);
		sortedProperties.setProperty(CMD_HISTORY_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(CMD_HISTORY_PROP + BACKGROUND_SFX, ""
				+ getBackground(CMD_HISTORY).getRGB());
			sortedProperties.setProperty(CMD_HISTORY_PROP + FOREGROUND_SFX, ""
				+ getForeground(CMD_HISTORY).getRGB());
		}
		
		def_laf = isInheritFromLaf(CMD_HISTORY_SELECTED);
		sortedProperties.setProperty(CMD_HISTORY_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(CMD_HISTORY_SELECTED_PROP + BACKGROUND_SFX, ""
				+ getBackground(CMD_HISTORY_SELECTED).getRGB());
			sortedProperties.setProperty(CMD_HISTORY_SELECTED_PROP + FOREGROUND_SFX, ""
				+ getForeground(CMD_HISTORY_SELECTED).getRGB());
		}
		
		// Display tree
		sortedProperties.setProperty(DISPLAY_TREE_PROP + FONT_NAME_SFX, getFont(DISPLAY_TREE).getName());
		sortedProperties.setProperty(DISPLAY_TREE_PROP + FONT_STYLE_SFX, ""
			+ getFont(DISPLAY_TREE).getStyle());
		sortedProperties.setProperty(DISPLAY_TREE_PROP + FONT_SIZE_SFX, ""
			+ getFont(DISPLAY_TREE).getSize());
			
		def_laf = isInheritFromLaf(DISPLAY_TREE);
		sortedProperties.setProperty(DISPLAY_TREE_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(DISPLAY_TREE_PROP + BACKGROUND_SFX, ""
				+ getBackground(DISPLAY_TREE).getRGB());
			sortedProperties.setProperty(DISPLAY_TREE_PROP + FOREGROUND_SFX, ""
				+ getForeground(DISPLAY_TREE).getRGB());
		}
		
		def_laf = isInheritFromLaf(DISPLAY_TREE_SELECTED);
		sortedProperties.setProperty(DISPLAY_TREE_SELECTED_PROP + DEF_LAF_SFX, "" + def_laf);
		if (!def_laf) {
			sortedProperties.setProperty(DISPLAY_TREE_SELECTED_PROP + BACKGROUND_SFX, ""
				+ getBackground(DISPLAY_TREE_SELECTED).getRGB());
			sortedProperties.setProperty(DISPLAY_TREE_SELECTED_PROP + FOREGROUND_SFX, ""
					+ getForeground(DISPLAY_TREE_SELECTED).getRGB());
		}
		
		// Copy source pattern
		sortedProperties.setProperty(COPY_SOURCE_PATTERN_PROP, copySourcePattern);

		// Alias and shortcut tables are added last. Their keys use the debugger.commands.alias.
		// and graphdebugger.shortcut. prefixes, which no key above uses, so nothing set earlier is
		// replaced.
		sortedProperties.putAll(commandAliasis);
		sortedProperties.putAll(shortcuts);
		
		// Declared outside the try so the finally block can close the stream even when store
		// fails.
		PrintStream ps = null;
		try {
			ps = new PrintStream(new FileOutputStream(IS_DEBUGGER_PROPERTIES));
			// store writes the given comment as a header line, then the entries in properties-file
			// format with the escaping that format requires.
			sortedProperties.store(ps, "Debugger settings");
		} catch (Exception e) {
			// Errors opening or writing the file are dropped here, and callers get no signal that
			// saving failed.
			;
		} finally {
			if (ps != null) {
				ps.close();
			}
		}
	}
	
	/**
	 * Splits a shortcut string at its first space into modifiers and key code: "2 83" gives {2,
	 * 83}, and "113" gives {0, 113} because VK_UNDEFINED is zero. Either half that fails to parse
	 * stays VK_UNDEFINED. str must not be null.
	 */
	public static int[] getShortcutParams(String str) {
		int modifiers = KeyEvent.VK_UNDEFINED; 
		int vk = KeyEvent.VK_UNDEFINED;
		int index = str.indexOf(' ');
		// The space must not be the last character. For "2 " the test fails and the else branch
		// tries parseInt("2 "), which throws, so both results stay zero. A leading space, as in "
		// 5", gives modifiers zero, because the empty text fails to parse, and key code 5.
		if (index >= 0 && index < str.length() - 1) {
			try {
				modifiers = Integer.parseInt(str.substring(0, index));
			} catch (NumberFormatException nfe) {
				; // ignore
			}
			try {
				vk = Integer.parseInt(str.substring(index + 1));
			} catch (NumberFormatException nfe) {
				; // ignore
			}
		} else {
			// No usable space: the whole string is treated as a key code, with no modifiers.
			try {
				vk = Integer.parseInt(str);
			} catch (NumberFormatException nfe) {
				; // ignore
			}
		}
		// Element 0 is the modifier mask and element 1 the key code.
		return new int[] {
			modifiers, vk };
	}

	/**
	 * Defaults to false unless the file stores 1.
	 */
	public static boolean isShowConsole() {
		return showConsole;
	}

	public static void setShowConsole(boolean showConsole) {
		Settings.showConsole = showConsole;
	}
	
	/**
	 * Defaults to true, because the loader passes 1 as the default for this key.
	 */
	public static boolean isConsoleAttached() {
		return consoleAttached;
	}
	
	public static void setConsoleAttached(boolean consoleAttached) {
		Settings.consoleAttached = consoleAttached;
	}
	
	public static boolean getExitAfterTermination() {
		return exitAfterTermination;
	}
	
	public static void setExitAfterTermination(boolean exit) {
		Settings.exitAfterTermination = exit;
	}

	/**
	 * Defaults to 25 and is written back by saveSettings under MAX_GOTO_ENTRIES_PROP.
	 */
	public static int getMaxGotoEntries() {
		return maxGotoEntries;
	}

	public static void setMaxGotoEntries(int newGotoEntries) {
		maxGotoEntries = newGotoEntries;
	}

}
