package com.veltera.interfaces.compiler;

import java.util.Set;

/**
 * Adds per-control word lookup and the lists of controls that the Wave runtime does not support.
 */
public interface ICompilerExtension extends ICompiler {
	/** Get the style field, property or on event words for a specific control type.
	 * @param fieldType
	 * 		  The controls:
	 * 		<code>CompilerConstants.FILETYPE_BITMAP</code>
	 * 		<code>CompilerConstants.FILETYPE_BAR</code>
	 * 		<code>CompilerConstants.FILETYPE_PUSH_BUTTON</code>
	 * 		<code>CompilerConstants.FILETYPE_RADIO_BUTTON</code>
	 * 		<code>CompilerConstants.FILETYPE_CHECK_BOX</code>
	 * 		<code>CompilerConstants.FILETYPE_LIST_BOX</code>
	 * 		<code>CompilerConstants.FILETYPE_COMBO_BOX</code>
	 * 		<code>CompilerConstants.FILETYPE_ENTRY_FIELD</code>
	 * 		<code>CompilerConstants.FILETYPE_SCROLL_BAR</code>
	 * 		<code>CompilerConstants.FILETYPE_FRAME</code>
	 * 		<code>CompilerConstants.FILETYPE_LABEL</code>
	 * 		<code>CompilerConstants.FILETYPE_JAVA</code>
	 * 		<code>CompilerConstants.FILETYPE_DATE_ENTRY</code>
	 * 		<code>CompilerConstants.FILETYPE_GRID</code>
	 * 		<code>CompilerConstants.FILETYPE_STATUS_BAR</code>
	 * 		<code>CompilerConstants.FILETYPE_SLIDER</code>
	 * 		<code>CompilerConstants.FILETYPE_TAB_CONTROL</code>
	 * 		<code>CompilerConstants.FILETYPE_TREE_VIEW</code>
	 * 		<code>CompilerConstants.FILETYPE_WEB_BROWSER</code>
	 * @param isStyle
	 * 		  Set true for the style fields. 
	 * @param isEvent
	 * 		  Set true for the on event words. 
	 * @return The fields.
	 */
	public Set<String> getAttributesWords(int fieldType, boolean isStyle, boolean isEvent);
	
	/** Returns a Set object containing all the controls types supported by VELTERA Developer Studio
	 * 		  but not supported by VELTERA Wave runtime. */
	public Set<String> getWd2UnsupportedControls();
	
	/** Returns a Set object containing all the controls types supported by VELTERA Developer Studio
	 * 		  but not supported by VELTERA Wave runtime. */
	public Set<Integer> getWd2UnsupportedControlsTypes();
	
	/** Returns a Set object containing all the events for a specific control type supported by VELTERA Developer Studio
	 *      but not supported by VELTERA Wave runtime. 
	 * @param controlType
	 *        A valid control type representing the control (look at {@link #getWd2UnsupportedControls()} for
	 *        the supported types).
	 * @return All the events unsupported by the specified control type. 
	 */
	public Set<String> getWd2UnsupportedEvents(int controlType);	
}
