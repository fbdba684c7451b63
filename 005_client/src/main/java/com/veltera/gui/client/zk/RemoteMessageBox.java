/*
 * Builds and shows a modal ZK message box for a remote GUI client and reports the user's choice
 * back as an event record. The constructor resolves the font and colours, falling back to
 * client-side properties. It then calls rmbBody, which lays out a window with an icon, the text
 * and a row of localized buttons. Button clicks, the close box, Enter, Escape and an optional
 * timer all end in actionPerformed or firedefaultbutton. These map the choice to a numeric code,
 * send it through events, give focus back to the parent window and notify this object. Outside a
 * ZK event listener, rmbBody blocks in wait() on this object until that notify arrives. Desktop
 * access is switched through paired enable/disable calls, either inherited ones or those of a
 * ZKEnvManager when no desktop was found.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Borderlayout;
import org.zkoss.zul.Box;
import org.zkoss.zul.Button;
import org.zkoss.zul.Center;
import org.zkoss.zul.East;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.North;
import org.zkoss.zul.South;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.West;
import org.zkoss.zul.Window;

public class RemoteMessageBox extends RemoteBaseGUIWindow implements Constants, ZKConstants, BaseRemoteObject {

	/**
	 * Size that myGetFont uses when a configured font spec gives no size, an unparsable size or a
	 * size of 0.
	 */
	private static int defaultFontSize = 12;
	int CENTER = 1;
	LocalFontCmp font;
	Window msgbox = null;
	Hbox buttonPanel;
	Borderlayout mainPanel;
	int Return = 0;

	Image imageCanvas = null;
	Html htmlIcon = null;

	/**
	 * Localized label that fireCloseRequested passes to actionPerformed; rmbBody reassigns it per
	 * box type, for example to the No label for a yes/no box, so closing the window reports that
	 * choice.
	 */
	String closeWindow = "ok";
	RemoteDisplayWindow parentWindow;
	private Button cancelButton;

	/**
	 * Localized button labels after mnemonic processing; actionPerformed compares a clicked
	 * button's label against these to derive the result code, so they must be built exactly as
	 * addButton builds button text.
	 */
	String compOK = "";
	String compYES = "";
	String compNO = "";
	String compCANCEL = "";
	String compRETRY = "";
	String compABORT = "";
	String compCONTINUE = "";
	String compIGNORE = "";
	private ZKEnvManager zkenvmng;
	private Page page;
	
	
	/**
	 * CSS fragment holding font, background and foreground built by the constructor; rmbBody
	 * treats an empty value as "use the default grey background".
	 */
	private String strBackFore = "";
	/**
	 * Result code that firedefaultbutton sends when the timeout expires; the constructor maps -1
	 * to 1.
	 */
	private int defaultbutton;
	/**
	 * Timeout in hundredths of a second; a negative value means no timer is started.
	 */
	private long accepttimeout;
	private Integer configBcolor;
	private Integer configFcolor;
	private String configFont;
	private int style;
	private float size;
	private String name;
	private Hashtable attrs;
	private PicobolTimer pTimer;

	
	/**
	 * Background thread that sleeps for the timeout and then answers the box with the default
	 * button; an interrupt during the sleep cancels it without firing.
	 */
	private class PicobolTimer extends Thread {

		private long delay;

		/**
		 * Fires the default button once the delay has elapsed.
		 * 
		 * @param h_seconds delay in hundredths of a second
		 */
		public PicobolTimer(long h_seconds) {
			// Example: a timeout of 500 hundredths becomes a sleep of 5000 ms.
			this.delay = h_seconds * 10; // from hundredths of a second to
											// milliseconds
		}

		public void run() {
			try {
				// stopTimer interrupts this sleep, so the InterruptedException path skips
				// firedefaultbutton once the user has already answered.
				sleep(delay);
				firedefaultbutton();
			} catch (InterruptedException e) {
			}
		}
	}
	
	/**
	 * Picks the desktop to work on: the parent window's desktop, or else the current execution's
	 * desktop. It records that desktop's first page and makes sure desktop access is enabled
	 * before the box is built.
	 */
	private void initWDSK() {
		if (parentWindow == null) {
			if (dsk == null) {
				if (Executions.getCurrent() != null) {
					dsk = Executions.getCurrent().getDesktop();
					disableDesktop();
				}
			}
		} else {
			dsk = parentWindow.getDesktop();
		}

		if (dsk != null) {
			Collection c = dsk.getPages();
			firstdskpg = null;
			if (c != null) {
				Iterator ctlLI = c.iterator();
				// Walks every page but keeps only the first one returned by the iterator.
				while (ctlLI.hasNext()) {
					Page ctl = (Page) ctlLI.next();
					if (firstdskpg == null) {
						firstdskpg = ctl;
					}
				}
			}
		}

		// Without a desktop, reuses the factory's ZKEnvManager or creates one; its first page is
		// taken only when enabling it succeeds, so page may stay null.
		if (dsk == null) {
			if ((zkenvmng = gf.zkenvmng) == null) {
				zkenvmng = new ZKEnvManager(null);
			}
			if (zkenvmng.enableDesktop()) {
				page = zkenvmng.getFirstPage();
			}
		} else {
			enableDesktop();
		}
		try {
			// Any failure to clear the busy indicator, for example with no current execution, is
			// ignored.
			Clients.clearBusy();
		} catch (Exception cb) {
		}
	}
	
	/**
	 * Looks up the localized text and runs it through the same mnemonic processing as addButton,
	 * so these strings match the labels on the created buttons.
	 */
	private String MessageToString(String aMessage) {
		String res = gf.getMessages().getMessage(aMessage);
		StringBuffer sb = new StringBuffer(res);
		ScreenUtility.getMnemonicChar(sb);
		res = sb.toString();
		return res;
	}

	/**
	 * Does all the work in construction: it resolves the parent window, desktop, font and colours,
	 * then builds and shows the box. When called outside an event listener, it does not return
	 * until the box is answered.
	 */
	public RemoteMessageBox(GuiFactoryImpl gf, Events evt, int wId, int fontId,
			String text, String title, int type, int icon, int btnDefault,
			int backidx, int foreidx, long timeout) {
		super(gf);
		this.accepttimeout = timeout;
		this.defaultbutton = btnDefault;
		// -1 means "no default"; it becomes 1, the code actionPerformed uses for OK and Yes.
		if (defaultbutton == -1) {
			defaultbutton = 1;
		}
		this.htmlIcon = new Html();

		events = evt;
		parentWindow = (RemoteDisplayWindow) gf.getClient().getId(wId);
		// Inside an event listener the desktop lookup is skipped and the inherited desktop fields
		// are left as they are.
		if (!(org.zkoss.zk.ui.event.Events.inEventListener())) {
			initWDSK();
		}
		// A negative fontId stands for the font with that absolute id, and it also allows the
		// veltera.gui.messagebox.font property to replace that font.
		if (fontId >= 0) {
			font = (LocalFontCmp) gf.getClient().getId(fontId);
		} else {
			// A negative id is negated before lookup, so -7 resolves the font with id 7.
			font = (LocalFontCmp) gf.getClient().getId(fontId * -1);
			try {
				configFont = gf.getCsProperty().get(
						"veltera.gui.messagebox.font", null);
			} catch (Exception e) {
			}
			// The configured spec is parsed by myGetFont, with the looked-up font's name, style
			// and size as fallbacks. The resulting font is registered to obtain a new id.
			if (configFont != null) {
				font = myGetFont(configFont, font.getFont().getName(), font
						.getFont().getStyle(), font.getFont().getSize());
				fontId = gf.getClient().setId(font);
			}
		}
		// Fallback when no font component was resolved, so the size estimates and button styling
		// below always have a font.
		if (font == null) {
			font = new LocalFontCmp(gf, "SansSerif", 1, 9, false, 0, 0);
		}

		if (font != null && font.getFont() != null) {
			strBackFore += ZkUtility.fontToStr(font.getFont());
		}

		// OK is the close result until rmbBody picks one for the box type.
		compOK = MessageToString("ok");
		closeWindow = compOK;
		compYES = MessageToString("yes");
		compNO = MessageToString("no");
		compCANCEL = MessageToString("cancel");
		compRETRY = MessageToString("retry");
		compABORT = MessageToString("abort");
		compCONTINUE = MessageToString("continue");
		compIGNORE = MessageToString("ignore");
		Color cBack = null;
		Color cFore = null;

		// An index of -1 defers to the property; a missing or non-numeric value makes
		// Integer.valueOf throw, which is swallowed and leaves -1, so no background colour is set.
		if (backidx == -1) {
			try {
				configBcolor = Integer.valueOf(gf.getCsProperty().get(
						"veltera.gui.messagebox.bcolor", null));
			} catch (Exception e) {
			}
			if (configBcolor != null) {
				backidx = configBcolor.intValue();
			}
		}
		// Palette indices become Colors here and are appended to the CSS as hex values after the
		// font part.
		if (backidx != -1) {
			cBack = gf.getRemotePalette().getDefaultColor(backidx);
		}

		if (foreidx == -1) {
			try {
				configFcolor = Integer.valueOf(gf.getCsProperty().get(
						"veltera.gui.messagebox.fcolor", null));
			} catch (Exception e) {
			}
			if (configFcolor != null) {
				foreidx = configFcolor.intValue();
			}
		}
		if (foreidx != -1) {
			cFore = gf.getRemotePalette().getDefaultColor(foreidx);
		}
		if (cBack != null) {
			strBackFore += "background:" + ZkUtility.intToStrHEX(cBack) + ";";

		}
		if (cFore != null) {
			strBackFore += "color:" + ZkUtility.intToStrHEX(cFore) + ";";
		}

		if ((type != 4)&&(type != 2)&&(gf.getClientInfo()!=null)&&(gf.getClientInfo().isMobile()))
			rmbBody(gf, evt, wId, fontId, text, title, type, icon, btnDefault);
		else
			rmbBody(gf, evt, wId, fontId, text, title, type, icon, btnDefault);
	}

	/**
	 * Renders the box through browser-side script functions, myconfirm for type 3 and myalert for
	 * every other type, instead of a ZK window.
	 */
	public void rmbBodyMobile(GuiFactoryImpl gf, Events evt, int wId,
			int fontId, String text, String title, int type, int icon,
			int btnDefault) {
		// Line separators are replaced first, and any remaining lone CR or LF characters in the
		// loop below, because a single-quoted JavaScript literal cannot span lines.
		String eol = System.getProperty("line.separator", "\n");

		text = text.replaceAll(eol, " ");
		char[] tChars = text.toCharArray();
		StringBuffer sbtext = new StringBuffer();
		for (int i = 0; i < tChars.length; ++i) {
			switch (((tChars[i]))) {
			case ('\n'): 
			case '\r':
				sbtext.append(" ");
				break;
			default:
				sbtext.append(tChars[i]);
				break;
			}
		}
		text = sbtext.toString();
		// escape the text for the JavaScript string literal
		text = text.replace("\\", "\\\\").replace("'", "\\'");
		String command = null;
		switch (type) {
		case 3: // confirm
			// A hidden textbox acts as the return channel for the confirm dialog; its onChange
			// listener reads the value, where "true" maps to OK and anything else to No.
			Textbox  tb1 = new Textbox();
			final Textbox tb =  tb1;
			tb1.setVisible(false);
			EventListener mylist = new EventListener() {
				public void onEvent(Event evt) {
					// ismobile=true keeps actionPerformed away from msgbox, which this path never
					// creates.
					if(tb.getValue().equals("true") ) {
						actionPerformed(compOK,true);
					} else {
						actionPerformed(compNO,true);
					}
				}	
			};
			tb1.addEventListener("onChange", mylist);
			// The textbox must be attached to a page to receive events; pages are tried in the
			// same order rmbBody uses for the window.
			if (getFirstDskPg() != null) {
				tb1.setPage(getFirstDskPg());
			} else if (page != null) {
				tb1.setPage(page);
			} else if (org.zkoss.zk.ui.event.Events.inEventListener()) {
				Page ddpg = null;
				Desktop dd = null;
				if (Executions.getCurrent() != null) {
					dd = Executions.getCurrent().getDesktop();
					if (dd != null) {
						Collection c = dd.getPages();
						if (c != null) {
							Iterator ctlLI = c.iterator();
							while ((ddpg == null) && ctlLI.hasNext()) {
								Page ctl = (Page) ctlLI.next();
								ddpg = ctl;
							}
						}
					}
				}
				tb1.setPage(ddpg);

			}
			
			// $e with the textbox uuid hands the script the client-side element of the hidden
			// textbox.
			String tt = "$e('" + tb1.getUuid() + "')";
			command = "myconfirm('"+text+"', "+tt+");";
			break;
		default:
			command = "myalert('"+text+"');";
			break;
		}

		Clients.evalJavaScript(command);
		if (dsk == null) {
			zkenvmng.disableDesktop();
		} else {
			disableDesktop();
		}

		if (dsk == null) {
			zkenvmng.enableDesktop();
		} else {
			enableDesktop();
		}
		// For every type, OK is reported right after the script is queued, without waiting for the
		// browser dialog.
		switch (type) {
		default:
			actionPerformed(compOK,true);
			if (dsk == null) {
				zkenvmng.disableDesktop();
			} else {
				disableDesktop();
			}
			break;
		}
	}

	/**
	 * Builds the ZK window in this order: button row, size estimate, buttons per type, styles,
	 * listeners, border layout, page attachment, default focus. It then either starts the timer
	 * inside a listener or makes the box modal and blocks.
	 */
	public void rmbBody(GuiFactoryImpl gf, Events evt, int wId, int fontId,
			String text, String title, int type, int icon, int btnDefault) {

		buttonPanel = new Hbox();

		buttonPanel.setAlign("center");
		buttonPanel.setPack("center");
		buttonPanel.setWidth("100%");
		buttonPanel.setHeight("100%");

		msgbox = new Window(title, "normal", true);
		msgbox.doOverlapped();
		if (strBackFore.length() > 0) {
			msgbox.setStyle(strBackFore + "padding:0px");
		} else {
			msgbox.setStyle("background:#c4c4c4;padding:0px");
		}
		msgbox.setPosition("center");

		// Estimates window size from the text length in characters. Example with a font width of 7
		// and height of 14: a 30-char text gives width 210 and height 14+200=214. A 150-char text
		// gives width 60*7=420 and height (150/60)*14+200=228. Width never drops below 200.
		int minChar = 200;
		int heightpx = 200;
		int widthpx = 200;

		if (text != null) {
			if (text.length() > 0) {
				if (text.length() < 60) {
					heightpx = font.getHeight();
					widthpx = text.length() * font.getWidth();
				} else {
					heightpx = (text.length() / 60)
							* font.getHeight();
					widthpx = 60 * font.getWidth();
				}
				heightpx += minChar;
				if (widthpx < minChar) {
					widthpx = minChar;
				}
			}
		}
		// Width floors depend on the button count: 300 px for two-button yes/no and OK/cancel, and
		// 400 px for the other multi-button types.
		switch (type) {
		case MB_YES_NO:
		case MB_OK_CANCEL:
			if (widthpx < 300) {
				widthpx = 300;
			}
			break;
		case MB_YES_NO_CANCEL:
			if (widthpx < 400) {
				widthpx = 400;
			}
			break;
		case MB_RETRY_CANCEL:
			if (widthpx < 400) {
				widthpx = 400;
			}
			break;
		case MB_ABORT_RETRY_IGNORE:
			if (widthpx < 400) {
				widthpx = 400;
			}
			break;
		case MB_CANCEL_RETRY_CONTINUE:
			if (widthpx < 400) {
				widthpx = 400;
			}
			break;
		default:
			if (widthpx < 200) {
				widthpx = 200;
			}
			break;
		}

		boolean isQuestionBox = false;

		mainPanel = new Borderlayout();

		font.getFont();
		Button okButton = null;
		Button yesButton = null;
		Button noButton = null;
		Button retryButton = null;
		Button abortButton = null;
		Button ignoreButton = null;
		Button continueButton = null;
		int BTN_SPACING = 30;
		int minWidth = 0;
		// Each case adds buttons in display order and chooses the label that closing the window
		// reports.
		switch (type) {
		case MB_YES_NO: // yes no
			yesButton = addButton("yes");
			noButton = addButton("no");
			closeWindow = compNO;
			isQuestionBox = true;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"yes"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"no")) + (BTN_SPACING * 2);

			break;
		case MB_OK_CANCEL: // ok cancel
			// The OK button is kept in yesButton so it shares the Yes button's styling and its
			// place in the focus fallbacks.
			yesButton = addButton("ok");
			cancelButton = addButton("cancel");
			closeWindow = compCANCEL;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"ok"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"cancel")) + (BTN_SPACING * 2);
			break;
		case MB_YES_NO_CANCEL: // yes no cancel
			yesButton = addButton("yes");
			noButton = addButton("no");
			cancelButton = addButton("cancel");
			closeWindow = compCANCEL;
			isQuestionBox = true;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"yes"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"no"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"cancel")) + (BTN_SPACING * 3);
			break;
		case MB_RETRY_CANCEL: // retry cancel
			retryButton = addButton("retry");
			cancelButton = addButton("cancel");
			closeWindow = compCANCEL;
			isQuestionBox = true;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"retry"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"cancel")) + (BTN_SPACING * 2);
			break;
		case MB_ABORT_RETRY_IGNORE: // abort retry ignore

			abortButton = addButton("abort");
			retryButton = addButton("retry");
			ignoreButton = addButton("ignore");
			// Abort/retry/ignore has no Cancel button, so closing the window reports Abort.
			closeWindow = compABORT;
			isQuestionBox = true;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"abort"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"retry"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"ignore")) + (BTN_SPACING * 3);
			break;
		case MB_CANCEL_RETRY_CONTINUE: // cancel retry continue

			cancelButton = addButton("cancel");
			retryButton = addButton("retry");
			continueButton = addButton("continue");
			closeWindow = compCANCEL;
			isQuestionBox = true;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"cancel"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"retry"))
					+ font.computeScreenWidth(gf.getMessages().getMessage(
							"continue")) + (BTN_SPACING * 3);
			break;
		default:
			okButton = addButton("ok");
			closeWindow = compOK;
			minWidth = font.computeScreenWidth(gf.getMessages().getMessage(
					"ok"))
					+ BTN_SPACING;
			break;
		}
		// Only Cancel, OK, Yes and No buttons get the colour CSS; Retry, Abort, Ignore and
		// Continue keep just the font style set in addButton.
		if (strBackFore.length() > 0) {
			if (cancelButton != null) {
				cancelButton.setStyle(strBackFore);
			}
			if (okButton != null) {
				okButton.setStyle(strBackFore);
			}
			if (yesButton != null) {
				yesButton.setStyle(strBackFore);
			}
			if (noButton != null) {
				noButton.setStyle(strBackFore);
			}
		}
		msgbox.setWidth(ZkUtility.intToStrSFX(widthpx, "px"));
		msgbox.setHeight(ZkUtility.intToStrSFX(heightpx, "px"));
		// The title-bar close reports whatever closeWindow holds for this box type.
		msgbox.addEventListener("onClose", new EventListener() {
			public void onEvent(Event event) throws Exception {
				fireCloseRequested();
			}
		});
		// Enter always reports the OK label, which actionPerformed maps to code 1.
		msgbox.addEventListener("onOK", new EventListener() {
			public void onEvent(Event evt) {
				actionPerformed(compOK);
			}
		});

		// Escape is wired only when a Cancel button exists, and it reports closeWindow.
		if (cancelButton != null) {
			msgbox.addEventListener("onCancel", new EventListener() {
				public void onEvent(Event evt) {
					fireCloseRequested();
				}
			});
		}

		Label ll = new Label(" " + text);
		ll.setMultiline(true);
		ll.setSclass("veltera_label_msgbox");
		// The icon is a font icon rendered as an <i> element with the classes chosen by loadIcon.
		htmlIcon.setContent(String.format("<i class='%s'></i>", loadIcon(icon,
				isQuestionBox)));
		if (strBackFore.length() > 0) {
			ll.setStyle(strBackFore);
		} else {
			// From here on strBackFore is never empty, so every layout region below shares the
			// window background.
			strBackFore = "background:#c4c4c4;";
		}

		West wt = new West();
		wt.setStyle("border:none;" + strBackFore);
		wt.setWidth("10%");

		East et = new East();
		et.setStyle("border:none;" + strBackFore);
		et.setWidth("10%");

		Box vbtxt = new Box();
		vbtxt.setAlign("center");
		vbtxt.setOrient("horizontal");
		vbtxt.setHeight("100%");
		vbtxt.setWidth("100%");
		vbtxt.appendChild(htmlIcon);
		vbtxt.appendChild(ll);

		North nt = new North();
		nt.setStyle("border:none;" + strBackFore);
		nt.setHeight("15%");

		Center ct = new Center();
		ct.setStyle("border:none;" + strBackFore);
		ct.appendChild(vbtxt);

		South st = new South();
		st.setStyle("border:none;" + strBackFore);
		st.setHeight("65px");
		st.appendChild(buttonPanel);

		mainPanel.appendChild(et);
		mainPanel.appendChild(wt);
		mainPanel.appendChild(ct);
		mainPanel.appendChild(st);

		msgbox.appendChild(mainPanel);

		// Page choice order: first desktop page, then the manager's page, then the first page of
		// the current execution's desktop when inside a listener. If none applies, the window is
		// not attached to a page.
		Page ddpg = null;
		if (getFirstDskPg() != null) {
			msgbox.setPage(getFirstDskPg());
			msgbox.setVisible(true);
			msgbox.focus();
		} else if (page != null) {
			msgbox.setPage(page);
			msgbox.setVisible(true);
		} else if (org.zkoss.zk.ui.event.Events.inEventListener()) {
			Desktop dd;
			if (Executions.getCurrent() != null) {
				dd = Executions.getCurrent().getDesktop();
				if (dd != null) {
					Collection c = dd.getPages();
					if (c != null) {
						Iterator ctlLI = c.iterator();
						while ((ddpg == null) && ctlLI.hasNext()) {
							Page ctl = (Page) ctlLI.next();
							ddpg = ctl;
						}
					}
				}
			}
			msgbox.setPage(ddpg);
			msgbox.setVisible(true);
			msgbox.focus();
		}

		// Focuses the requested default button if this box type has it, otherwise OK, otherwise
		// Yes.
		switch (btnDefault) {
		case MB_NO:// no
			if (noButton != null) {
				noButton.focus();
			} else if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		case MB_CANCEL:// cancel
			if (cancelButton != null) {
				cancelButton.focus();
			} else if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		case MB_ABORT:// abort
			if (abortButton != null) {
				abortButton.focus();
			} else if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		case MB_RETRY:// retry
			if (retryButton != null) {
				retryButton.focus();
			} else if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		case MB_IGNORE:// ignore
			if (ignoreButton != null) {
				ignoreButton.focus();
			} else if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		case MB_CONTINUE:// continue
			if (continueButton != null) {
				continueButton.focus();
			} else if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		default:
			if (okButton != null) {
				okButton.focus();
			} else if (yesButton != null) {
				yesButton.focus();
			}
			break;
		}
		if ((gf.getClientInfo() != null) && (gf.getClientInfo().isMobile())) {
			msgbox.setMaximizable(true);
		}
		// Inside a listener the method returns right away; the answer arrives later through the
		// button, close or timer paths.
		if ((accepttimeout >= 0) && (org.zkoss.zk.ui.event.Events.inEventListener())) {
			startTimer(accepttimeout);
		}
		// Outside a listener the window is made modal through a posted onModal event and desktop
		// access is released, so other threads can update the box while this one waits.
		if (!(org.zkoss.zk.ui.event.Events.inEventListener())) {
			org.zkoss.zk.ui.event.Events.postEvent("onModal",
					msgbox, null);
			if (dsk == null) {
				zkenvmng.disableDesktop();
			} else {
				disableDesktop();
			}
			// The timer starts while this lock is held, so its notify cannot come before the wait.
			synchronized (this) {
				if (accepttimeout >= 0) {
					startTimer(accepttimeout);
				}
				try {
					// Woken by notify() in actionPerformed, destroy or firedefaultbutton; an
					// interrupt counts as closing the window.
					this.wait();
				} catch (InterruptedException e) {
					fireCloseRequested();
				}
			}
		}
	}

	private void setDefaultLocation() {

	}

	/**
	 * Creates a localized, mnemonic-processed button and appends it to buttonPanel, so rmbBody
	 * must create buttonPanel first. The click listener hands the button label straight to
	 * actionPerformed.
	 */
	public Button addButton(String cmd) {
		String text = gf.getMessages().getMessage(cmd);
		StringBuffer sb = new StringBuffer(text);
		ScreenUtility.getMnemonicChar(sb);
		text = sb.toString();
		Button button = new Button(text);
		button.setSclass("veltera_button");
		button.setWidth("100px");
		button.setHeight("35px");
		if (font != null && font.getFont() != null) {
			button.setStyle(ZkUtility.fontToStr(font.getFont()));
		}
		button.addEventListener("onClick", new EventListener() {
			public void onEvent(Event evt) {
				int commandId = -1;
				final Button tg = (Button) evt.getTarget();
				actionPerformed(tg.getLabel());
			}
		});
		buttonPanel.appendChild(button);
		return button;
	}

	/**
	 * Desktop-window path: after reporting, the window is hidden, the waiter woken and the window
	 * detached.
	 */
	public void actionPerformed(String command) {
		actionPerformed(command,false);
	}
	/**
	 * Maps a label to a result code: OK or Yes 1, No 2, Cancel 3, Abort 4, Retry 5, Ignore 6,
	 * Continue 7. An unknown label sends no event but still closes the box; when two labels are
	 * equal, the first match in this chain wins.
	 */
	public void actionPerformed(String command, boolean ismobile) {
		int commandId = -1;
		// Stopping the timer first keeps the default button from firing after the user has
		// answered.
		stopTimer();
		if (command.equals(compOK)) {
			commandId = 1;
		} else if (command.equals(compYES)) {
			commandId = 1;
		} else if (command.equals(compNO)) {
			commandId = 2;
		} else if (command.equals(compCANCEL)) {
			commandId = 3;
		} else if (command.equals(compABORT)) {
			commandId = 4;
		} else if (command.equals(compRETRY)) {
			commandId = 5;
		} else if (command.equals(compIGNORE)) {
			commandId = 6;
		} else if (command.equals(compCONTINUE)) {
			commandId = 7;
		}
		if (commandId != -1) {
			try {
				// 22: message box event
				events.fireevent(new RemoteRecordAccept(
						22, commandId, 0));
				// Brings the parent window back and gives focus to its recorded focus owner, if
				// that owner has a component.
				if (parentWindow != null) {
					parentWindow.setVisible(true);
					parentWindow.getMainWindow().getMyWindow().requestFocus();
					if (parentWindow.getFocusOwner() != null) {
						RemoteBaseGUIControl fown = (RemoteBaseGUIControl) parentWindow
								.getFocusOwner();
						if (fown.getComponent() != null) {
							fown.getComponent().requestFocus();
						}
					}
				}
			} catch (IOException e) {
			}
		}
		if (!ismobile) {
			msgbox.setVisible(false);
			// notify() needs the monitor held by the waiting rmbBody thread's synchronized block,
			// so it is called inside one here.
			synchronized (this) {
				this.notify();
			}
			msgbox.detach();
		}
	}

	/**
	 * Closes the box without sending any result event; on mobile clients the window is only
	 * hidden, neither detached nor the waiter notified.
	 */
	public void destroy() {
		if (msgbox != null) {
			stopTimer();
			msgbox.setVisible(false);
			if ((gf.getClientInfo() == null) || !gf.getClientInfo().isMobile()) {
				synchronized (this) {
					this.notify();
				}
				msgbox.detach();
			}
		}
	}

	/**
	 * Reports the label chosen for closing, so closing behaves exactly like pressing that button.
	 */
	private void fireCloseRequested() {
		actionPerformed(closeWindow);
	}

	/**
	 * Only hides the window; it neither sends a result nor wakes a thread waiting in rmbBody.
	 */
	public void dispose() {
		msgbox.setVisible(false);
	}

	public Events getEvents() {
		return events;
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra,
			boolean foo) {

	}

	/**
	 * True once rmbBody has created the window; the mobile script path leaves it false.
	 */
	public boolean isInitialized() {
		return msgbox != null;
	}

	public boolean isMainApplicationWindow() {

		return false;
	}

	/**
	 * The window-interface setters from here on have no effect on a message box, and the getters
	 * return fixed values: -1 for colour indices, 0 for sizes and null for titles, colours and
	 * geometry.
	 */
	public void setResizable(boolean r) {

	}

	public void setPopupArea() {

	}

	public void removeMnemonic(RemoteBaseGUIControl child) {

	}

	public void addMnemonic(char ch, RemoteBaseGUIControl child) {

	}

	public void remove(int wId, boolean foo) {

	}

	public void setCellHeight(String string, int i, int j) {


	}

	public void setStyle(int s) {

	}

	public void unsetStyle(int s) {

	}

	public void paramsetLocation(ParamElementWindowLocation plocation) {

	}

	public void setTitle(String t) {

	}

	public void setTitleBar(boolean b) {

	}

	public void setAction(float cv) {
		switch ((int) cv) {
		case 0:

		}
	}

	public void setTitlePosition(int t) {

	}

	public void toFront() {

	}

	public void setDefaultLocation(int ownerWindowID) {

	}

	public void setMinLines(int minLines) {

	}

	public void setMaxLines(int maxLines) {

	}

	public void setMaxSize(int maxSize) {

	}

	public void setMinSize(int minSize) {

	}

	public void setAutoResize(boolean f) {

	}

	public void setScroll(boolean s) {

	}

	public boolean getWrap() {

		return false;
	}

	public int getBackgroundIdx() {

		return -1;
	}

	public void setBackground(int r, int b, int g) {

	}

	public void setBackgroundIdx(int bc) {

	}

	public int getFont() {

		return 0;
	}

	public void setFont(int fontHandle) {

	}

	public int setFont(String fontToParse, int i1, int i2) {

		return 0;
	}

	public int getForegroundIdx() {

		return -1;
	}

	public void setForeground(int r, int b, int g) {

	}

	public void setForegroundIdx(int fc) {

	}

	public void setCellHeight(float v) {

	}

	public void setCellWidth(String string, int i, int j) {

	}

	public void setCellWidth(float v) {

	}

	public void setMinWidth(int mw) {

	}

	public boolean getBoxed() {

		return false;
	}

	public int getCellHeight() {

		return 0;
	}

	public int getCellWidth() {

		return 0;
	}

	public float getCellHeightF() {

		return 0;
	}

	public float getCellWidthF() {

		return 0;
	}

	public void setMaxWidth(int mw) {

	}

	public void setMinHeight(int mh) {

	}

	public void setMaxHeight(int mh) {

	}

	public void setMenu(int menuID) {

	}

	public int getMenu() {

		return 0;
	}

	public void setOffsetToolbar(int offs) {

	}

	public String getTitle() {

		return null;
	}

	public void setSize(float w, float h) {

	}

	public Color getBackground() {

		return null;
	}

	public Rectangle getBounds() {

		return null;
	}

	public void setVisible(boolean b) {

	}

	public boolean isGraphical() {

		return false;
	}

	public void setLocation(int x, int y) {

	}

	public void setEnabled(boolean b) {

	}

	public Rectangle getMainBounds() {

		return null;
	}

	public void setActiveWindow(boolean b) {

	}

	public Insets getInsets() {

		return null;
	}

	public Color getForeground() {

		return null;
	}

	public void setWithSystemMenu(boolean b) {

	}

	public void remove(int wId) {

	}

	public void add(int index, RemoteBaseGUIControl child) {

	}

	public void add(int index, int index2, RemoteBaseGUIControl child) {

	}
	/**
	 * Maps the icon constant to font-icon CSS classes; any icon other than warning or error
	 * becomes a question mark for question boxes and an info sign otherwise.
	 */
	private String loadIcon(int i, boolean ques){
		String iconName = "";
		switch (i) {

		case MB_WARNING_ICON:
			iconName = "z-icon-exclamation-triangle z-icon-2x"; // warning
			break;
		case MB_ERROR_ICON:
			iconName = "z-icon-times-circle z-icon-2x"; // error
			break;
		default:
			if (ques){
				iconName = "z-icon-question-circle z-icon-2x"; // question
			}else
				iconName = "z-icon-info-circle z-icon-2x"; // info
			break;

		}
		return iconName;
	}
	
	
	/**
	 * Each call starts a new timer thread and replaces the stored reference, so stopTimer can only
	 * cancel the latest one.
	 */
	public void startTimer(long hSeconds) {
		pTimer = new PicobolTimer(hSeconds);
		pTimer.start();
	}

	public void stopTimer() {
		// Skips threads already flagged as interrupted so repeated stop calls do nothing.
		if ((pTimer != null) && (!pTimer.isInterrupted())) {
			pTimer.interrupt();
		}
	}

	/**
	 * Runs on the timer thread. It enables desktop access around its work, sends defaultbutton
	 * directly as the result code instead of mapping a label, and restores the parent window like
	 * actionPerformed.
	 */
	private void firedefaultbutton() {
		stopTimer();
		try {
			if (dsk == null) {
				zkenvmng.enableDesktop();
			} else {
				enableDesktop();
			}
			// 22: message box event
			events.fireevent(new RemoteRecordAccept(
					22, defaultbutton, 0 ));

			if (parentWindow != null) {
				parentWindow.setVisible(true);
				parentWindow.getMainWindow().getMyWindow().requestFocus();
				if (parentWindow.getFocusOwner() != null) {
					RemoteBaseGUIControl fown = (RemoteBaseGUIControl) parentWindow
							.getFocusOwner();
					if (fown.getComponent() != null) {
						fown.getComponent().requestFocus();
					}
				}
			}
			// On mobile clients the window stays attached and no waiting thread is notified.
			if ((gf.getClientInfo() == null) || !gf.getClientInfo().isMobile()) {
				msgbox.setVisible(false);
				synchronized (this) {
					this.notify();
				}
				msgbox.detach();
			}
			if (dsk == null) {
				zkenvmng.disableDesktop();
			} else {
				disableDesktop();
			}
		} catch (IOException e) {
		}

	
	}
	/**
	 * Builds a font attribute table with family, size, bold weight and oblique posture and creates
	 * a ZKFontCmp while desktop access is disabled. It returns null when no font is produced, and
	 * stores the name, style and size in fields.
	 */
	private ZKFontCmp callFontCmp(String name, int style, float size) {
		ZKFontCmp Return = null;
		this.name = name;
		this.style = style;
		this.size = size;

		attrs = new Hashtable();
		attrs.put(FontAttribute.FAMILY, name);
		attrs.put(FontAttribute.SIZE, new Float(size));
		if ((style & Font.BOLD) != 0) {
			attrs.put(FontAttribute.WEIGHT, FontAttribute.WEIGHT_BOLD);
		}
		if ((style & Font.ITALIC) != 0) {
			attrs.put(FontAttribute.POSTURE, FontAttribute.POSTURE_OBLIQUE);
		}
		if (dsk == null) {
			zkenvmng.disableDesktop();
		} else {
			disableDesktop();
		}
		ZKFontCmp sfc = new ZKFontCmp(gf, attrs, false);
		if (dsk == null) {
			zkenvmng.enableDesktop();
		} else {
			enableDesktop();
		}
		if (sfc.getFont() != null) {
			Return = sfc;
		}
		return Return;
	}

	/**
	 * Parses a spec of the form Name-style-size, where the style and size parts are optional.
	 * Example: "Arial-bold-14" gives Arial, BOLD, 14; "Arial-12" gives Arial, PLAIN, 12; "Arial"
	 * gives Arial, PLAIN, 12. Only the first dash splits the name from the rest.
	 */
	private ZKFontCmp myGetFont(String str, String nm, int st, float sz) {
		ZKFontCmp Return = null;
		String fontName = nm;
		float fontSize = sz;
		int fontStyle = st;
		if (str != null) {
			fontName = str;

			fontSize = defaultFontSize;
			fontStyle = Font.PLAIN;
			int i = str.indexOf('-');
			if (i >= 0) {
				fontName = str.substring(0, i);
				
				if (i < str.length()) {
					str = str.substring(i + 1).toLowerCase();

					// substring(11) removes "bolditalic" and one separator, so "bolditalic-12"
					// leaves "12"; the bold and italic cases skip their word plus one character
					// the same way.
					if (str.startsWith("bolditalic")) { // must be checked
														// before "bold"
						fontStyle = Font.BOLD | Font.ITALIC;
						if (str.length() > 11) {
							str = str.substring(11);
						}
					} else if (str.startsWith("bold")) {
						fontStyle = Font.BOLD;
						if (str.length() > 5) {
							str = str.substring(5);
						}
					} else if (str.startsWith("italic")) {
						fontStyle = Font.ITALIC;
						if (str.length() > 7) {
							str = str.substring(7);
						}
					}
					// A leftover that is not a number, such as "bold" alone, makes Float.valueOf
					// throw, and the default size of 12 stays.
					if (str.length() > 0) {
						try {
							fontSize = Float.valueOf(str).floatValue();
						} catch (NumberFormatException ex) {
						}
					}
					// A size of 0 also falls back to the default size.
					if (fontSize == 0) {
						fontSize = defaultFontSize;
					}
				}
			}
		}
		return callFontCmp(fontName, fontStyle, fontSize);
	}
}
