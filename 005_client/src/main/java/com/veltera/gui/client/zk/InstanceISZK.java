/*
 * Runs one named program for a ZK page on a worker thread of its own and tears that run down
 * again. The constructor stores the page, program name and argument vector, and copies the current
 * session into an HttpSession adapter picked by the runtime environment. init must be called
 * inside a ZK execution: it records the desktop and client info, adds meta tags, stylesheets and
 * the JavaScript helpers, enables server push and starts Wd2ClientThread. That thread activates
 * the desktop, registers the WD2 services, calls the program and clears the page when it ends
 * without error. Errors go to setError or setLocalError, which set haveerror and show the error.
 * cleanup, destroy and the thread group's kill interrupt the worker through intdestroy and switch
 * server push off; savedesktop, wd2p and haveerror are shared between the worker and these
 * callers.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.WD2ClientInfo;
import com.veltera.gui.client.WD2ExecJS;
import com.veltera.gui.client.WD2Redirect;
import com.veltera.gui.client.WD2Session;
import com.veltera.java.VelteRa;
import com.veltera.java.StopRunAsException;
import com.veltera.rts.AsKill;
import com.veltera.rts.CallHandlerAdapter;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.Monitor;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.StopRunException;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import org.zkoss.zhtml.Meta;
import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;
import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.impl.PageImpl;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Script;
import org.zkoss.zul.Style;
import org.zkoss.zul.Vbox;
import org.zkoss.zul.Window;

public class InstanceISZK
{/*{{{*/
	/**
	 * Page that receives every script, style and error window added here; runProgram empties it
	 * after a run without error.
	 */
	Page 		page;
	String 		prgname;
	String 		pageid;
	/**
	 * Desktop recorded by init; other threads use it to activate or deactivate the desktop, and
	 * cleanup compares against it.
	 */
	Desktop 	savedesktop;
	/**
	 * Set only by init2 and cleared to null at the end of runProgram and in setError.
	 */
	Object 		theProgram;
	/**
	 * Captured on the worker thread just before the program starts; in this class it is only
	 * printed in trace output.
	 */
	Monitor 	currentMonitor;
	/**
	 * Set by setError and setLocalError and never reset; runProgram reads it to decide whether to
	 * clear the page and switch push off.
	 */
	boolean 	haveerror;
	/**
	 * Trace level read from configuration, default -1; every trace message here needs a value
	 * above 10.
	 */
	int 		debugflg;
	/**
	 * Program arguments; bodyInstanceISZK casts each element to String, so any other element type
	 * fails with ClassCastException.
	 */
	Vector 		pvect;
	/**
	 * Built in init and null before it; initMeta dereferences it, and runProgram registers it only
	 * when non-null.
	 */
	ZKClientInfo 	clientinfo;
	/**
	 * Worker thread running the program; null before init and again after intdestroy, and most
	 * teardown code acts only while it is non-null and not interrupted.
	 */
	Wd2ClientThread wd2p;

	/**
	 * Thread group around the worker; through AsKill a kill on the group tears down this whole
	 * instance.
	 */
	public class Wd2ThreadGroup extends ThreadGroup implements AsKill
	{
        final int sessionId; 

        Wd2ThreadGroup(int id) {
		// The id gives the group's name, e.g. id 1 gives "Wd2VelteraThreadGroup-1".
		super("Wd2VelteraThreadGroup-" + id);
		this.sessionId = id;
        }

        /**
         * xCode is ignored; any kill leads through destroythis to destroy.
         */
        public void kill(int xCode) {
    	    destroythis();
        }

        public int getSessionId() {
    	    return sessionId;
        }
	}

	private class Wd2ClientThread extends Thread
	{
		Desktop dsk;

		/**
		 * A new Wd2ThreadGroup is created for each thread, so every worker has its own group.
		 */
		public Wd2ClientThread(int id, Desktop dsk) {
    	    super(new Wd2ThreadGroup(id), "Wd2VelteraThread-" + id);
    	    this.dsk = dsk;
		}

		/**
		 * The desktop handed to the constructor is the one runProgram activates.
		 */
		public void run() {
    	    runProgram(dsk);
		}
    }

	public InstanceISZK(Page p, String s, Vector pvect) {/*{{{*/
		page 		= p;
		prgname 	= s;
		pageid 		= p.getId();
		this.pvect 	= pvect;

		// With the default -1 every debugflg > 10 check stays false and no tracing is printed.
		debugflg = Config.getIntProperty("veltera.tracelevel", -1);

		Session currS = null;
		// currS is assigned inside the condition, so the adapter is only built when there is a
		// current execution with a desktop and a session.
		if (Executions.getCurrent()!=null && Executions.getCurrent().getDesktop()!=null && (currS = Executions.getCurrent().getDesktop().getSession())!=null) {
			Class c = null;
			try {
				try {
					// The adapter class is loaded by name, so only the one that matches the
					// servlet API in use has to be present at runtime.
					if (IsMainRichlet.envisjavaee)
						c = Class.forName("com.veltera.gui.client.zkjavaee.JavaEEHttpSession");
					else
						c = Class.forName("com.veltera.gui.client.zkjakarta.JakartaHttpSession");
				} catch (ClassNotFoundException cnfe) {
					// When the class is missing, c stays null and the instantiation below is
					// skipped.
					cnfe.printStackTrace();
				}
				// Printed to standard error on every construction, whatever debugflg says.
				System.err.println("INSTANCEISZK:creation envisjavaee [" + IsMainRichlet.envisjavaee + "] c [" + c + "]");
				if (c!=null) {
					// Needs a public no-argument constructor; a failed cast or constructor is
					// caught by the outer catch.
					PicobolHttpSession phs = (PicobolHttpSession)c.getConstructor().newInstance();
					if (phs!=null)
						phs.setAttributes(currS);
				}
			} catch (Exception e) {
				// Any reflective failure is only printed; the constructor still finishes and the
				// instance can be used.
				e.printStackTrace();
			}
		}
	}/*}}}*/

	/**
	 * Adds the browser-side helpers as separate Script components on the page. The handlers rely
	 * on one another across those scripts: key and mouse handlers call sendToServer and read the
	 * global activated, both defined in later scripts, so all of them must reach the page
	 * together.
	 */
	public void initScript(){/*{{{*/
		// Delay in milliseconds used by doclickfunc before it decides whether a click was part of
		// a double click; default 100.
		int dblClickSpeed=Config.getIntProperty("veltera.wd2.doubleclick_speed", 100);
		Config.getProperty3("veltera.key.decimal", null);
		String funcJS;

		Script script = new Script();

		// Suppresses the browser context menu through addEventListener, or attachEvent where that
		// is all there is, so a right click reaches the grid handler below without a menu popping
		// up.
		funcJS="velteraKeyDecimal=null;\n"
			+ "if (document.addEventListener) {\n"
			+ " document.addEventListener('contextmenu', function (e) {\n"
			+ "     e.preventDefault();\n"
			+ " }, false);\n"
			+ " } else {\n"
			+ " document.attachEvent('oncontextmenu', function () {\n"
			+ "     window.event.returnValue = false;\n"
			+ " })\n"
			+ ";};\n";
		// Numpad decimal (keyCode 110) inserts the configured character instead of the browser's
		// own. Nothing changes while velteraKeyDecimal stays null.
		funcJS=funcJS+"document.body.onkeydown = function(e){\n"
				+"if (e.keyCode === 110 && velteraKeyDecimal !== null && document.activeElement){\n"
				+"document.activeElement.value += velteraKeyDecimal;\n"
				+"e.preventDefault();\n"
				+"}\n"
				+"}\n";
		// getfontvalue(family, size, style, weight) measures the string '1234567890' in that font,
		// and the pixels per inch from a 1in square, removing its temporary elements afterwards.
		funcJS=funcJS+"function getfontvalue() {";
		funcJS=funcJS+"  var argv = getfontvalue.arguments;";
		
		funcJS=funcJS+"var h;";
	
		// Inside a frame the measuring elements go into the parent document's body, otherwise into
		// this document's body.
		funcJS=funcJS+ "if (self==top)";
		funcJS=funcJS+ " h = document.getElementsByTagName('BODY')[0];";
		funcJS=funcJS+ "else";
		funcJS=funcJS+ " h = parent.document.getElementsByTagName('BODY')[0];";

		funcJS=funcJS+"  var d = document.createElement('DIV');";
		funcJS=funcJS+"  var s = document.createElement('SPAN');";
		funcJS=funcJS+"  d.appendChild(s);";
		funcJS=funcJS+"  d.style.display = 'table-cell';";
		funcJS=funcJS+"  d.style.fontFamily = argv[0];";
		funcJS=funcJS+"  d.style.fontSize = argv[1];";
		funcJS=funcJS+"  d.style.fontStyle = argv[2];";
		funcJS=funcJS+"  d.style.fontWeight = argv[3];";
		funcJS=funcJS+"  s.style.fontFamily = argv[0];";
		funcJS=funcJS+"  s.style.fontSize  = argv[1];";
		funcJS=funcJS+"  s.style.fontStyle = argv[2];";
		funcJS=funcJS+"  s.style.fontWeight = argv[3];";
		funcJS=funcJS+"  s.style.display = 'table-cell';";
		funcJS=funcJS+"  s.innerHTML        = '1234567890';";
		funcJS=funcJS+"  h.appendChild(d);";
		funcJS=funcJS+"  var defaultWidth   = s.offsetWidth;";
		funcJS=funcJS+"  var defaultHeight  = s.offsetHeight;";
		funcJS=funcJS+"  d.removeChild(s);";
		funcJS=funcJS+"  h.removeChild(d);";

		funcJS=funcJS+"  var _dpi = document.createElement('DIV');";
		funcJS=funcJS+"  _dpi.style.width='1in';";
		funcJS=funcJS+"  _dpi.style.height='1in';";
		funcJS=funcJS+"  h.appendChild(_dpi);";
		funcJS=funcJS+"  var _dpiX = _dpi.offsetWidth;";
		funcJS=funcJS+"  var _dpiY = _dpi.offsetHeight;";
		funcJS=funcJS+"  h.removeChild(_dpi);";

		// The result looks like '_ff:Arial;_fs:12px;_fw:80;_fh:15;_s_X:96;_s_Y:96;', where _fw and
		// _fh are the size of the ten digits.
		funcJS=funcJS+"  var sssval = '_ff:'+argv[0]+';_fs:'+argv[1]+';_fw:'+defaultWidth+';_fh:'+defaultHeight+';_s_X:'+_dpiX+';_s_Y:'+_dpiY+';';";
		// The measurement is written into the hidden textbox with id ____my_tb_for_font_W_H, and
		// the blur that follows makes ZK send the new value to the server.
		funcJS=funcJS+"  jq('$____my_tb_for_font_W_H').val(sssval);";
		funcJS=funcJS+"  jq('$____my_tb_for_font_W_H').blur();";
		funcJS=funcJS+" }";

		// doRedirect opens in the same window unless a target is given; doDownload submits a GET
		// form whose target defaults to '_blank'.
		funcJS=funcJS+"function doRedirect(url, target){if (typeof target=='undefined')\ttarget='_self';window.open(url,target); }";
		funcJS=funcJS+"function doDownload(url, target){var form = document.createElement('form');form.method = 'GET';form.action = url;if (typeof target=='undefined')\ttarget='_blank';form.target = target;document.body.appendChild(form);form.submit();}";
		// velteraRUNJS evaluates whatever script text the server passes to it.
		funcJS=funcJS+"function velteraRUNJS(script){ eval(script);}";

		// Copies by selecting a temporary input and running the browser copy command, then removes
		// the input.
		funcJS=funcJS+"function copyToClipboard(text) {"
				+"    var i = document.createElement('input');"
				+"    i.value = text;"
				+"    document.body.appendChild(i);"
				+"    i.select();"
				+"    document.execCommand('copy');"
				+"    document.body.removeChild(i);}";

		// Delays a single click so a double click can cancel it. A double click fires two clicks
		// and one dblclick; dodoubleclickfunc sets the counter to 2, and when each delayed click
		// runs it sees 2 and then 1, decrements and is dropped, leaving 0. A lone click finds no
		// counter, parseInt gives NaN, NaN > 0 is false, and the click is passed on.
		funcJS=funcJS+ " function doclickfunc(e, comp) {"
			+ "   var that = comp;"
			+ "    setTimeout(function() {"
			+ "       var double = parseInt($(that).data('double'), 10);"
			+ "       if (double > 0) {"
			+ "          $(that).data('double', double-1);"
			+ "          e.stop();"
			+ "          return false;"
			+ "      } else {"
			+ "          that.$doClick_(e);"
			+ "       }"
			+ "    }, "+dblClickSpeed+");}";

		// Arms the counter read by doclickfunc, then runs the widget's own double-click handling.
		funcJS=funcJS+ " function dodoubleclickfunc(e, comp) {"
			+ "   $(comp).data('double', 2);"
			+ "   comp.$doDoubleClick_(e);"
			+ "   e.stop();}";

		// The onClick goes to the server only while the component is closed; the widget's default
		// button click always runs afterwards.
		funcJS=funcJS+ " function dobtnclickfunc(e, comp) {"
			+ "    if (!comp.isOpen())"
			+ "       zAu.send(new zk.Event(comp, 'onClick'));"
			+ "    comp.$_doBtnClick(e);}";

		// While activated is false every key is stopped; otherwise only Tab (9) is sent as
		// CELL_KEYDOWN with the Shift flag and then stopped.
		funcJS=funcJS+ " var headfuncOW = function (event) {"
			+ "  if (activated == false) { "
			+ "\t\tevent.stop();"
			+ "\t  } else {"
			+ "\t var keyCode = event.keyCode; "
			+ "\t var isshft = event.shiftKey;  "
			+ " if (keyCode == 9) {"
			+ "     sendToServer(this, 'CELL_KEYDOWN', keyCode, isshft, false);"
			+ "\t  event.stop();"
			+ "   };"
			+ "   } };";

		// Like headfuncOW, but Tab also sends the input's current text as txtvalue and other keys
		// go to the widget's normal keydown handling.
		funcJS=funcJS+"var keyfuncvalue = function (event) {"
			+ "  if (activated == false) {"
			+ "  \t\tevent.stop(); "
			+ "\t} else {"
			+ "     var keyCode = event.keyCode;"
			+ "     var isshft = event.shiftKey;  "
			+ "\t if (keyCode == 9) { "
			+ "\t  \tvar inp = this.getInputNode();"
			+ "\t\tvar val = inp.value;    "
			+ "\tsendToServer(this, 'CELL_KEYDOWN', keyCode, isshft, false, val); "
			+ "    } else {"
			+ "      this.$doKeyDown_(event);"
			+ "\t  }"
			+ "  }};";

		// Returns the widget's DOM element when it is itself an input, otherwise the first input
		// inside it, or null.
		funcJS=funcJS+"function getInputElement(el){"
				+ "  if (document.getElementById(el.uuid) instanceof HTMLInputElement)"
				+ "    return document.getElementById(el.uuid);"
				+ "  else "
				+ "    return document.querySelector('#' + el.uuid + ' input');"
				+ " }";

		// Tab sends the cell's text and blocks the default. Arrows (37 to 40), Enter 13, space 32,
		// PageUp 33, PageDown 34 and Esc 27 are sent with an empty value only when the target is
		// read-only; on an editable target they are neither sent nor handed to $doKeyDown_. Every
		// other key goes to $doKeyDown_. Shift is read from the DOM event here, not from the ZK
		// event.
		funcJS=funcJS+"var keyfuncvaluecell = function (event) {"
			+ "  if (activated == false) {\n"
			+ "     event.stop();\n"
			+ "  } else {\n"
			+ "    var keyCode = event.keyCode;\n"
			+ "    var isshft = event.domEvent.shiftKey;\n"
			+ "   if (keyCode == 9){\n"
			+ "     var el = this;\n"
			+ "      var val = '';\n"
			+ "      if (el != null) {\n"
			+ "         var inp=getInputElement(el);\n"
			+ "         if (inp!=null){\n"
			+ "           val = inp.value;\n"
			+ "           sendToServer(this, 'CELL_KEYDOWN', keyCode, isshft, false, val);\n"
			+ "           event.domEvent.stopPropagation();\n"
			+ "           event.domEvent.preventDefault();\n"
			+ "         }\n"
			+ "      }\n"
			+ "\t } else if (keyCode == 37 || keyCode==38 || keyCode==39 || keyCode==40 || keyCode==13|| keyCode==32 ||keyCode==34 || keyCode==33 || keyCode==27) {\n"
			+ "     var el = this;\n"
			+ "      var val = '';\n"
			+ "      if (el != null) {"
			+ "         var inp=getInputElement(el);\n"
			+ "         if (inp!=null){\n"
			+ "            if (event.domTarget.readOnly) {\n"
			+ "             sendToServer(this, 'CELL_KEYDOWN', keyCode, isshft, false, val);\n"
			+ "             event.domEvent.stopPropagation();\n"
			+ "             event.domEvent.preventDefault();\n"
			+ "             event.stop();\n"
			+ "         }\n"
			+ "      }\n"
			+ "    }\n"
			+ "         } else\n"
			+ "          this.$doKeyDown_(event);\n"
			+ "    }\n"
			+ "};\n";

		// On a read-only target each key press is sent as CELL_KEYDOWN without text; on an
		// editable one the widget handles it.
		funcJS=funcJS+"var keypressfuncvaluecell = function (event) {"
			+ "  if (activated == false) {"
			+ "     event.stop();"
			+ "  } else {"
			+ "    var keyCode = event.keyCode;"
			+ "    var isshft = event.shiftKey;"
			+ "    if (event.domTarget.readOnly) {"
			+ "       sendToServer(this, 'CELL_KEYDOWN', keyCode, isshft, false);"
			+ "    } else { "
			+ "\t    this.$doKeyPress_(event);"
			+ "  }"
			+ "  }};";

						// detect mouseevent on cell i.e. ctrlclick
		funcJS=funcJS+"function getRowOfGridEvent(el){ while (!(el instanceof HTMLTableRowElement) && el !=null)   el = el.parentElement; return el;};";
		// Both helpers walk up the parents to the nearest tr or td/th and return null when there
		// is none.
		funcJS=funcJS+"function getCellOfGridEvent(el){ while (!(el instanceof HTMLTableCellElement) && el !=null)   el = el.parentElement; return el};";
		// Body tables whose id contains 'cave' get the row count of the matching header table as
		// offset; e.g. id 'ab3cave' looks up 'ab3headtbl', and one header row gives 1. Any other
		// table gives 0.
		funcJS=funcJS+"function getHeaderRowsCount(grid) { "
				+ "let headerRows = 0; "
				+ "if (grid.id.indexOf('cave') >= 0) {"
				+ "   const headerGrid = document.getElementById(grid.id.substring(0, grid.id.indexOf('cave')) + 'headtbl');"
				+ "   headerRows = headerGrid.rows.length; "
				+ "} return headerRows;}";
		// Clicks on buttons, or inside one, are ignored. A right mousedown sends CELL_RMOUSEDOWN
		// and a left one GOTO_CELL_MOUSE, each as 'col,row' with the row shifted by the header
		// rows: data-row 3, data-col 2 and one header row give '2,4'. Cells without data-row send
		// nothing on mousedown. A right mouseup sends CELL_RMOUSEUP with the unshifted data-row.
		funcJS=funcJS+"var gridMouseEventHandler = function(event){ "
			+ "if (event.domTarget.type=='button' || (event.domEvent.target.parentElement && event.domEvent.target.parentElement.type == 'button')) { return;} "
			+ " if (event.domEvent.type==='mousedown') {"
			+ "   if (event.domEvent.button===2) {"
			+ "      event.domEvent.preventDefault();"
			+ "      event.domEvent.stopPropagation();"
			+ "      var row = getRowOfGridEvent(event.domEvent.target);"
			+ "      var cell = getCellOfGridEvent(event.domEvent.target);"
			+ "      if (cell.dataset['row']) {"
			+ "        var rowIndex = parseInt(cell.dataset['row']||0)+ getHeaderRowsCount(row.parentElement.parentElement);"
			+ "        var colIndex = cell.dataset['col']||0; "
			+ "        sendToServer(this, 'CELL_RMOUSEDOWN', (colIndex.toString() + ',' +rowIndex.toString()), false, false);"
			+ "       }"
			+ " } else if (event.domEvent.button===0){"
			+ "      event.domEvent.preventDefault();"
			+ "      event.domEvent.stopPropagation();"
			+ "      var row = getRowOfGridEvent(event.domEvent.target);"
			+ "      var cell = getCellOfGridEvent(event.domEvent.target);"
			+ "      if (cell.dataset['row']) {"
			+ "        var rowIndex = parseInt(cell.dataset['row']||0) + getHeaderRowsCount(row.parentElement.parentElement);" // In case of column title counted in row
			+ "        var colIndex = cell.dataset['col']||0;"
			+ "      sendToServer(this, 'GOTO_CELL_MOUSE', (colIndex.toString() + ',' +rowIndex.toString()), false, false);"
			+ "       }"
			+ " }}"
			+ " else     if (event.domEvent.type==='mouseup') {"
			+ "    if (event.domEvent.button===2) {"
			+ "      event.domEvent.preventDefault();"
			+ "      event.domEvent.stopPropagation();"
			+ "      var el = getRowOfGridEvent(event.domEvent.target);"
			+ "      var rowIndex=0;"
			+ "      if (el!=null)"
			+ "        var cell = getCellOfGridEvent(event.domEvent.target);"
			+ "        var rowIndex = cell.dataset['row'];"
			+ "        var colIndex = cell.dataset['col']||0;"
			+ "      sendToServer(this, 'CELL_RMOUSEUP', (colIndex.toString() + ',' +rowIndex.toString()), false, false);"
			+ "    }"
			+ "  }};";
		// END detect mouse event on cell i.e. ctrlclick
		
		funcJS=funcJS + "function elementInViewport(el) {"
			+ " var top = el.offsetTop;"
			+ " var left = el.offsetLeft;"
			+ " var width = el.offsetWidth;"
			+ " var height = el.offsetHeight;"
			+ " while(el.offsetParent) {"
			+ " el = el.offsetParent;"
			+ " top += el.offsetTop;"
			+ " left += el.offsetLeft;"
			+ " }"
			+ " return ("
			+ " top >= window.pageYOffset"
			+ " && left >= window.pageXOffset"
			+ " && (top + height) <= (window.pageYOffset + window.innerHeight)"
			+ " && (left + width) <= (window.pageXOffset + window.innerWidth)"
			+ " );}";

		// Map from a field's data type letter to the characters it may contain; for example 'P'
		// allows only digits and spaces.
		funcJS=funcJS + "var acceptableKeys=new Array();"
			+"    \tacceptableKeys['9']=/[0-9+\\-,.$ ]+/g;"
			+"    \tacceptableKeys['Z']=/[0-9+\\-,.$% ]+/g;"
			+"    \tacceptableKeys['I']=/[0-9+\\- ]+/g;"
			+"    \tacceptableKeys['P']=/[0-9 ]+/g;"
			+"    \tacceptableKeys['D']=/[0-9//]+/g;"
			+"    \tacceptableKeys['E']=/[0-9+\\-. ]+/g;";
		// Reads data-data-type from the control. For types in acceptableKeys it keeps only the
		// matching runs: type '9' turns '12a,5' into '12,5'. 'U' upper-cases, 'L' lower-cases, and
		// any other type leaves the value unchanged.
		funcJS=funcJS + "    function dataTypeCheckFctn(e,ctl) {"
			+ "        var dataType = ctl.getAttribute('data-data-type');"
			+ "        var maxlen = ctl.getAttribute('maxlength');"
			+ "        var val = ctl.value;"
			+ "        if (acceptableKeys[dataType]!=null) {"
			+ "            var parts=val.match(acceptableKeys[dataType]);"
			+ "            var newVal='';"
			+ "            if (parts!=null)"
			+ "                for (var i=0;i<parts.length;i++)"
			+ "                     newVal+=parts[i];"
			+ "            ctl.value=newVal;"
			+ "        } else if (dataType=='U')"
			+ "                ctl.value=ctl.value.toUpperCase();"
			+ "        else if (dataType=='L')"
			+ "                ctl.value=ctl.value.toLowerCase();"
			+ "    }";


		// Attaching the Script to the page is what sends it to the browser.
		script.setContent(funcJS);
		script.setPage(page);

		// add body function
		Script scriptW = new Script();
		// sendToServer posts an onUser event with the array [code, val, isshift, txtvalue] for the
		// widget, and when isclick is true also an onClick carrying the same array.
		String bodyfunc = new String("");
		bodyfunc = bodyfunc + "function sendToServer(wgt, code, val, isshift, isclick, txtvalue) {";
		bodyfunc = bodyfunc + "   params = new Array(code, val, isshift, txtvalue);";
		bodyfunc = bodyfunc + "   zAu.send(new zk.Event(wgt, 'onUser', params));";
		bodyfunc = bodyfunc + "   if (isclick)";
		bodyfunc = bodyfunc + "      zAu.send(new zk.Event(wgt, 'onClick', params));";
		bodyfunc = bodyfunc + "   }";

		scriptW.setContent(bodyfunc);
		scriptW.setPage(page);

		Script scriptactivated = new Script();
		// activated starts undefined, and since undefined == false is false in JavaScript, the
		// handlers above let keys through until setActivated(false) is called.
		String varkeybactivated = "var activated;";

		scriptactivated.setContent(varkeybactivated);
		scriptactivated.setPage(page);

		Script scriptsetactivated = new Script();
		// setActivated sets the global activated to its first argument.
		String funcsetactivated = "function setActivated() {";
		funcsetactivated = funcsetactivated + "      var argv = setActivated.arguments;";
		funcsetactivated = funcsetactivated + "      activated = argv[0];";
		funcsetactivated = funcsetactivated + "   }";

		scriptsetactivated.setContent(funcsetactivated);
		scriptsetactivated.setPage(page);

		Script scriptalert = new Script();
		// myalert shows its first argument in a browser alert.
		String funcalert = "function myalert() {";
		funcalert = funcalert + "  var argv = myalert.arguments;";
		funcalert = funcalert + "  alert(argv[0]);";
		funcalert = funcalert + " }";

		scriptalert.setContent(funcalert);
		scriptalert.setPage(page);

		Script scriptconfirm = new Script();
		// myconfirm asks its first argument as a question, stores the answer in the value of the
		// element given as second argument, then fires blur and change so ZK sends it to the
		// server; fireEvent covers browsers without createEvent.
		String funcconfirm = "function myconfirm() {";
		funcconfirm = funcconfirm + "  var argv = myconfirm.arguments;";
		funcconfirm = funcconfirm + "  var sssval = confirm(argv[0]);";
		funcconfirm = funcconfirm + "  argv[1].value = sssval;";
		funcconfirm = funcconfirm + "  if (document.createEvent) {";
		funcconfirm = funcconfirm + "    var evt = document.createEvent('HTMLEvents');";
		funcconfirm = funcconfirm + "    evt.initEvent( 'blur', false, false);";
		funcconfirm = funcconfirm + "    argv[1].dispatchEvent(evt);";
		funcconfirm = funcconfirm + "    var evt2 = document.createEvent('HTMLEvents');";
		funcconfirm = funcconfirm + "    evt2.initEvent( 'change', false, false);";
		funcconfirm = funcconfirm + "    argv[1].dispatchEvent(evt2);";
		funcconfirm = funcconfirm + "  } else if (document.createEventObject) {";
		funcconfirm = funcconfirm + "    argv[1].fireEvent('onblur');";
		funcconfirm = funcconfirm + "    argv[1].fireEvent('onchange');";
		funcconfirm = funcconfirm + "  }";
		funcconfirm = funcconfirm + " }";

		scriptconfirm.setContent(funcconfirm);
		scriptconfirm.setPage(page);

		Script scriptoverridedateboxsetopen = new Script();
		// Replaces Datebox.setOpen once the zul.db package has loaded: the popup opens or closes
		// only while the box is really visible, but MOUSEDOWN_DATEBOX_BUTTON goes to the server on
		// every call.
		String funcoverridesetopen = "zk.afterLoad('zul.db', function(){";
		funcoverridesetopen = funcoverridesetopen + "   zk.override(zul.db.Datebox.prototype, {}, {";
		funcoverridesetopen = funcoverridesetopen + "      setOpen: function (open, _focus_) {";
		funcoverridesetopen = funcoverridesetopen + "        if (this.isRealVisible()) {";
		funcoverridesetopen = funcoverridesetopen + "           var pop;";
		funcoverridesetopen = funcoverridesetopen + "           if (pop = this._pop)";
		funcoverridesetopen = funcoverridesetopen + "              if (open) pop.open(!_focus_);";
		funcoverridesetopen = funcoverridesetopen + "              else pop.close(!_focus_);";
		funcoverridesetopen = funcoverridesetopen + "        }";
		funcoverridesetopen = funcoverridesetopen + "        sendToServer(this, 'MOUSEDOWN_DATEBOX_BUTTON');";
		funcoverridesetopen = funcoverridesetopen + "      }";
		funcoverridesetopen = funcoverridesetopen + "   });";
		funcoverridesetopen = funcoverridesetopen + "});";

		scriptoverridedateboxsetopen.setContent(funcoverridesetopen);
		scriptoverridedateboxsetopen.setPage(page);

		Script scriploadjscss = new Script();
		// loadjscssfile adds a script or stylesheet link to the head; for any other file type
		// fileref stays undefined and nothing is added.
		String funcloadjscss = "function loadjscssfile(filename, filetype) {";
		funcloadjscss = funcloadjscss + "   if (filetype == \"js\") {"; //if filename is a external JavaScript file
		funcloadjscss = funcloadjscss + "       var fileref=document.createElement('script');";
		funcloadjscss = funcloadjscss + "       fileref.setAttribute(\"type\",\"text/javascript\");";
		funcloadjscss = funcloadjscss + "       fileref.setAttribute(\"src\", filename);";
		funcloadjscss = funcloadjscss + "    } else if (filetype == \"css\") {"; //if filename is an external CSS file
		funcloadjscss = funcloadjscss + "       var fileref=document.createElement(\"link\");";
		funcloadjscss = funcloadjscss + "       fileref.setAttribute(\"rel\", \"stylesheet\");";
		funcloadjscss = funcloadjscss + "       fileref.setAttribute(\"type\", \"text/css\");";
		funcloadjscss = funcloadjscss + "       fileref.setAttribute(\"href\", filename);";
		funcloadjscss = funcloadjscss + "    }";
		funcloadjscss = funcloadjscss + "    if (typeof fileref != \"undefined\")";
		funcloadjscss = funcloadjscss + "       document.getElementsByTagName(\"head\")[0].appendChild(fileref);";
		funcloadjscss = funcloadjscss + " }";

		scriploadjscss.setContent(funcloadjscss);
		scriploadjscss.setPage(page);

		Script scripmouseshape = new Script();
		// setmouseshape sets the body's CSS cursor to its first argument.
		String funcmouseshape = "function setmouseshape() {";
		funcmouseshape = funcmouseshape + "   var argv = setmouseshape.arguments;";
		funcmouseshape = funcmouseshape + "   var bodyvar = document.getElementsByTagName('BODY')[0];";
		funcmouseshape = funcmouseshape + "   bodyvar.style.cursor=argv[0];";
		funcmouseshape = funcmouseshape + "}";

		scripmouseshape.setContent(funcmouseshape);
		scripmouseshape.setPage(page);
	}/*}}}*/

	/**
	 * Precondition: clientinfo must be set, which init does before calling this. The
	 * X-UA-Compatible tag is added only when the page is a PageImpl.
	 */
	public void initMeta() {/*{{{*/
		if (clientinfo.isMobile()) {
			Meta meta = new Meta();
			meta.setDynamicProperty("name", "viewport");
			meta.setDynamicProperty("content", "width=device-width");
			meta.setPage(page);
		}
		if (page instanceof PageImpl)
			((PageImpl)page).addBeforeHeadTags("<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\" />");
	}/*}}}*/

	/**
	 * Removes padding and borders from grid rows and cells, list cells, textboxes and buttons, and
	 * replaces the grid sort icons, then loads the configured stylesheets and scripts.
	 */
	public void initStyle(){/*{{{*/
		Style style = new Style();
		String strstyle = "";

		strstyle = strstyle + "div.z-row-cnt {border:0;padding:0; }";
		strstyle = strstyle + "tr.z-row td.z-row-inner {";
		/* direct to ZK */
		strstyle = strstyle + "                         padding:0px;";
		/* end */
		strstyle = strstyle + "                         border-left:0px;";
		strstyle = strstyle + "                         border-right:0px;";
		strstyle = strstyle + "                         border-bottom:0px;";
		strstyle = strstyle + "                         border-top:0px;";
		strstyle = strstyle + "                        }";
		strstyle = strstyle + "tr.z-row td.z-cell {";
		/* direct to ZK */
		strstyle = strstyle + "                         padding:0px;";
		/* end */
		strstyle = strstyle + "                        }";
		strstyle = strstyle + "td.z-row-inner {";
		/* direct to ZK */
		strstyle = strstyle + "                padding:0px;";
		/* end */
		strstyle = strstyle + "               }";
		strstyle = strstyle + "tr.z-grid-odd td.z-row-inner, tr.z-grid-odd .z-cell, tr.z-grid-odd {";
		/* direct to ZK */
		strstyle = strstyle + "                         padding:0px;";
		/* end */
		strstyle = strstyle + "               }";
		strstyle = strstyle + "div.z-column-cnt, div.z-grid-header div.z-autxheader-cnt {";
		/* direct to ZK */
		strstyle = strstyle + "                         padding:0;";
		/* end */
		strstyle = strstyle + "               }";

		strstyle = strstyle + "div.z-grid-header .z-column-sort-asc .z-column-sort-img {";
		strstyle = strstyle + "    background-position: right bottom;";
		strstyle = strstyle + "    background-image: url(\"../resource/images/prev.gif\");";
		strstyle = strstyle + "}";
		strstyle = strstyle + "div.z-grid-header .z-column-sort-dsc .z-column-sort-img {";
		strstyle = strstyle + "    background-position: right bottom;";
		strstyle = strstyle + "    background-image: url(\"../resource/images/succ.gif\");";
		strstyle = strstyle + "}";
		strstyle = strstyle + "div.z-grid-header .z-column-sort .z-column-sort-img {";
		strstyle = strstyle + "    height: 90%;";
		strstyle = strstyle + "    width: 48%;";
		strstyle = strstyle + "}";
		strstyle = strstyle + "div.z-listbox-body .z-listcell {";
		/* direct to ZK */
		strstyle = strstyle + "                         padding:0;";
		/* end */
		strstyle = strstyle + "                         border-left:0px;";
		strstyle = strstyle + "                         border-right:0px;";
		strstyle = strstyle + "                         border-bottom:0px;";
		strstyle = strstyle + "                         border-top:0px;";
		strstyle = strstyle + "                        }";

		strstyle = strstyle + ".z-textbox              {";
		/* direct to ZK */
		strstyle = strstyle + "        padding:0px;";
		/* end */
		strstyle = strstyle + "                        }";

		strstyle = strstyle + ".z-button  .z-button-cm {";
		/* direct to ZK */
		strstyle = strstyle + "        padding:0 0px;";
		/* end */
		strstyle = strstyle + "                        }";

		style.setContent(strstyle);
		style.setPage(page);

		loadinitialcss();
	}/*}}}*/

	/**
	 * Stylesheets are added only inside a ZK execution, scripts in every case. veltera.css is
	 * attached first so the additional sheets come after it in cascade order.
	 */
	protected void loadinitialcss() {/*{{{*/
		if (Executions.getCurrent() != null) {
			Style stylecssmain = new Style(); // load first style
			stylecssmain.setSrc("/resources/css/veltera.css");
			stylecssmain.setPage(page);
			// A value may name several files, each taken relative to /resources/css/.
			String additionalStylesheets = Config.getProperty3("veltera.wd2.additional_stylesheet", null);
			if (additionalStylesheets != null) {
				String separatorChar = "";
				// The separator is chosen in a fixed order: newline first, then the platform path
				// separator, then ';'. For example "a.css;b.css" gives two entries, and a value
				// with none of these is taken as one name.
				if (additionalStylesheets.contains("\n")) {
					separatorChar = "\n";
				} else if (additionalStylesheets.contains(File.pathSeparator)) {
					separatorChar = File.pathSeparator;
				} else if (additionalStylesheets.contains(";")) {
					separatorChar = ";";
				}
				List<String> stylesheets = new ArrayList<>();
				if (!"".equals(separatorChar)) {
					// Pattern.quote makes the separator match literally; each name is trimmed
					// below, so 'a.css; b.css' also works.
					stylesheets.addAll((Arrays.asList(additionalStylesheets.split(Pattern.quote(separatorChar)))));
				} else {
					stylesheets.add(additionalStylesheets);
				}
				for (String stylesheet : stylesheets) {
					Style stylecss = new Style();
					stylecss.setSrc("/resources/css/"+stylesheet.trim());
					stylecss.setPage(page);
				}
			}
		}
		// Split the same way as the stylesheets. Only the first separator found is used:
		// 'a.js;b.js\nc.js' gives 'a.js;b.js' and 'c.js'.
		String additionalJs = Config.getProperty3("veltera.wd2.additional_javascript", null);
		if (additionalJs != null) {
			String separatorChar = "";
			if (additionalJs.contains("\n")) {
				separatorChar = "\n";
			} else if (additionalJs.contains(File.pathSeparator)) {
				separatorChar = File.pathSeparator;
			} else if (additionalJs.contains(";")) {
				separatorChar = ";";
			}
			List<String> javascripts = new ArrayList<>();
			if (!"".equals(separatorChar)) {
				javascripts.addAll((Arrays.asList(additionalJs.split(Pattern.quote(separatorChar)))));
			} else {
				javascripts.add(additionalJs);
			}
			for(String javascript : javascripts) {
				Script script = new Script();
				script.setSrc("/resources/js/"+javascript.trim());
				// Each script is loaded from /resources/js/ and declared as UTF-8.
				script.setCharset("utf-8");
				script.setPage(page);
			}
		}
	}/*}}}*/

	/**
	 * Calls the program with its arguments while a busy message is shown, then cancels it by name.
	 * VelteraRuntimeException and other exceptions clear the busy message and open the local error
	 * window; both stop exceptions count as a normal end and only leave trace output. The finally
	 * block finalizes the GUI factory and tidies the runtime on every path.
	 */
	private void bodyInstanceISZK(){/*{{{*/
		try{
			Clients.showBusy(Config.getProperty3("veltera.wd2.wait_message", "Loading... Please wait until this screen is completely loaded."));

			// A null or empty vector gives an empty Object array; otherwise every element becomes
			// one String argument.
			if (pvect == null || pvect.size() == 0)
				callNoStop(prgname, new Object[0]);
			else{
				int lenpvect = pvect.size();
				String[] args = new String[lenpvect];
				for(int i = 0; i < lenpvect; i++){
					args[i] = (String) pvect.elementAt(i);
				}
				callNoStop(prgname, args);
			}
			// cancel and clearBusy run only when the call returned normally.
			VelteRa.cancel(prgname);
			if (Executions.getCurrent() != null)
				Clients.clearBusy();
		} catch(VelteraRuntimeException e){
			if (Executions.getCurrent() != null)
				Clients.clearBusy();
			setLocalError(e);
		} catch(StopRunAsException e){
			// ignora
			if (debugflg > 10)
				System.out.println("bodyInstanceISZK RuntimeException [" + e + "] stoprunAS [" + (e instanceof StopRunAsException) + "]");
		} catch(StopRunException e){
			if (debugflg > 10)
				System.out.println("bodyInstanceISZK RuntimeException [" + e + "] stoprun [" + (e instanceof StopRunException) + "]");
		} catch(Exception e){
			// Bring busy off
			if (Executions.getCurrent() != null)
				Clients.clearBusy();
			e.printStackTrace();
			setLocalError(e);
		} finally{
			// Relies on the cast succeeding, which holds once runProgram has called
			// ScreenUtility.setGuiFactory on this thread.
			GuiFactoryImpl zkgf = (GuiFactoryImpl) ScreenUtility.getGuiFactory();
			zkgf.finalizeGUI();
			VelteRa.tidy();
		}
	}/*}}}*/

	/**
	 * Calls the program through the internal entry point with a handler that passes the class of
	 * each call to RuntimeEnvironmentType.cl before it runs. A StopRunException is rewrapped as
	 * StopRunAsException, which bodyInstanceISZK treats as a normal end.
	 */
	private void callNoStop(String name,Object [] argv) throws StopRunAsException {/*{{{*/
		try {
			com.veltera.java.internal.VelteRa._call(name,argv,false,null,new CallHandlerAdapter() {
				public void beforeCall(VelteraCall call,Object [] argv) throws CallOverflowException {
					RuntimeEnvironmentType.cl(call.getClass());
				}
			});
		} catch (StopRunException ex) {
			throw new StopRunAsException(ex);
		}
	}/*}}}*/

	/**
	 * Must run inside a ZK execution. The desktop and client info are recorded before initMeta
	 * needs them, and server push is enabled before the thread starts, because a thread outside
	 * the servlet can only activate the desktop while push is on.
	 */
	public void init() {/*{{{*/
		Desktop dsk = Executions.getCurrent().getDesktop();

		savedesktop=dsk;

		clientinfo = new ZKClientInfo(Executions.getCurrent());

		initMeta();
		loadinitialcss();
		initScript();

    	if (!dsk.isServerPushEnabled())
    	 dsk.enableServerPush(true);
    	// The thread id is always 1, so every instance's group and thread carry the same names.
    	wd2p  = new Wd2ClientThread(1,dsk);
    	wd2p.start();
	}/*}}}*/

    /**
     * Runs on the Wd2ClientThread. Executions.activate gives this non-servlet thread the right to
     * change the desktop. The WD2 services are registered in VelteraSystem before the program
     * starts so the runtime can find them.
     */
    protected void runProgram(Desktop dsk) {/*{{{*/
		try {
			Executions.activate(dsk);
			if (debugflg > 10)
						System.out.println("ZK: InstanceZK:Start [" + prgname + "] dsk [" + dsk + "] page [" + page + "] thread [" + Thread.currentThread() + "]");
			if (clientinfo != null)
				VelteraSystem.set(WD2ClientInfo.class,clientinfo);
			ZKSession clientsession = new ZKSession(dsk);
			VelteraSystem.set(WD2Session.class,clientsession);
			ZKRedirect redirect = new ZKRedirect(dsk);
			VelteraSystem.set(WD2Redirect.class,redirect);
			ZKExecJS execJS = new ZKExecJS(dsk);
			VelteraSystem.set(WD2ExecJS.class,execJS);

			// Captured on the worker thread, the thread the monitor is looked up from.
			currentMonitor = Factory.getCurrentMonitor();
			// Must come before bodyInstanceISZK, whose finally block casts the installed factory
			// to GuiFactoryImpl.
			ScreenUtility.setGuiFactory();
			bodyInstanceISZK();
			// After an error the page is left as it is so the error display stays visible;
			// otherwise the desktop is activated and the page emptied.
			if (!haveerror) {
				Executions.activate(dsk);
				// Clean up page
				page.setTitle("_");
				page.removeComponents();
			}
			if (debugflg > 10)
							System.out.println("ZK: InstanceZK:Stop [" + prgname + "] dsk [" + dsk + "] page [" + page + "] thread [" + Thread.currentThread() + "] error [" + haveerror + "]");
		} catch(Exception e){
						// Errors are reported only while the desktop still has a session and is
						// alive.
						if (dsk.getSession() != null && dsk.isAlive())
							setError(e);
		} finally{
						if (debugflg > 10)
										System.out.println("ZK: InstanceZK:finally [" + prgname + "] dsk [" + dsk + "] page [" + page + "] thread [" + Thread.currentThread() + "] error [" + haveerror + "]");
						// Deactivating hands the desktop back to the servlet. After an error,
						// setError or setLocalError has already switched push off, so it is turned
						// off here only for a run without error.
						if (dsk.getSession() != null && dsk.isAlive()) {
							// disable push so it again returns to servlet
							Executions.deactivate(dsk);
							if (!haveerror)
								dsk.enableServerPush(false);
						}
						theProgram = null;
		}
	} /*}}}*/

