/*
 * Lowercase string keys for the standard message-box replies: yes, no, ok, cancel, retry, abort,
 * ignore, continue.
 */
package com.veltera.gui;

public interface MessagesNames {
    
    final String M_YES      = "yes";
    final String M_NO       = "no";
    final String M_OK       = "ok";
    final String M_CANCEL   = "cancel";
    final String M_RETRY    = "retry";
    final String M_ABORT    = "abort";
    final String M_IGNORE   = "ignore";
    final String M_CONTINUE = "continue";
    
}
