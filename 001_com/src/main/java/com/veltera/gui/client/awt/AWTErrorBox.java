/*
 * Shows an error window with a message label, a read-only text area holding a trace, and an OK
 * button, then blocks the caller until the window goes away. The constructor picks the window
 * kind: a Dialog owned by the given Frame, a Dialog owned by the given Dialog, or a top-level
 * Frame when there is no owner. initialize builds and centers the layout and hooks closing to
 * dispose. show() waits on this object's monitor until the windowClosed listener notifies it, then
 * prints the trace to standard output.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.KeyboardBuffer;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class AWTErrorBox { 
  public final String rcsid = "$Id: AWTErrorBox.java 13950 2012-05-30 09:11:00Z marco_319 $";

  private String trace;
  private Window window;

  /**
   * Computed once when the class loads; it only matters to the constructor that takes a Dialog
   * owner.
   */
  private static final boolean isJ9 = isJ9();

  // a VM without the Dialog(Dialog, String, boolean) constructor is treated as J9
  private static boolean isJ9() {
    // The lookup fills the cached dialogClass and stringClass fields on first use. Any Exception,
    // such as NoSuchMethodException, makes the method return true.
    try {
      (dialogClass == null ?
          (dialogClass = loadClass("java.awt.Dialog")) : dialogClass)
          .getConstructor(dialogClass == null ?
              (dialogClass = loadClass("java.awt.Dialog")) : dialogClass,
              stringClass == null ?
                  (stringClass = loadClass("java.lang.String")) : stringClass,
              boolean.class);
      return false;
    } catch (Exception ex) {
    }
    return true;
  }

  private GuiFactoryImpl gf;

  public AWTErrorBox(GuiFactoryImpl gf, String msg, String trace, Frame owner) {
		window = new Dialog(owner, "Exception caught!");
    initialize(gf,msg,trace);
  }
  public AWTErrorBox(GuiFactoryImpl gf, String msg, String trace, Dialog owner) {
    if (isJ9) {
      // In this case the given owner is not used; the dialog is owned by a new Frame instead.
      window = new Dialog(new Frame(), "Exception caught!");
    } else {
      window = new Dialog(owner, "Exception caught!");
    }
    initialize(gf,msg,trace);
  }
  public AWTErrorBox(GuiFactoryImpl gf, String msg, String trace) {
    window = new Frame("Exception caught!");
    initialize(gf,msg,trace);
  }
  private void initialize(GuiFactoryImpl gf, String msg, String trace) {
    this.trace = trace;
    this.gf = gf;
		// The OK button and the window close box both end in dispose(), which fires windowClosed,
		// which wakes the thread blocked in show().
		window.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent evt) {
				synchronized (AWTErrorBox.this) {
					AWTErrorBox.this.notify();
				}
			}
			public void windowClosing(WindowEvent evt) {
				window.dispose();
			}
		});
    Font font = new Font("dialog", Font.PLAIN, 11);
    Label l = new Label(msg, Label.CENTER);
    l.setFont(font);
    window.add(l,BorderLayout.NORTH);
    TextArea t = new TextArea(trace);
    t.setFont(font);
    t.setEditable(false);
    window.add(t,BorderLayout.CENTER);
    Panel pb = new Panel();
    pb.setLayout(new FlowLayout());
    Button b = new Button("OK");
    b.setFont(font);
    b.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        window.dispose();
      }
    });
    pb.add(b);
    window.add(pb,BorderLayout.SOUTH);
    
    // center the dialog
    window.pack();
    // Set after pack() so the button keeps its preferred size; focus goes to OK so the box can be
    // dismissed from the keyboard.
    b.setSize(b.getPreferredSize());
    b.requestFocus();
    Dimension d = window.getSize();
    Dimension screen = window.getToolkit().getScreenSize();
    // For example, a 1024x768 screen and a 400x300 window give x=312 and y=234; a window wider or
    // taller than the screen gives a negative value, which is clamped to 0 below.
    int x = (screen.width-d.width)/2;
    int y = (screen.height-d.height)/2;
    if (x<0) x = 0;
    if (y<0) y = 0;
    window.setLocation(x,y);
  }
  public void show() {
    KeyboardBuffer.enable(null);
    window.setVisible(true);
    synchronized (this) {
      try {
        // Blocks until windowClosed calls notify() on this same object. An interrupt restores the
        // thread's interrupt flag and falls through to the print.
        wait();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    }
    System.out.println(trace);
  } 

	/**
	 * Class objects cached lazily by isJ9 through loadClass.
	 */
	static Class dialogClass;
	static Class stringClass;

	/**
	 * A missing class becomes a NoClassDefFoundError with the original exception as its cause; any
	 * throwable is then passed on unchecked through rethrow.
	 */
	static Class loadClass(String className) {
	  try {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException cnfe) {
	      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(cnfe);
	    }
	  } catch (Throwable t) {
	    throw rethrow(t);
	  }
	}

	/**
	 * The unchecked cast to T lets any throwable escape without a throws clause. The
	 * RuntimeException return type only lets callers write "throw rethrow(t)", because the method
	 * never returns.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
	  throw (T) thrown;
	}

}
