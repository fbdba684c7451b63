package com.veltera.compiler;

import java.util.Hashtable;

// ---------------------------------------------------------------------------------------------//
// CLASS Paragraph LIST
// ---------------------------------------------------------------------------------------------//
/**
 * This class implements a list of paragraph objects.
 */
public class ParagraphList extends PList {
    // <PRE>
    // <h3>Method summary</h3>
    // ParagraphList():
    // void addItem(Paragraph el)
    // Paragraph getFirst() Paragraph
    // getLast() Paragraph getNext() Paragraph getPrevious()
    // Paragraph getCurrent() Paragraph getAt(int i)
    // Paragraph elementAt(int) Paragraph deleteCurrent()
    // Paragraph getByName(String)
    // </PRE>
    private Hashtable names;

    // ***********************************************************************************//
    // ParagraphList *//
    // *//
    // Paragraph's list. *//
    // ***********************************************************************************//
    /**
     * Paragraph's list constructor.
     */
    public ParagraphList() {
        super();
        // The name map is kept alongside the ordered list so that getByName needs no scan of the
        // list.
        names = new Hashtable();
    } /* end of constructor */

    // ***********************************************************************************//
    // addItem *//
    // *//
    // Add an entry into the list. *//
    // ***********************************************************************************//
    /**
     * Add an entry into the list.
     * 
     * @param paragraph
     *            Paragraph to be added.
     */
    void addItem(Paragraph paragraph) {
        super.addItemObject(paragraph);
        // If two paragraphs share a name, both stay in the list but the map keeps only the later
        // one, so getByName returns the paragraph added last. Hashtable rejects a null name with a
        // NullPointerException.
        names.put(paragraph.getName(), paragraph);
    } /* end of addItem */

    /**
     * Get the first paragraph.
     * 
     * @return First paragraph.
     */
    Paragraph getFirst() {
        return (Paragraph) super.getFirstObject();
    } /* end of getFirst */

    /**
     * Get the last paragraph.
     * 
     * @return Last paragraph.
     */
    Paragraph getLast() {
        return (Paragraph) super.getLastObject();
    } /* end of getLast */

    /**
     * Get next paragraph.
     * 
     * @return Next paragraph.
     */
    Paragraph getNext() {
        return (Paragraph) super.getNextObject();
    } /* end of getNext */

    /**
     * Get the previous paragraph.
     * 
     * @return Previous paragraph.
     */
    Paragraph getPrevious() {
        return (Paragraph) super.getPreviousObject();
    } /* end of getPrevious */

    /**
     * Get current paragraph.
     * 
     * @return Current paragraph.
     */
    Paragraph getCurrent() {
        return (Paragraph) super.getCurrentObject();
    } /* end of getCurrent */

    /**
     * Get paragraph with specified index in the list.
     * 
     * @param index
     *            Index of paragraph to be returned.
     * @return The indexed paragraph.
     */
    Paragraph getAt(int index) {
        return (Paragraph) super.getAtObject(index);
    } /* end of getAt */

    /**
     * Get the element at index position.
     * 
     * @param index
     *            Index of the element.
     * @return The element at index position.
     */
    Paragraph elementAt(int index) {
        return (Paragraph) super.elementAtObject(index);
    } /* end of elementAt */

    /**
     * Delete current paragraph.
     * 
     * @return Deleted paragraph.
     */
    Paragraph deleteCurrent() {
        Paragraph deleted = (Paragraph) super.deleteCurrentObject();
        if (deleted != null && names.get(deleted.getName()) == deleted) {
            names.remove(deleted.getName());
        }
        return deleted;
    } /* end of deleteCurrent */

    /**
     * Returns null when no paragraph with this name was added. A null name throws from Hashtable.
     */
    Paragraph getByName(String paragraphName) {
        return (Paragraph) names.get(paragraphName);
    }

    // end of ParagraphList
} /* end of ParagraphList */

// ---------------------------------------------------------------------------------------------//
// END OF ParagraphList CLASS
// ---------------------------------------------------------------------------------------------//
