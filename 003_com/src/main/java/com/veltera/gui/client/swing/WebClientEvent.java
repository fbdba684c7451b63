package com.veltera.gui.client.swing;

/**
 * An action event exchanged between the program and the page hosting the web client: action name,
 * data and binary data. target names the IWC panel (its name) the event belongs to, or is null for
 * the events of IWC$SEND/IWC$GET.
 */
public class WebClientEvent {
	private final String target;
	private final String actionName;
	private final String data;
	/**
	 * The array is kept as given, not copied, and the getter returns the same array, so all
	 * holders share it.
	 */
	private final byte[] binaryData;

	public WebClientEvent(String target, String actionName, String data, byte[] binaryData) {
		this.target = target;
		this.actionName = actionName;
		this.data = data;
		this.binaryData = binaryData;
	}

	public String getTarget() {
		return target;
	}

	public String getActionName() {
		return actionName;
	}

	public String getData() {
		return data;
	}

	public byte[] getBinaryData() {
		return binaryData;
	}
}
