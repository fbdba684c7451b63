/*
 * Keeps the list of client property names that the server is allowed to push, and holds one value
 * per name for each instance, with change notification. A static initializer builds the shared
 * name set once when the class loads. set() checks a name with is(), drops names that are not
 * registered, stores accepted values in a Hashtable and fires a PropertyChangeEvent to the
 * registered listeners. The typed get overloads all read through get(String, String) and fall back
 * to the caller's default when the value is absent, or when it is unparsable in the int case.
 * Listeners are not registered per name, so each one receives events for every accepted property
 * and must check getPropertyName itself.
 */
package com.veltera.gui.client;

import com.veltera.rts.Config;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * This class is used to keep track of all client side configurable properties that may
 * be configured on server side.
 * 
 */
public class CsProperty {

	// All client-side properties prefix
	public static final String PREFIX = "veltera.";

	// Terminal related properties
	public static final String AUTOWRAP              = PREFIX + "terminal.autowrap";
	/**
	 * Each key is the shared PREFIX plus a dotted suffix, so its full text is, for example,
	 * "veltera.terminal.cursor_type". set() and is() match only that exact full text.
	 */
	public static final String CURSOR_TYPE           = PREFIX + "terminal.cursor_type";
	public static final String CURSOR_BLINK          = PREFIX + "terminal.cursor_blink";
	public static final String CURSOR_COLOR          = PREFIX + "terminal.cursor_color";
	public static final String ANTIALIASING          = PREFIX + "terminal.antialiasing";
	public static final String SCREEN_PROMPT         = PREFIX + "terminal.screen_prompt";
	public static final String SYSTEM_KEYS           = PREFIX + "key.system";
	public static final String EF_EXT_MESSAGE        = PREFIX + "gui.ef.ext_message";
	public static final String TERMINAL_DRAG_ENABLED = PREFIX + "terminal.drag_enabled";

	// DateEntry related properties
	public static final String TIME_STYLE        = PREFIX + "gui.date_entry.time";
	public static final String SHORT_DATE_STYLE  = PREFIX + "gui.date_entry.display_format";
	public static final String LONG_DATE_STYLE   = PREFIX + "gui.date_entry.long_date";
	public static final String CENTURY_DATE_STYLE= PREFIX + "gui.date_entry.century_date";
	public static final String DATE_VALIDATE	 = PREFIX + "gui.date_entry.validate";
	public static final String DATE_ERROR_MESSAGE= PREFIX + "gui.date_entry.errormessage";
	public static final String DATE_CUT_OFF      = PREFIX + "gui.date_entry.cutoff";

	// Listener related properties
	public static final String EXCLUDE_EVENTS = PREFIX + "gui.exclude_events";
	public static final String EVENTS_LIST    = PREFIX + "gui.events_list";

	// Control event related properties
	public static final String BITMAP_EVENT      = PREFIX + "gui.bitmap.event";
	public static final String ENTRYFIELD_EVENT  = PREFIX + "gui.entryfield.event";
	public static final String CHECKBOX_EVENT    = PREFIX + "gui.checkbox.event";
	public static final String COMBOBOX_EVENT    = PREFIX + "gui.combobox.event";
	public static final String DATEENTRY_EVENT   = PREFIX + "gui.dateentry.event";
	public static final String JAVABEAN_EVENT    = PREFIX + "gui.javabean.event";
	public static final String LISTBOX_EVENT     = PREFIX + "gui.listbox.event";
	public static final String PUSHBUTTON_EVENT  = PREFIX + "gui.pushbutton.event";
	public static final String RADIOBUTTON_EVENT = PREFIX + "gui.radiobutton.event";
	public static final String SCROLLBAR_EVENT   = PREFIX + "gui.scrollbar.event";
	public static final String TAB_EVENT         = PREFIX + "gui.tab.event";
	public static final String TREEVIEW_EVENT    = PREFIX + "gui.treeview.event";
	public static final String GRID_EVENT        = PREFIX + "gui.grid.event";
	public static final String WEBBROWSER_EVENT  = PREFIX + "gui.webbrowser.event";
	public static final String WEBBROWSER_CLASSNAME = PREFIX + "gui.webbrowser.class";
	public static final String WEBBROWSER_SEARCH    = PREFIX + "gui.web_browser.search";
	public static final String WEBBROWSER_HOME      = PREFIX + "gui.web_browser.home";
	public static final String SLIDER_EVENT      = PREFIX + "gui.slider.event";
	public static final String STATUSBAR_EVENT   = PREFIX + "gui.statusbar.event";

