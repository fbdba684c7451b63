package com.veltera.gui.client.zk;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.rts.Factory;

import java.awt.Dimension;
import java.awt.Rectangle;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Textbox;

public class RemoteTerminalDisplay extends RemoteBaseGUIControl  {
	private String value = null;
	private int upperLowerMethod;
	
	public RemoteTerminalDisplay(GuiFactoryImpl gf) {
		super(gf);
		temporary = true;
	}
	
	public void initialize() {
		upperLowerMethod = ((AbstractGuiFactoryImpl)gf).getUpperLowerMethod();
	    intInitialize();
	}

	protected void intFocusGained(boolean b) {
	}

	public void displayProp() {
	}

	/**
	 * The height is always one row, and the width is v truncated, so 3.7 gives 3.
	 */
	public int getGUIControlHeight(float v) { 
		return(1); 
	}
	public int getGUIControlWidth(float v) { 
		return((int)v); 
	}
	
	public float getDefaultWidth() { 
		return 0; 
	}
	public float getDefaultHeight() { 
		return 0; 
	}

	public String getTitle() { 
		return(""); 
	}

	public String getValue() {
		return value;
	}

	public void setTitle(String t) { 
		this.setValue(t); 
	}

	public boolean isSelfAct() { 
		return(false); 
	}

	public void setBorder(boolean t) { 
	}

	public void setImage(int t1, int t2, int t3, int t4) {
	}
	public void setElementAt(int[] idxs) {
	}
	public String setValue(String v) { 
		this.value = v;
		return null;
	}
	public void setRowsCols(float r, float c) { 
	}

	public void setRows(float l_rows) {
	}

	public void setCols(float l_cols) {
	}

	public boolean isInputField() { 
		return(false); 
	}

	public void handleResponse(int eventAction, int eventId) { 
	}

	public void handleResponse(int request, RemoteRecordAccept rra) {
	}

    public boolean isVisible() {
		return true;
	}
	
	/**
	 * Esegue nel client il codice contenuto in un tag &lt;SCRIPT&gt;;
	 * se il tag ha il parametro src, carica prima il file esterno.
	 */
    public void setVisible(boolean b) {
    	// Script runs only when the control is made visible with a non-empty value; hiding it, or
    	// a null or empty value, does nothing.
    	if (b && value != null && value.length() > 0) {
    		int idx = 0;
    		String valueOK = "";
    		String valueSRC = "";
    		//isolare <SCRIPT>
    		String valueTest = Factory.toUpperCase(value.trim(), upperLowerMethod);
    		if ((valueTest.startsWith("<SCRIPT ") || valueTest.startsWith("<SCRIPT>")) && (idx = valueTest.indexOf('>')) > 0) {
    			//isolare l'html dello script
    			valueOK = value.trim().substring(idx + 1);
    			// The length check of 9 is the length of "</SCRIPT>", which line 119 strips from
    			// the end; text without a closing tag is never run.
    			if (valueTest.length() > 9 && valueTest.endsWith("</SCRIPT>")) {
    				valueOK = valueOK.substring(0, valueOK.length() - 9);
    				//isolare l'html del tag di apertura
    				valueSRC = valueTest.substring(0, idx);
    				//verificare se c'è il parametro src
    				if ((idx = valueSRC.indexOf(" SRC=\"")) > 0) {
    					//isolare solo il valore:
    					valueSRC = value.trim().substring(idx + 6);
    					//isolare solo il valore:
    					if ((idx = valueSRC.indexOf('"')) > 0) {
    						// The src value ends at the next quote; an empty src runs nothing, not
    						// even the inline body.
    						valueSRC = valueSRC.substring(0, idx);
    						if (valueSRC.length() > 0) {
    							ZKEnvManager zkenvmng = gf.zkenvmng;
    							//Risolvere caricare il file esterno:
    							zkenvmng.getFirstPage();
    							// A private object used only as the monitor that the onChange
    							// listener notifies and this thread waits on.
    							final String monitor = new String();
    							//Listener per notifica finale della torminazione del caricamento del file e sua esecuzione
    							final Textbox tb = new Textbox();
    							// The client script finds the hidden textbox by this id, so the
    							// two must match.
    							tb.setId("__load_js_css_");
    							tb.setVisible(false);//e nasconderlo
    							EventListener mylist = new EventListener() {
    								@Override
    								public void onEvent(Event event) throws Exception {
    									synchronized(monitor) {
    										monitor.notify();
    									}
    								}
    							};
    							tb.addEventListener("onChange", mylist);
    							tb.setPage(zkenvmng.getFirstPage());
    							String funcJS = "{";
    							// The path is made absolute and encoded with the current
    							// execution, so the client loads it relative to the application
    							// root.
    							funcJS += " loadjscssfile(\"" + Executions.getCurrent().encodeURL("/" + valueSRC);
    							funcJS += "\", \"js\");";
    							// Setting the value and then blurring makes the client send
    							// onChange to the server; that event is what wakes the waiting
    							// thread.
    							funcJS += "  jq('$__load_js_css_').val('okloadjscss');";//cambiare il contenuto
    							funcJS += "  jq('$__load_js_css_').blur();";//cambiare il contenuto e uscire dall'oggetto (per inivare l'evento SEVER change
    							funcJS += "}";
    							Clients.evalJavaScript(funcJS);
    							//Bloccare l'applicazione in attesa della terminazione della funzione JV:
    							parentWindow.disableDesktop();
    							synchronized(monitor) {
    								try {
    									// There is no timeout: if the client never sends onChange,
    									// this thread waits until interrupted. An interrupt is
    									// ignored and execution continues.
    									monitor.wait();
    								} catch (InterruptedException e) {
    								}
    							}
    							// After waking, the desktop is re-enabled and the helper textbox
    							// is removed, so the id is free for the next script.
    							parentWindow.enableDesktop();
    							tb.removeEventListener("onChange", mylist);
    							tb.setPage(null);
    							tb.detach();
    							tb.setParent(null);
    							//quando il caricamento del file è andato a buon fine, è possibile eseguire il codice:
     							Clients.evalJavaScript("{" + valueOK + ";}");
    						}
    					}
    				} else {
    					// With no src attribute, the inline body runs at once without waiting.
    					Clients.evalJavaScript("{" + valueOK + ";}");
    				}
    			}
    		}
    	}
	}

	public void setStyle(int style, boolean set) { 
	}

	public void focusGained(CobolFocusEvent ev) {
	}
	public void focusLost(CobolFocusEvent ev) {
	}

	public Rectangle getBounds() {
		return(new Rectangle(x, y, width, height));
	}

	protected float paramgetDefaultHeight(ParamElementSize sz, int heightFont) {
		return(super.paramgetDefaultHeight(sz, heightFont));
	}

	protected float paramgetDefaultWidth(ParamElementSize sz, int widthFont) {
		return(0);
	}

	public Dimension loadDimension0() {
		return(null);
	}
	
	protected void clear() {
		this.value = null;
	}

	protected int getLayoutData(VelteraLayout l) {
		return(0);
	}
	
	public String getType() {
		return("terminaldisplay");
	}
}
