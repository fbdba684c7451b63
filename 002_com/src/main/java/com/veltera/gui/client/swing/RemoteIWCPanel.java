/*
 * Bridges an embedded HTML panel and the server through a single string value. Page events are
 * packed into value as action name, a character with code 1, data, another such character and
 * Base64 binary data, and then pushed as an event; setValue unpacks the same layout and sends the
 * action to the page. The JavaScript name comes from property 421 and is applied whenever both it
 * and the panel exist.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteRecordAccept;

import java.util.Base64;

/**
 * Remote portion of a IWCPanel component.
 * 
 * @see com.veltera.gui.client.swing.IWCPanel
 * @see com.veltera.gui.RemoteRecordAccept
 * @see com.veltera.gui.client.swing.GuiFactoryImpl
 * 
 */
public class RemoteIWCPanel extends RemoteBaseGUIControl {

	
	/**
	 * Shared codecs for the binary part of value.
	 */
	private static Base64.Encoder base64Encoder = Base64.getEncoder();
	private static Base64.Decoder base64Decoder = Base64.getDecoder();
	private String jsName;
	private String value = ""; //$NON-NLS-1$
	private Object webWindowActionListener;

	public RemoteIWCPanel(GuiFactoryImpl rg) {
		super(rg);
	}

	public float getDefaultHeight() {
		return 0;
	}

	public float getDefaultWidth() {
		return 0;
	}

	/**
	 * Scales the font height by horzres and returns 0 without a font; the width below works the
	 * same way.
	 */
	public int getGUIControlHeight(float horzres) {
		if (font != null) 
			return (int) (font.getHeight() * horzres);
		else 
			return 0;
	}

	public int getGUIControlWidth(float horzres) {
		if (font != null) 
			return (int) (font.getWidth() * horzres);
		else 
			return 0;
	}

	public String getTitle() {
		return ""; //$NON-NLS-1$
	}

	public String getValue() {
		return value;
	}

	/**
	 * Runs once, since later calls return on an existing component; the page listener is added
	 * only when there is an HTML panel and a web client.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return; 
		}
		
		IWCPanel iwcp = new IWCPanel(gf);
		guiComponent = iwcp;
		
		super.intInitialize();
		guiComponent.addKeyListener(this);
		setJSName();
		
		if (iwcp.getHtmlPanel() != null && gf.getWebClient() != null) {
			webWindowActionListener = WebClientUtility.addWebClientListener(iwcp.getHtmlPanel(), e -> {
				byte[] binData = e.getBinaryData();
				// Example: action "save", data "x" and no binary data give "save", code 1, "x",
				// code 1 and then nothing.
				String b64Data = (binData != null && binData.length > 0 ? base64Encoder.encodeToString(binData) : ""); //$NON-NLS-1$
				value = (new StringBuilder(""))  //$NON-NLS-1$
						.append(e.getActionName())
						.append((char) 1)
						.append((e.getData() != null ? e.getData() : "")) //$NON-NLS-1$
						.append((char) 1)
						.append(b64Data)
						.toString();
				
				// send to server the data from event
				pushEvent(new CobolEventCouple(
						RemoteIWCPanel.this,
						new RemoteRecordAccept(
								6, 96,
								17041, 
								(short) 0, 
								0, true, true, false)));
			});
		}
		
		
	}
	
	/**
	 * Called from both initialize and setProp, so the name takes effect whichever runs last.
	 */
	private void setJSName() {
		IWCPanel iwcp = (IWCPanel) guiComponent;
		if (iwcp != null
				&& iwcp.getHtmlPanel() != null 
				&& jsName != null
				&& jsName.length() > 0) {
			iwcp.getHtmlPanel().setName(jsName);
		}
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean onOff) {
	}

	public void setElementAt(int[] dsa) {
	}

	public void setImage(int img, int a, int b, int c) {
	}

	public String setProp(Integer id, String value, int winHandle) {
		switch (id.intValue()) {
		// Property 421 stores the JavaScript name and reports "1"; every other id goes to the
		// superclass.
		case 421:
			this.jsName = value;
			setJSName();
			return "1";
		default:
			return super.setProp(id, value, winHandle);
		}
	}

	public void setRowsCols(float r, float c) {
	}

	public void setTitle(String strTitle) {
	}

	public String setValue(String value) {
		// The raw value is stored even when no panel exists to receive it.
		this.value = value;
		IWCPanel iwcp = (IWCPanel) guiComponent;
		if (iwcp != null
				&& iwcp.getHtmlPanel() != null 
				&& value != null) {
			// The backslash escapes the separator for the regex; split drops trailing empty
			// strings, so "act", code 1, code 1 yields one element and data null.
			String[] values = value.split("\\" + ((char) 0x1));  //$NON-NLS-1$
			if (values.length > 0) {		
				String actionName = values[0];
				String data = (values.length > 1 ? values[1] : null); 
				byte[] binData = (values.length > 2 && values[2].length() > 0 ? base64Decoder.decode(values[2]) : null);
				WebClientUtility.sendActionEvent(iwcp.getHtmlPanel(), actionName, data, binData);
			}
		}
		return null;
	}

	public void handleResponse(int response, RemoteRecordAccept recordAccept) {
	}

	public void setCols(float c) {
	}

	public void setRows(float r) {
	}

	public void intFocusGained(boolean fl) {
	}

	public boolean isInputField() {
		return true;
	}

	public String getType() {
		return "iwcpanel";
	}
	
	public void displayProp() {
		
	}
	
	public void destroy() {
		// The page listener is removed before the superclass teardown.
		if (guiComponent != null && webWindowActionListener != null) {
			WebClientUtility.removeWebWindowActionListener(((IWCPanel) guiComponent).getHtmlPanel(), webWindowActionListener);
		}
		super.destroy();
	}
}