	// Other properties related to events
	public static final String WAIT_CURSOR_DELAY       = PREFIX + "gui.waitcursordelay";
	/**
	 * This is a plain int value, not a property name, so the static initializer does not add it to
	 * the name set and is() returns false for it. It sits beside WAIT_CURSOR_DELAY; the code here
	 * never reads it.
	 */
	public static final int    DEFAULT_WAIT_CURSOR_DELAY = 0;
	public static final String NTF_RESIZED_DELAY       = PREFIX + "gui.ntf_resized_delay";
	public static final String SPELL_CHECKING_DELAY    = PREFIX + "gui.entryfield.spell_checking_delay";

	// GUI appearance related properties
	public static final String INDEPENDENT_ICON   = PREFIX + "gui.independent.icon";
	public static final String ACCEPT_BEFORE_TIME_REPEAT = PREFIX + "gui.accept.before_time.repeat";
	public static final String CURR_EF_BCOLOR     = PREFIX + "gui.curr_ef_bcolor";
	public static final String CURR_EF_FCOLOR     = PREFIX + "gui.curr_ef_fcolor";
	public static final String CURR_BCOLOR        = PREFIX + "gui.curr_bcolor";
	public static final String CURR_FCOLOR        = PREFIX + "gui.curr_fcolor";
	public static final String CURR_BORDER_COLOR  = PREFIX + "gui.curr_border_color";
	public static final String CURR_BORDER_WIDTH  = PREFIX + "gui.curr_border_width";
	public static final String ROLLOVER_BORDER_COLOR  = PREFIX + "gui.rollover_border_color";
	public static final String ROLLOVER_BORDER_WIDTH  = PREFIX + "gui.rollover_border_width";
	public static final String NATIVE_STYLE       = PREFIX + "gui.native_style";
	public static final String NAVIGATE_SWING     = PREFIX + "gui.menu.altkey_default";
	public static final String DISABLED_FIELD_COLOR= PREFIX+ "gui.disabled_field_color";
	public static final String READ_ONLY_ENTRY_FIELD_COLOR 	  = PREFIX + "gui.entryfield.read_only_color";
	public static final String READ_ONLY_ENTRY_FIELD_CURSOR_ARROW = PREFIX + "gui.entryfield.read_only_cursor_arrow";
	public static final String FIXED_AUTO_RESIZE_DIM = PREFIX + "gui.window.auto_resize.fixed_dim";
	public static final String PRINT_PREVIEW_TITLE = PREFIX +"print.preview.title";

	//Specific properties
	public static final String UPDOWN_LIKE_PREVNEXT = PREFIX + "keystroke.updown_like_prevnext";
	public static final String ACU_COMPAT = PREFIX + "properties.acu_compat";
	public static final String LINES_3D = PREFIX + "terminal.lines_3d";
	public static final String DOUBLE_BYTE_COMPAT = PREFIX + "terminal.double_byte_compat";
	public static final String F4_DROPS_COMBOBOX = PREFIX + "gui.f4_drops_combobox";
	public static final String TREEVIEW_SELECTION_DELAY = PREFIX + "gui.treeview.selection_delay";
	public static final String ALPHA_AUTOCLEAR = PREFIX + "terminal.alpha_autoclear";
	public static final String NUMERIC_AUTOCLEAR = PREFIX + "terminal.numeric_autoclear";
	public static final String CL2END_FILL_SPACES = PREFIX + "terminal.cl2end_fill_spaces";
	public static final String DATA_RANGE = PREFIX + "terminal.data_range";
	public static final String NO_AUTOCLEAR = PREFIX + "terminal.no_autoclear";
	public static final String EXTENDED_FINISH_REASON = PREFIX + "gui.grid.extended_finish_reason";
	public static final String GRID_LM_ON_COLUMNS = PREFIX + "gui.grid.lm_on_columns";
	public static final String LIST_LM_ON_COLUMNS = PREFIX + "gui.list.lm_on_columns";
	public static final String ENTRYFIELD_LINE_SEPARATOR = PREFIX + "gui.ef_lineseparator";
	public static final String WIN3_GRID = PREFIX + "win3_grid";
	public static final String FONT_HANDLING = PREFIX + "font.handling";
	public static final String OVERRIDE_FOCUS_CHANGE = PREFIX + "gui.push_override_focus_change";
	public static final String NOTIFY_CHANGE_DELAY = PREFIX + "gui.entryfield.notify_change_delay";
	public static final String ACTIVATED_BY_ENTER = PREFIX + "gui.push_activated_by_enter";
	public static final String EDITED_FORMATTED = PREFIX + "terminal.edited_formatted";
	public static final String UPDATE_FROM_SCREEN = PREFIX + "terminal.update_from_screen";
	public static final String PLACEHOLDER_COLOR = PREFIX + "gui.placeholder_color";
	public static final String WINDOWS_UNCROPPED = PREFIX + "gui.windows_uncropped";
	public static final String WINDOWS_MODALITY = PREFIX + "gui.windows_modality";
	public static final String DEFAULT_SHORTCUTS_ENABLED = PREFIX + "key.default_shortcuts_enabled";

