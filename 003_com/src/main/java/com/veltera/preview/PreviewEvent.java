package com.veltera.preview;

import java.util.EventObject;

/**
 * Event sent by a Preview to its PreviewListeners.
 */
public class PreviewEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	/**
	 * The source is the Preview sending it; getSource returns it as Object.
	 */
	public PreviewEvent(Preview source) {
		super(source);
	}
}
