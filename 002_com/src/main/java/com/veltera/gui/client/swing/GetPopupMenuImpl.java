/*
 * Adds a right-click menu with "Select All" and "Copy" items to a JTextArea, each item calling the
 * matching method on that text area. Any other argument, or null, leaves popup and pl null and
 * registers no listener. The inner listener opens the menu at the mouse position of the triggering
 * event.
 */
package com.veltera.gui.client.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

public class GetPopupMenuImpl {
   JPopupMenu popup;
   PopupListener pl;  

   public GetPopupMenuImpl(Object comp) {
		
	   // The instanceof test on its own already rejects null.
	   if(comp!=null && comp instanceof JTextArea){
		   final JTextArea textArea = (JTextArea)comp; 
	 		 popup=new JPopupMenu();
	 		  ActionListener selectall=new ActionListener() {
	 	            public void actionPerformed(ActionEvent e) {
	 	                textArea.selectAll();
	 	            }
	 	        };
	 	        
	 	        ActionListener copy=new ActionListener() {
	 	            public void actionPerformed(ActionEvent e) {
	 	                textArea.copy();
	 	            }
	 	        };
	 	       
	 	         
	 	        JMenuItem menuItem = new JMenuItem("Select All");
	 	        menuItem.addActionListener(selectall);
	 	        
	 	        popup.add(menuItem);
	 	       menuItem = new JMenuItem("Copy");
	 	       menuItem.addActionListener(copy);
	 	       popup.add(menuItem);
	 	     
	 	        pl=new PopupListener();
	 	        textArea.addMouseListener(pl);
	   }
	   
   }
   
   /**
    * Checks both press and release because platforms differ in which of the two events reports
    * isPopupTrigger.
    */
   class PopupListener extends MouseAdapter {
       public void mousePressed(MouseEvent e) {
           if(e.isPopupTrigger())   
    	   {
        	   popup.show(e.getComponent(), e.getX(), e.getY());
    	   }
       }

       public void mouseReleased(MouseEvent e) {
           if(e.isPopupTrigger()) 
        {
        	   popup.show(e.getComponent(), e.getX(), e.getY());
        }
           
       }
       
   }
}