	// File handlers
	public static final String INDD_HANDLER  = "veltera.file.indd";
	public static final String OUTDD_HANDLER = "veltera.file.outdd";

	public static final String WEBBROWSER_NO_MSG_BEFORE_NAVIGATE = PREFIX + "gui.webbrowser.no_msg_before_navigate";
	public static final String KEYBOARD_BUFFERING                = PREFIX + "gui.keyboard_buffering";
	public static final String KEYBOARD_ENAB_WHEN_DESTROY        = PREFIX + "gui.keyboard_enab_when_destroy";
	public static final String GRID_NO_CELL_DRAG                 = PREFIX + "gui.grid.no_cell_drag";
	public static final String SCREEN_COL_ZERO_RM   = PREFIX + "gui.screen_col_zero";
	public static final String SCREEN_PROMPT_ALL    = PREFIX + "terminal.screen_prompt_all";
	public static final String FIRSTLAST_ON_SCREEN  = PREFIX + "keystroke.firstlast_on_screen";
	public static final String UPPER_LOWER_METHOD   = PREFIX + "upper_lower_method";
	public static final String LAYOUT_MANAGER       = PREFIX + "gui.layout_manager";
	public static final String JAVA_BEAN_CATCH_EXCEPTION= PREFIX + "gui.javabean.catch_exception";
	public static final String ACCEPTED_CONTROL_CHARACTERS = PREFIX+ "key.accepted_control_characters";
	public static final String HELP_MOUSE_STOP_DELAY = PREFIX + "help_program_mouse_stop_delay";
	public static final String BITMAP_SCALE_BEST_QUALITY	= PREFIX + "bitmap_scale.best_quality";
	public static final String FIND_TIMER_DELAY              = PREFIX + "gui.search_delay";
	/**
	 * This key and FIND_TIMER_DELAY are both registered and stored separately; a value set under
	 * one name is never returned by get() for the other.
	 */
	public static final String FIND_TIMER_DELAY_OLD          = PREFIX + "gui.grid.find_delay";
	public static final String MSG_BOX_FCOLOR                = PREFIX + "gui.messagebox.fcolor";
	public static final String MSG_BOX_BCOLOR                = PREFIX + "gui.messagebox.bcolor";
	public static final String MSG_BOX_FONT                  = PREFIX + "gui.messagebox.font";
	public static final String MSG_BOX_ATTRIBUTE_CENTERED    = PREFIX + "gui.messagebox.centered";
	public static final String MSG_BOX_CUSTOM_PROG           = PREFIX + "gui.messagebox.custom_prog";
	public static final String DPIFONTSCALING                = PREFIX + "gui.dpifontscaling";
	public static final String PRINT_DEFAULT_FONT            = PREFIX + "print.default_font";
	public static final String LIGHTGRAY_TRANSPARENT         = PREFIX + "gui.light_gray_is_transparent";
	public static final String LAYOUT_MANAGER_MAX_FONT_ZOOM      = PREFIX + "gui.layout_manager.max_font_zoom";
	public static final String LAYOUT_MANAGER_MIN_FONT_ZOOM      = PREFIX + "gui.layout_manager.min_font_zoom";
	public static final String WINDOWS_DARKENING           = PREFIX + "gui.windows_darkening";
	public static final String ICONS_SCALING = PREFIX + "gui.icons_scaling";
	public static final String MAX_TEXT_BYTES = PREFIX + "gui.max_text_in_bytes";
	public static final String MATCHING_TEXT_COLOR = PREFIX + "gui.matching_text_color";
	public static final String SEARCH_PANEL_SETTINGS = PREFIX + "gui.search_panel_settings";
	public static final String BITMAP_LOAD_METHOD   = PREFIX + "bitmap.load_method";

