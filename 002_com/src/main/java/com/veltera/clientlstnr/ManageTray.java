/*
 * Puts an icon in the system tray whose popup menu offers Info, About and Exit. Info shows the
 * application server host, its port and the display port given to the constructor, About shows the
 * version, and Exit ends the whole process with status 0. When the tray is unsupported or the icon
 * can't be added, the constructor only prints a message to standard error.
 */
package com.veltera.clientlstnr;

import com.veltera.rts.Version;

import java.awt.AWTException;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ManageTray {
  public final static String title = "velteRa Client Listener";
  private final String host;
  private final int asPort;
  private final int displayPort;

  public ManageTray(String host, int asPort, int displayPort) {
    this.host = host;
    this.asPort = asPort;
    this.displayPort = displayPort;
    if ( SystemTray.isSupported() ) {
      SystemTray tray = SystemTray.getSystemTray();

      Image image = Toolkit.getDefaultToolkit().getImage(
          ManageTray.class.getResource("veltera.png"));

      ActionListener exitListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          System.out.println("Exiting...");
          System.exit(0);
        }
      };

      PopupMenu popup = new PopupMenu(title);

      MenuItem info = new MenuItem("Info");
      MenuItem defaultItem = new MenuItem("About");

      MenuItem exitItem = new MenuItem("Exit");

      exitItem.addActionListener(exitListener);

      popup.add(info);
      popup.add(defaultItem);
      popup.addSeparator();
      popup.add(exitItem);

      // Made before the listeners are attached because the Info and About handlers show their
      // messages through this icon.
      final TrayIcon trayIcon = new TrayIcon(image, title, popup);

      defaultItem.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          trayIcon.displayMessage(title, "velteRa version: "
              + Version.getVersion(), TrayIcon.MessageType.INFO);
        }
      });

      info.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          trayIcon.displayMessage(title, "Application Server host: "
              + ManageTray.this.host + "\nApplication Server port: "
              + ManageTray.this.asPort + "\nDisplay port: "
              + ManageTray.this.displayPort, TrayIcon.MessageType.INFO);
        }
      });

      trayIcon.setImageAutoSize(true);

      try {
        // A failure here is only logged, so the caller carries on without a tray icon.
        tray.add(trayIcon);
      } catch (AWTException e) {
        System.err.println("TrayIcon could not be added.");
      }
    } else {
      System.err.println("Info: system tray is currently not supported.");
    }
  }
}
