package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;

/**
 * A command tokenizer of the graphical debugger: a command name is also matched under the alias
 * the user set for it in the settings.
 */
public class DebugTMWithAliases extends DebugTM {

	public DebugTMWithAliases(String fullCommand, String delims, DebugCommand[] commands) {
		super(fullCommand, delims, commands);
	}

	protected String getCommandAlias(String logCmd) {
		// The Settings key is COMMAND_ALIAS_PREFIX followed by the command name as the user typed
		// it.
		return Settings.getCommandAlias(Settings.COMMAND_ALIAS_PREFIX + logCmd);
	}
}
