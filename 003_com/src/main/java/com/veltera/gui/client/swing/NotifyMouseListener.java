/*
 * Callback through which listeners receive NotifyMouseEvent mouse-data notifications.
 */
package com.veltera.gui.client.swing;

public interface NotifyMouseListener extends java.util.EventListener
{
    void sendNotifyMouseData(NotifyMouseEvent w);
}