	public static final String AUTO_INPUT_MODE = PREFIX + "auto_input_mode";
	public static final String TOOLBAR_NATIVE  = PREFIX + "gui.tool_bar.native";
	public static final String M14778 = PREFIX + "m14778"; 
	public static final String M25646 = PREFIX + "m25646"; 
	public static final String M25647 = PREFIX + "m25647"; 
	public static final String M27901 = PREFIX + "m27901";
	public static final String M31715 = PREFIX + "m31715";

	// Hashset that contains all the properties that can be passed to client
	private static final HashSet vProps;

	// Values of the properties
	private Hashtable serverProperties = new Hashtable();

	// Listeners related with properties
	private PropertyChangeSupport changeListeners = new PropertyChangeSupport(serverProperties);

	static {
		// The set is static, so every CsProperty instance shares one registry, and it is complete
		// before any instance can call set(). The add order below has no effect on lookups, and a
		// name added twice is simply kept once.
		vProps = new HashSet();

		vProps.add(AUTOWRAP);
		vProps.add(CURSOR_TYPE);
		vProps.add(CURSOR_BLINK);
		vProps.add(CURSOR_COLOR);
		vProps.add(ANTIALIASING);
		vProps.add(SCREEN_PROMPT);
		vProps.add(SYSTEM_KEYS);
		vProps.add(EF_EXT_MESSAGE);
		vProps.add(TERMINAL_DRAG_ENABLED);

		vProps.add(TIME_STYLE);
		vProps.add(SHORT_DATE_STYLE);
		vProps.add(CENTURY_DATE_STYLE);
		vProps.add(LONG_DATE_STYLE);

		vProps.add(EXCLUDE_EVENTS);
		vProps.add(EVENTS_LIST);

		vProps.add(BITMAP_EVENT);
		vProps.add(ENTRYFIELD_EVENT);
		vProps.add(CHECKBOX_EVENT);
		vProps.add(COMBOBOX_EVENT);
		vProps.add(DATEENTRY_EVENT);
		vProps.add(JAVABEAN_EVENT);
		vProps.add(LISTBOX_EVENT);
		vProps.add(PUSHBUTTON_EVENT);
		vProps.add(RADIOBUTTON_EVENT);
		vProps.add(SCROLLBAR_EVENT);
		vProps.add(TAB_EVENT);
		vProps.add(TREEVIEW_EVENT);
		vProps.add(GRID_EVENT);
		vProps.add(WEBBROWSER_EVENT);
		vProps.add(SLIDER_EVENT);
		vProps.add(STATUSBAR_EVENT);

		vProps.add(WAIT_CURSOR_DELAY);

		vProps.add(INDEPENDENT_ICON);
		vProps.add(ACCEPT_BEFORE_TIME_REPEAT);

		vProps.add(CURR_EF_BCOLOR);
		vProps.add(CURR_EF_FCOLOR);
		vProps.add(CURR_BCOLOR);
		vProps.add(CURR_FCOLOR);
		vProps.add(NATIVE_STYLE);
		vProps.add(NAVIGATE_SWING);
		vProps.add(WEBBROWSER_NO_MSG_BEFORE_NAVIGATE);
		vProps.add(DISABLED_FIELD_COLOR);
		vProps.add(READ_ONLY_ENTRY_FIELD_COLOR);
		vProps.add(READ_ONLY_ENTRY_FIELD_CURSOR_ARROW);
		vProps.add(FIXED_AUTO_RESIZE_DIM);
		vProps.add(PRINT_PREVIEW_TITLE);

		vProps.add(UPDOWN_LIKE_PREVNEXT);
		vProps.add(ACU_COMPAT);
		vProps.add(LINES_3D);
		vProps.add(DOUBLE_BYTE_COMPAT);

		vProps.add(DATE_VALIDATE);
		vProps.add(DATE_ERROR_MESSAGE);
		vProps.add(DATE_CUT_OFF);

		vProps.add(F4_DROPS_COMBOBOX);
		vProps.add(TREEVIEW_SELECTION_DELAY);
		vProps.add(NTF_RESIZED_DELAY);

		vProps.add(ALPHA_AUTOCLEAR);
		vProps.add(NUMERIC_AUTOCLEAR);
		vProps.add(CL2END_FILL_SPACES);
		vProps.add(EDITED_FORMATTED);
		vProps.add(DATA_RANGE);
		vProps.add(UPDATE_FROM_SCREEN);

		vProps.add(NO_AUTOCLEAR);
		vProps.add(EXTENDED_FINISH_REASON);
		vProps.add(GRID_LM_ON_COLUMNS);
		vProps.add(LIST_LM_ON_COLUMNS);
		vProps.add(WEBBROWSER_CLASSNAME);
		vProps.add(WEBBROWSER_SEARCH);
		vProps.add(WEBBROWSER_HOME);
		vProps.add(ENTRYFIELD_LINE_SEPARATOR);
		vProps.add(WIN3_GRID);
		vProps.add(KEYBOARD_BUFFERING);
		vProps.add(FONT_HANDLING);
		vProps.add(KEYBOARD_ENAB_WHEN_DESTROY);
		vProps.add(GRID_NO_CELL_DRAG);
		vProps.add(SPELL_CHECKING_DELAY);
		vProps.add(DEFAULT_SHORTCUTS_ENABLED);

		// fxx.system properties for function keys 1-20 with each modifier prefix
		String[] prefixes = {"", "^", "*", "@"};
		// Generates the function-key names for each of the four modifier prefixes (none, "^", "*",
		// "@") and keys 1 to 20, which gives 80 names. For example, i = 1 and number = 12 gives
		// "veltera.key.^f12.system".
		for (int i = 0; i < prefixes.length; i++) {
			for (int number = 1; number <= 20; number++) {
				vProps.add(PREFIX + "key." + prefixes[i] + "f" + number + ".system");
			}
		}

		vProps.add(SCREEN_COL_ZERO_RM);
		vProps.add(SCREEN_PROMPT_ALL);
		vProps.add(OVERRIDE_FOCUS_CHANGE);
		vProps.add(PLACEHOLDER_COLOR);
		vProps.add(FIRSTLAST_ON_SCREEN);
		vProps.add(ACTIVATED_BY_ENTER);
		vProps.add(UPPER_LOWER_METHOD);
		
		vProps.add(WINDOWS_UNCROPPED);
		vProps.add(WINDOWS_MODALITY);
		vProps.add(NOTIFY_CHANGE_DELAY);

		vProps.add(INDD_HANDLER);
		vProps.add(OUTDD_HANDLER);
		vProps.add(JAVA_BEAN_CATCH_EXCEPTION);
		vProps.add(AUTO_INPUT_MODE);
		vProps.add(LAYOUT_MANAGER);
		vProps.add(LAYOUT_MANAGER_MAX_FONT_ZOOM);
		vProps.add(LAYOUT_MANAGER_MIN_FONT_ZOOM);
		
		vProps.add(ACCEPTED_CONTROL_CHARACTERS);
		vProps.add(CURR_BORDER_COLOR);
		vProps.add(CURR_BORDER_WIDTH);
		vProps.add(ROLLOVER_BORDER_COLOR);
		vProps.add(ROLLOVER_BORDER_WIDTH);
		vProps.add(HELP_MOUSE_STOP_DELAY);
		
		vProps.add(BITMAP_SCALE_BEST_QUALITY);
		vProps.add(FIND_TIMER_DELAY);
		vProps.add(FIND_TIMER_DELAY_OLD);
		vProps.add(MSG_BOX_FCOLOR);
		vProps.add(MSG_BOX_BCOLOR);
		vProps.add(MSG_BOX_FONT);
		vProps.add(MSG_BOX_ATTRIBUTE_CENTERED);
		vProps.add(MSG_BOX_CUSTOM_PROG);
		vProps.add(DPIFONTSCALING);
		vProps.add(TOOLBAR_NATIVE);
		vProps.add(PRINT_DEFAULT_FONT);
		vProps.add(LIGHTGRAY_TRANSPARENT);
		vProps.add(WINDOWS_DARKENING);
		vProps.add(ICONS_SCALING);
		vProps.add(MAX_TEXT_BYTES);
		vProps.add(MATCHING_TEXT_COLOR);
		vProps.add(SEARCH_PANEL_SETTINGS);
		vProps.add(BITMAP_LOAD_METHOD);
		
		vProps.add(M14778);
		vProps.add(M25646);
		vProps.add(M25647);
		vProps.add(M27901);
		vProps.add(M31715);
	}