/**
 * Another way to start the program, running on the calling thread instead of a worker: it builds a
 * URLClassLoader from the path entries, loads prgname, creates an instance, pushes it onto the
 * factory's active calls and calls it with null linkage. Without init, wd2p is null, so setError
 * only sets haveerror and logs.
 */
public void init2() {
				try {
						// Show use of classLoader to load program as variable
						Object linkage[] = null;
						ScreenUtility.setGuiFactory();
						String fileSeparator = System.getProperty("file.separator");  
						String classpath = System.getProperty("java.class.path");  
						classpath = "./" + System.getProperty("path.separator") + "/home/devuser/TEST/testjava/apptest";
						// Entries are split on the platform path separator, and each becomes a
						// directory URL with './' appended.
						StringTokenizer st = new StringTokenizer(classpath, System.getProperty("path.separator"));  
						if (st.countTokens() > 0){
								File dir = null;  
								// Sized from the token count before the loop; every token adds one
								// URL, so each slot is filled.
								URL[] url = new URL[st.countTokens()];  
								int idx = 0;
								while (st.hasMoreTokens()) {  
										String locpath = st.nextToken() + fileSeparator + "./";  
										dir = new File(locpath);  
										if (dir != null) {  
												url[idx++] = dir.toURI().toURL();
										}  
								}
								// The parent is this class's loader, so runtime classes come from
								// there and only the program's own classes from the listed
								// directories.
								ClassLoader cl = new URLClassLoader(url, getClass().getClassLoader());  
								if (cl != null) {  
										// Passing true runs the program class's static
										// initializers on loading.
										Class mia = Class.forName(prgname, true, cl);
										if (mia != null) {
												theProgram = mia.newInstance();
												Factory.activeCallsPush(theProgram,new Object[0]);
												((VelteraCall)theProgram).call(linkage);
										}
								}
						}
				} catch(Exception e){
						setError(e);
				}
		}
		
	/**
	 * Acts only for the desktop this instance was started on, and only while the worker is still
	 * registered and not interrupted; it interrupts the worker, then deactivates the desktop and
	 * turns push off, ignoring any exception.
	 */
	public void cleanup(Desktop d) {/*{{{*/
				if (debugflg > 10)
							System.out.println("ZK CLEANUP: " + getClass().getName() + " d [" + d + "] prg [" + prgname + "] theProgram [" + theProgram + "] dsk [" + savedesktop + "]  thread [" + Thread.currentThread() + "] alive [" + savedesktop.isAlive() + "]");
				if (d == savedesktop) {
					if (wd2p != null && !wd2p.isInterrupted()) {
						intdestroy();
						if (savedesktop != null && savedesktop.getSession() != null && savedesktop.isAlive()) {
							try {
								Executions.deactivate(savedesktop);
								savedesktop.enableServerPush(false);
							} catch (Exception e) {
							}
						}
					}
				}
		}/*}}}*/

	/**
	 * Called through Wd2ThreadGroup.kill.
	 */
	public void destroythis() {
		destroy() ;
	}

	/**
	 * Same teardown as cleanup, without checking which desktop is being cleaned up.
	 */
	public void destroy(){/*{{{*/
				if (debugflg > 10)
							System.out.println("ZK DESTROY: " + getClass().getName() + " prg [" + prgname + "] theProgram [" + theProgram + "] dsk [" + savedesktop + "]  thread [" + Thread.currentThread() + "] alive [" + savedesktop.isAlive() + "] pushenab [" + savedesktop.isServerPushEnabled() + "]");
				if (wd2p != null && !wd2p.isInterrupted()) {
						intdestroy();
						if (savedesktop != null && savedesktop.getSession() != null && savedesktop.isAlive()) {
							try {
								Executions.deactivate(savedesktop);
								savedesktop.enableServerPush(false);
							} catch (Exception e) {
							}
						}
				}
		}/*}}}*/

	/**
	 * Interrupts the worker and drops the reference, so later destroy, cleanup and setError calls
	 * find wd2p null and skip their teardown; repeated calls do nothing. An interrupt only sets
	 * the thread's flag, so the program stops only where it checks or blocks.
	 */
	private void intdestroy() {/*{{{*/
				if (wd2p == null)
							return;
				if (debugflg > 10)
					System.out.println("ZK: " + getClass().getName() + ":Destroy [" + prgname + "] theProgram [" + theProgram + "] dsk [" + savedesktop + "]  thread [" + Thread.currentThread() + "] alive [" + savedesktop.isAlive() + "] currentMonitor [" + currentMonitor + "]");
				if (wd2p != null && !wd2p.isInterrupted())
					 wd2p.interrupt();
				wd2p = null;
				if (debugflg > 10)
							System.out.println("ZK: InstanceZK:end Destroy [" + prgname + "] dsk [" + savedesktop + "] thread [" + Thread.currentThread() + "] alive [" + savedesktop.isAlive() + "]");
		}/*}}}*/

	/**
	 * Reports an error from outside the program's own error handling. While the worker is
	 * registered and the desktop is alive it activates the desktop, clears the busy message and
	 * shows the error; if activation fails it still tries to show it. It then interrupts the
	 * worker and hands the desktop back. Called from runProgram's catch, intdestroy interrupts the
	 * current thread.
	 */
	private void setError(Exception e){/*{{{*/
		boolean error=false;
		if (debugflg > 10)
				System.out.println("InstanceISZK: setError prg [" + prgname + "] page [" + page.getRequestPath() + "] msg [" + e.getMessage() + "] exc [" + e + "]");
		haveerror = true;
		// Once the worker is gone only haveerror is set.
		if (wd2p != null && !wd2p.isInterrupted()) {
			if (savedesktop !=null  && savedesktop.getSession() != null && savedesktop.isAlive()) {
				try {
				Executions.activate(savedesktop);
				} catch (Exception ee) {
 				error = true;
				}
				if (!error) {
				 try {
					Clients.clearBusy();
					Factory.errorShow(e, false);
				 } catch (Exception ee) {
					if (debugflg > 10)
							System.out.println("InstanceISZK: 3 setError prg [" + prgname + "] page [" + page.getRequestPath() + "] msg [" + e.getMessage() + "] exc [" + e + "]");
				 }
				} else {
				 try {
					Factory.errorShow(e, false);
				 } catch (Exception ee) {
					if (debugflg > 10)
							System.out.println("InstanceISZK: 4 setError prg [" + prgname + "] page [" + page.getRequestPath() + "] msg [" + e.getMessage() + "] exc [" + e + "]");
				 }
				}
			}
			else
							if (debugflg > 10)
										System.out.println("InstanceISZK: setError prg [" + prgname + "] page [" + page.getRequestPath() + "] msg [" + e.getMessage() + "] exc [" + e + "]");

			intdestroy();
			if (savedesktop !=null  && savedesktop.getSession() != null && savedesktop.isAlive()) {
				try {
				Executions.deactivate(savedesktop);
				} catch (Exception ee) { error = true; }
				// error also records a failed activate above, so one failure there skips turning
				// push off as well: a failed activate followed by a successful deactivate leaves
				// push enabled.
				if (!error)
			  		try {
					savedesktop.enableServerPush(false);
				} catch (IllegalStateException ee) {error = true; } 
			}
			theProgram = null;
		}
	}/*}}}*/

	/**
	 * Only an exact CallOverflowException as the direct cause matches; subclasses or causes
	 * further down the chain give false.
	 */
	private boolean isCallOverflowException(Exception e) {
		boolean res = false;
		if ((e != null) && (e.getCause() != null) && (e.getCause().getClass() != null) ) {
			res = e.getCause().getClass().equals(CallOverflowException.class); 
		}
		return res;
	}

	/*
	 * Show the error box on the client
	 */
	private void setLocalError(Exception e){/*{{{*/
		 // Builds the error window on the page: program, request path, message and exception, or
		 // only 'Cannot load program' when the cause is a CallOverflowException. The desktop is
		 // handed back right after posting, and the OK listener later removes the window, stops
		 // the worker and empties the page. Nothing is shown once the worker is gone.
		 if (debugflg > 10)
					System.out.println("InstanceISZK: setLocalError prg [" + prgname + "] page [" + page.getRequestPath() + "] msg [" + e.getMessage() + "] exc [" + e + "]");
		haveerror = true;
		if (wd2p != null && !wd2p.isInterrupted()) {
			if (savedesktop !=null && savedesktop.getSession() != null && savedesktop.isAlive()) {
				try {
					Executions.activate(savedesktop);
				} catch (Exception ee) {}
			}
			try { Clients.clearBusy(); } catch (Exception ee) {}
			page.setTitle("Veltera Exception");
			// Arguments are title, border style and closable.
			final Window w=new Window("IsZK Error","normal",true);
			w.setSizable(true);
			Vbox vb = new Vbox();
			vb.setParent(w);
			if (!isCallOverflowException(e)) {
				new Label("Program: "+prgname).setParent(vb);
				new Label("PageRequest: " + page.getRequestPath()).setParent(vb);
				new Label("Message: "+e.getMessage()).setParent(vb);
				new Label("Exception: "+e).setParent(vb);
			} else {
				new Label("Cannot load program: "+prgname).setParent(vb); 				
			}
			final Button b=new Button("OK");
			// Runs later as a normal ZK event, after this method has already deactivated the
			// desktop; any exception while turning push off is ignored.
			b.addEventListener("onClick", new EventListener() {
				public void onEvent(Event evt) {
					w.detach();
					intdestroy();
					try {
						Executions.deactivate(savedesktop);
						savedesktop.enableServerPush(false);
					} catch (Exception ee) {}
					page.setTitle("_");
					page.removeComponents();
					return ;
				}
			});
			b.setParent(vb);
			w.setPage(page);
			// ZK's Window makes itself modal when it handles onModal, so the window becomes modal
			// once the event is processed.
			Events.postEvent("onModal",w,null);
			if (savedesktop !=null && savedesktop.getSession() != null && savedesktop.isAlive()) {
				try {
					Executions.deactivate(savedesktop);
				} catch (Exception ee) {}
				savedesktop.enableServerPush(false);
			}
		}
	}/*}}}*/

	/**
	 * The desktop recorded by init, or null if init has not run.
	 */
	public Desktop getDesktop(){/*{{{*/
		return savedesktop;
	}/*}}}*/

	/**
	 * When the collector reclaims the instance, the desktop is deactivated and push turned off if
	 * it is still alive; each step ignores its own exceptions.
	 */
	protected void finalize() throws Throwable {/*{{{*/
		if (debugflg > 10)
					System.out.println("ZK: InstanceZK: finalize [" + prgname + "] dsk [" + savedesktop + "] thread [" + Thread.currentThread() + "] alive [" + savedesktop.isAlive() + "]");
		if (savedesktop !=null && savedesktop.getSession() != null && savedesktop.isAlive()) {
			try {
				Executions.deactivate(savedesktop);
			} catch (Exception ee) {
			}
			try {
				savedesktop.enableServerPush(false);
			} catch (Exception ee) {
			}
		}
		super.finalize();
	}/*}}}*/
}/*}}}*/
