// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.ui;

/**
 * The key codes the project tests.
 */
public enum KeyCode {
	KEY_CODE_C, KEY_CODE_OTHER
}