	/**
	 * The match is exact and case-sensitive against the full name, including the "veltera."
	 * prefix. A null name returns false, since HashSet accepts a null lookup.
	 */
	public static boolean is(String prop) {
		// Lookup uses the set's hashing and String.equals, so "VELTERA.terminal.autowrap" or the
		// suffix "terminal.autowrap" alone is not accepted.
		return vProps.contains(prop);
	}

	/**
	 * Yields every registered name in HashSet order, which is unspecified and may differ from the
	 * order of the add calls. The 80 generated function-key names are included.
	 */
	public static Iterator getAll() {
		return vProps.iterator();
	}

	/**
	 * Only registered names are stored. An unknown name is dropped silently, with no stored value
	 * and no event, so later get calls for it always return the caller's default.
	 */
	public void set(String prop, String value) {
		if (is(prop)) {
			// Hashtable.put returns the previous value, or null on the first set. A null value
			// makes Hashtable throw NullPointerException, so a null value for a registered name
			// fails here. An unregistered name returns earlier and never reaches this line.
			String oldValue = (String)serverProperties.put(prop, value);
			// PropertyChangeSupport does not fire when the old and new values are equal and
			// non-null. Calling set(AUTOWRAP, "1") twice therefore notifies only once, while the
			// first call always fires because the old value is null. The event source is the
			// serverProperties Hashtable passed to the constructor, not this CsProperty. That
			// field must be declared before changeListeners, because a null source makes the
			// PropertyChangeSupport constructor throw.
			changeListeners.firePropertyChange(prop, oldValue, value);
		}
	}

