/*
 * Shows a message box with custom buttons through the base class, then reports the result as an
 * event of type 22. The event carries the chosen value as an integer, or -1 when no integer came
 * back.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.MessageBoxCustom;
import com.veltera.gui.RemoteRecordAccept;

import java.io.IOException;

/**
 * Message box con bottoni personalizzati; il valore numerico restituito
 * dalla message box viene inviato come evento.
 */
public class RemoteMessageBoxCustom extends MessageBoxCustom implements Constants {


	private static int N_ARGS = 7;
	Events events;

	GuiFactoryImpl gf;

	public RemoteMessageBoxCustom(GuiFactoryImpl gf, Events events) {
		this.events = events;
		this.gf = gf;
	}

	public void callmsg(String message, int type, int cancel, String title,
			String iconName, final int evType, int returnType,
			int timeOutMilli, int defOption, int extraOption, long hWnd, String[] bNames, boolean inMsCenterApp) throws IOException {
		int r = -1;

		Object[] rets = null;
		int[] pos = new int[1];

		boolean ml = false;
		// Only the last button name decides, because each pass overwrites ml. It is true when that
		// name equals "centered" ignoring case, and otherwise the client property supplies the
		// default.
		if (bNames != null && bNames.length>0) {
			//recupero l'ultimo elemanto dell'array
				for (int i = 0; i < bNames.length; i++) {
					ml = bNames[i].equalsIgnoreCase("centered");
				}
		}
		if (!ml) {
			try {
				ml = gf.getCsProperty().get("veltera.gui.messagebox.centered", false);
			} catch (Exception e1) {
				
			}
		}
		
		// pos receives the index in rets of the value to report.
		rets = super.callmsg(message, type, cancel, title, iconName, evType, returnType,
				timeOutMilli, defOption, extraOption, hWnd, bNames, inMsCenterApp, ml, pos);

		if (rets != null) {
			// in questo caso ritorno sempre un intero
			boolean nonAnInt = true;
			int intVal = -1;
			try {
				// A null rets or non-integer text leaves r at -1.
				intVal = Integer.parseInt(rets[pos[0]].toString());
				nonAnInt = false;
			} catch (NumberFormatException ex) {
				nonAnInt = true;
			}

			if (!nonAnInt) {
				r = intVal;
			}
		}		
			
		try {
			// The event fires on every path, even without a choice. An IO failure is printed, not
			// rethrown.
			events.fireevent(new RemoteRecordAccept(22,r,0));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
