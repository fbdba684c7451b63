/*
 * Serves a combobox with filtered suggestions: each getSubModel call builds a new model of entries
 * that start with the typed text, ignoring case, and opens or closes the owning combobox depending
 * on whether anything matched.
 */
package com.veltera.gui.client.zk;

import java.util.LinkedList;
import java.util.List;

import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModel;
import org.zkoss.zul.SimpleListModel;

public class SimpleListModelExt extends SimpleListModel<String> {

	private int minChars = 1;
	private int visibleCount = 5;
	private Combobox owner;

	public SimpleListModelExt(Combobox owner, List<String> liststrings, int minChars, int visibleCount){
		super(liststrings);		
		this.owner = owner;			
		this.minChars = minChars;				
		// A zero or negative visibleCount keeps the default of 5.
		if (visibleCount > 0){
			this.visibleCount = visibleCount;
		} 
	}
	
	public ListModel getSubModel (Object value, int nRows) {
		
		String text = value == null ? "": value.toString(); 
		LinkedList<String> lstMatched = new LinkedList<String>();
   
		
		// Text shorter than minChars skips the scan, so the returned model is empty and the
		// combobox closes.
		if (text.length() >= minChars) { 
			
			// The caller's nRows is replaced by visibleCount, so the cap on matches is always
			// visibleCount; with 5, the loop stops right after the fifth match.
			nRows = visibleCount;
			
			for (int i = 0; i < getSize(); i++){
				// Empty text matches every entry, which can happen only when minChars is 0 or
				// less.
				if (text.equals("") ||(entryMatchesText(getElementAt(i).toString(), text))){
					
					lstMatched.add(getElementAt(i));
					
					if (--nRows <= 0)					
						break; // enough
					
				}
			}
		}
		
		owner.setOpen(lstMatched.size() > 0);
		
		if (lstMatched.size() == 0)
			owner.close();
		else
			owner.open();
		
		// The sub-model carries the same owner and limits, so it filters the same way if asked
		// again.
		return new SimpleListModelExt(owner, lstMatched, minChars, visibleCount);
	}
	
	public boolean entryMatchesText(String entry, String text){
		return entry.toLowerCase().startsWith(text.toLowerCase());
	}
	
}
