/*
 * Shared string constants: CSS units, the absolute-position prefix, a loading message, the
 * broken-image path, the custom data key, and class names pairing each servlet session API with a
 * wrapper class.
 */
package com.veltera.gui.client.zk;

public interface ZKConstants {
	String DEFAULT_STR = "px";
	String LOCATION_STR = "px";
	String SIZE_STR = "px";
	String FONT_STR = "pt";
	String POSITION_STR = "position:absolute;";
	String WAIT_LOADING_MESSAGE = "Loading... Please wait until this screen is completely loaded.";
	String BROKEN_IMAGE = "/resource/images/broken.png";
	String CUSTOM_DATA = "custom-data";
	String JAKARTA_HTTP_SESSION_CLASSNAME = "jakarta.servlet.http.HttpSession";
	String JAKARTA_ZK_CLASSNAME = "com.veltera.gui.client.zkjakarta.JakartaHttpSession";
	String JAVAEE_HTTP_SESSION_CLASSNAME = "javax.servlet.http.HttpSession";
	String JAVAEE_ZK_CLASSNAME = "com.veltera.gui.client.zkjavaee.JavaEEHttpSession";

}
