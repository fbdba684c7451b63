/*
 * Shows an error message in a modal, resizable window, with its stack trace hidden until a toggle
 * button reveals it. The first constructor borrows the factory's ZKEnvManager, or makes one, and
 * activates the desktop. It then attaches the window to the desktop's first page, builds the
 * content and deactivates the desktop again; if activation fails, nothing is built. The second
 * constructor builds the content at once and attaches the window to the owner's page. Both the OK
 * button and closing the window run endErrorBox and then detach the window.
 */
package com.veltera.gui.client.zk;

import com.veltera.rts.Config;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Borderlayout;
import org.zkoss.zul.Button;
import org.zkoss.zul.Center;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.South;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Vbox;
import org.zkoss.zul.Window;

public class ZKErrorBox extends Window {

	private String trace;
	private boolean showDetails;
	private GuiFactoryImpl gf;
	private Page page;
	private Desktop dsk;

	private ZKEnvManager zkenvmng;

	public ZKErrorBox(GuiFactoryImpl gf, String msg, String trace) {
		super("Exception caught!","normal",true);
		System.out.println("ErrorBox1: msg ["+msg+"] trace ["+trace+"]");
		// Reuses the factory's manager when it has one; otherwise it makes one bound to the
		// current execution's desktop.
		if ((zkenvmng = gf.zkenvmng)==null)
			zkenvmng = new ZKEnvManager(null);
		if (zkenvmng.enableDesktop()) {
			this.page = zkenvmng.getFirstPage();
			if (page != null)
				this.setPage(page);
			initialize(gf, msg, trace);			
			zkenvmng.disableDesktop();
		}
	}
	
	public ZKErrorBox(GuiFactoryImpl gf, String msg, String trace, Window owner) {
		super("Exception caught!","normal",true);
		System.out.println("ErrorBox2: msg ["+msg+"] trace ["+trace+"] owner ["+owner+"]");
		initialize(gf, msg, trace);
		// page is set only when the owner sits on a page. Without it, endErrorBox has nothing to
		// clear.
		if ((owner != null) && ((page = owner.getPage()) != null))
			this.setPage(page);
	}

	private void initialize(GuiFactoryImpl gf, String msg, String trace) {
		// The property defaults to -1, so this extra log line appears only when the trace level is
		// set above 10.
		int debugflg = Config.getIntProperty("veltera.tracelevel", -1);
		if (debugflg>10)
			System.out.println("ZKErrorBox msg ["+msg+"] trace ["+trace+"]");
		// The event is queued rather than handled here, so it is processed after this method has
		// built the content below.
		Events.postEvent("onModal",this,null);
		this.setSizable(true);
		this.setWidth("500px");
		this.setHeight("300px");
		this.trace = trace;
		this.gf=gf;
		this.addEventListener("onClose", new EventListener() {
			public void onEvent(Event evt) {
				endErrorBox();
				detach();
			}
		});		
		Html errorImg = new Html();
		errorImg.setContent("<i class='z-icon-times'></i>");
		errorImg.setZclass("z-icon-times-circle");
		
		final Button p;
		final Textbox t;
		t = new Textbox();
		t.setMultiline(true);
		t.setReadonly(true);
		t.setText(trace);
		t.setRows(10);									
		t.setVisible(false);
		t.setWidth("450px");

		Vbox divcenter;
		Hbox divbutton,divpanel;
		divcenter = new Vbox();
		divcenter.setAlign("center");
		divbutton = new Hbox();
		divbutton.setAlign("center");		
		divbutton.setAlign("center");
		divbutton.setPack("center");
		divbutton.setWidth("100%");
		divbutton.setHeight("100%");
		divpanel = new Hbox();
		divpanel.setAlign("center");
		divpanel.appendChild(errorImg);
		divcenter.appendChild(divpanel);
		divcenter.setWidth("100%");
		Borderlayout sp;
		sp = new Borderlayout();
		this.appendChild(sp);
		Center blcenter;
		blcenter = new Center();
		blcenter.setHflex("true");
		blcenter.setVflex("true");
		blcenter.appendChild(divcenter);		
		blcenter.setStyle("border:none;background:#c4c4c4");
		sp.appendChild(blcenter);
		Button b;
		b = new Button("OK");
		b.setWidth("100px");
		b.setHeight("35px");
		b.addEventListener("onClick", new EventListener() {
			public void onEvent(Event evt) {				
				endErrorBox();
				detach();
			}
		});		
		divbutton.appendChild(b);
		p = new Button();
		p.setIconSclass("z-icon-angle-double-right");
		p.setWidth("100px");
		p.setHeight("35px");
		p.addEventListener("onClick", new EventListener() {
			public void onEvent(Event evt) {				
				// showDetails alone records the toggle state. Each click flips the icon and the
				// visibility of the trace box together.
				if (showDetails) {
					p.setIconSclass("z-icon-angle-double-right");
					showDetails = false;
					t.setVisible(false);
				} else {
					p.setIconSclass("z-icon-angle-double-left");
					showDetails = true;
					t.setVisible(true);
				}
			}
		});		
		divbutton.appendChild(p);
		divpanel.appendChild(new Label(msg));
		divcenter.appendChild(t);
		South st;
		st = new South();
		st.setStyle("border:none;background:#c4c4c4");
		st.setHeight("65px");
		st.appendChild(divbutton);
		sp.appendChild(st);
	}
	
	public boolean setVisible(boolean b) {
		return super.setVisible(b);
	}

	/**
	 * Does nothing unless a page was attached. It retitles and empties the page, then deactivates
	 * that page's desktop if it is still alive and turns off server push. A failed deactivate is
	 * ignored.
	 */
	private void endErrorBox() {
		if (page!=null) {
			page.setTitle("_");
			page.removeComponents();
			if (((dsk = page.getDesktop()) !=null) && dsk.isAlive()) {
				try {
					Executions.deactivate(dsk);
				} catch (Exception ex) {}
				dsk.enableServerPush(false);
			}
		}		
	}

}
