/*
 * Collects the file options as ConfigEntry objects, and each entry reads its starting value from a
 * system property when constructed, otherwise taking its default. Integer entries carry a lambda
 * that clamps any value into limits from Constants, while boolean entries have none. Static
 * entries are shared by every Config and gathered in ALL_STATIC_ENTRIES, while instance entries
 * are gathered per object in ALL_ENTRIES.
 */
package com.cymevel.vision4j.file;

public class Config implements Constants {

	/**
	 * A plain int, not a ConfigEntry, so no property sets it and it starts at 0.
	 */
	public int F_NO_LOCK;
	final public ConfigEntry V_APPLY_SIGNATURE = new ConfigEntry("v_apply_signature", false);
	static final public ConfigEntry V_BUFFERS_PER_FILE = new ConfigEntry("v_buffers_per_file", V_DEFAULT_BUFFERS, (i) -> {
		if (i < V_MIN_BUFFERS)
			i = V_MIN_BUFFERS;
		if (i > V_MAX_BUFFERS)
			i = V_MAX_BUFFERS;
		return i;
	});
	static final public ConfigEntry V_BUFFERS_NODES_ONLY = new ConfigEntry("v_buffers_nodes_only", false);
	/**
	 * Clamps to 0..100, then maps 1 to the default 70: 1 gives 70, 150 gives 100, and 0 stays 0.
	 */
	final public ConfigEntry V_COMPRESS_FACTOR = new ConfigEntry("v_compress_factor", V_DEFAULT_COMP_FACTOR, (i) -> {
		if (i < V_MIN_COMP_FACTOR)
			i = V_MIN_COMP_FACTOR;
		if (i > V_MAX_COMP_FACTOR)
			i = V_MAX_COMP_FACTOR;
		if (i == 1)
			i = V_DEFAULT_COMP_FACTOR;
		return i;
	});
	final public ConfigEntry V_COMPRESS_FILES = new ConfigEntry("v_compress_files", false);
	final public ConfigEntry V_FORCE_OPEN = new ConfigEntry("v_force_open", false);
	final public ConfigEntry V_INDEX_BLOCK_PERCENT = new ConfigEntry("v_index_block_percent", V_DEFAULT_I_BLOCK_PERCENT,
			(i) -> {
				if (i < V_MIN_I_BLOCK_PERCENT)
					i = V_MIN_I_BLOCK_PERCENT;
				if (i > V_MAX_I_BLOCK_PERCENT)
					i = V_MAX_I_BLOCK_PERCENT;
				return i;
			});
	final public ConfigEntry V_INTERNAL_LOCKS = new ConfigEntry("v_internal_locks", true);
	/**
	 * Only 0 and 1 survive, so any other value, such as 5 or -1, becomes 0.
	 */
	final public ConfigEntry V_LOCK_METHOD = new ConfigEntry("v_lock_method", 0, (i) -> {
		if (i != 0 && i != 1)
			i = 0;
		return i;
	});
	final public ConfigEntry V_LOCKS_PER_FILE = new ConfigEntry("v_locks_per_file", V_DEFAULT_LOCKS_PER_FILE,
			(i) -> {
				if (i < V_MIN_LOCKS_PER_FILE)
					i = V_MIN_LOCKS_PER_FILE;
				if (i > V_MAX_LOCKS_PER_FILE)
					i = V_MAX_LOCKS_PER_FILE;
				return i;
			});
	final public ConfigEntry V_MARK_READ_CORRUPT = new ConfigEntry("v_mark_read_corrupt", true);
	static final public ConfigEntry V_MAX_FILES = new ConfigEntry("v_max_files", V_DEFAULT_MAX_FILES, (i) -> {
		if (i < V_MIN_MAX_FILES)
			i = V_MIN_MAX_FILES;
		if (i > V_MAX_MAX_FILES)
			i = V_MAX_MAX_FILES;
		return i;
	});
	final public ConfigEntry V_OPEN_STRICT = new ConfigEntry("v_open_strict", false);
	static final public ConfigEntry V_READ_AHEAD = new ConfigEntry("v_read_ahead", false);
	/**
	 * Defaults to the largest segment size and clamps from below at 81920.
	 */
	final public ConfigEntry V_SEG_SIZE = new ConfigEntry("v_seg_size", V_MAX_SEG_SIZE, (i) -> {
		if (i < V_MIN_SEG_SIZE)
			i = V_MIN_SEG_SIZE;
		if (i > V_MAX_SEG_SIZE)
			i = V_MAX_SEG_SIZE;
		return i;
	});
	final public ConfigEntry V_STRIP_DOT_EXTENSION = new ConfigEntry("v_strip_dot_extension", true);
	final public ConfigEntry V_VERSION = new ConfigEntry("v_version", V_MAX_VERSION, (i) -> {
		if (i < V_MIN_VERSION)
			i = V_MIN_VERSION;
		if (i > V_MAX_VERSION)
			i = V_MAX_VERSION;
		return i;
	});
	/**
	 * Has only a lower bound: 50 becomes 100, while large values pass unchanged.
	 */
	static final public ConfigEntry V_WAIT_TIMEOUT = new ConfigEntry("v_wait_timeout", V_DEFAULT_WAIT_TIMEOUT, (i) -> {
		if (i < V_MIN_WAIT_TIMEOUT)
			i = V_MIN_WAIT_TIMEOUT;
		return i;
	});

	/**
	 * Field initializers run in textual order, so this array must stay below the entries it lists
	 * or it would hold nulls.
	 */
	final public ConfigEntry[] ALL_ENTRIES = { V_APPLY_SIGNATURE, V_COMPRESS_FACTOR, V_COMPRESS_FILES, V_FORCE_OPEN,
			V_INDEX_BLOCK_PERCENT, V_INTERNAL_LOCKS, V_LOCK_METHOD, V_LOCKS_PER_FILE, V_MARK_READ_CORRUPT,
			V_OPEN_STRICT, V_SEG_SIZE, V_STRIP_DOT_EXTENSION, V_VERSION };

	static final public ConfigEntry[] ALL_STATIC_ENTRIES = { V_BUFFERS_PER_FILE, V_BUFFERS_NODES_ONLY, V_MAX_FILES,
			V_READ_AHEAD, V_WAIT_TIMEOUT };
}
