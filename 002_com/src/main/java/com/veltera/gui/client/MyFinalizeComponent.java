/*
 * Declares one finalizeComponent hook for components to implement.
 */
package com.veltera.gui.client;

public interface MyFinalizeComponent {
	void finalizeComponent();
}
