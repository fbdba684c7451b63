package com.veltera.preview;

import java.util.EventListener;

/**
 * Told when the preview asked the printable for a page that does not exist.
 */
public interface PreviewListener extends EventListener {
	/**
	 * Called with an event whose source is the Preview.
	 */
	void noSuchPage(PreviewEvent e);
}
