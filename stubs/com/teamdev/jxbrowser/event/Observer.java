// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.event;

/**
 * Told of events of one kind.
 */
public interface Observer<E> {
	void on(E event);
}