	/**
	 * A null listener is ignored. Adding the same listener twice makes PropertyChangeSupport
	 * notify it twice for each change, because listeners are not de-duplicated.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (listener != null) {
			changeListeners.addPropertyChangeListener(listener);
		}
	}

	/**
	 * Each removal takes away one registration. A listener that was added twice still gets one
	 * notification per change after a single remove call.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener != null) {
			changeListeners.removePropertyChangeListener(listener);
		}
	}

	/**
	 * Returns the stored value, or def when the name was never set. Unregistered names are never
	 * stored, so they always yield def. Because Hashtable never holds null values, a null result
	 * here reliably means the name is absent, which lets the other overloads pass null as def to
	 * detect absence.
	 */
	public String get(String prop, String def) {
		String value = (String)serverProperties.get(prop);
		if (value == null) {
			value = def;
		}
		return value;
	}

	/**
	 * When the property is absent, def is returned and Config.isTruthy is not consulted. When the
	 * property is present, Config.isTruthy alone decides the result.
	 */
	public boolean get(String prop, boolean def) {
		// Passing null as the default turns absence into a null result, so that case can be told
		// apart from a stored value that Config.isTruthy judges false.
		String value = get(prop, null);
		if (value == null) {
			return def;
		}
		return Config.isTruthy(value);
	}

	/**
	 * The stored text is trimmed and then parsed in base 10. For example, " 250 " gives 250, while
	 * "2.5", "abc", an empty or blank value, or a number beyond the int range throws
	 * NumberFormatException.
	 */
	public int get(String prop, int def) {
		String value;
		// The assignment inside the test fetches the value and checks for absence in one step; an
		// absent property leaves def unchanged.
		if ((value = get(prop, null)) != null) {
			try {
				// def is overwritten only after parseInt succeeds, so a failed parse returns the
				// caller's original default.
				def = Integer.parseInt(value.trim());
			} catch (NumberFormatException e) {
			}
		}
		return def;
	}

	public char get(String prop, char def) {
		String value = get(prop, null);
		// An empty stored string counts as absent and returns def, because charAt(0) on it would
		// throw.
		if (value == null || value.length() == 0) {
			return def;
		} else {
			// Only the first character is used, and the value is not trimmed. "yes" gives 'y', but
			// " x" gives a space.
			return value.charAt(0);
		}
	}

}
