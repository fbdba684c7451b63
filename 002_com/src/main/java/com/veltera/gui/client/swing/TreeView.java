/*
 * Shows a tree of TreeViewNode items, either on its own or as the tree-column renderer of a tree
 * table, and reports user actions to TreeViewListeners. Every JTree selection call goes through
 * setSelectionPaths(TreePath[], boolean). In single-selection mode the new path is only announced
 * as valueWillChange and kept in selectingPath until selectPaths applies it; in multiple mode the
 * paths are applied and then announced. Editing uses an inline text field created by
 * setEditable(true), is opened only through editPath, and reports stop and cancel to the
 * listeners. processEvent records whether a key or the mouse caused a change and turns some keys
 * into listener events. The class also builds HTML search highlights, switches to a flat Windows
 * look and sets up drag and drop.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.swing.treetable.JTreeTable;
import com.veltera.gui.client.swing.treetable.TreeTableCellRenderer;

import java.awt.AWTEvent;
import java.awt.dnd.DnDConstants;
import java.awt.Point;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.TreeUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Besides acting as a tree, the instance is returned by getTableCellRendererComponent as the
 * renderer of a tree table row, after its background and row have been set.
 */
public class TreeView extends TreeTableCellRenderer
{
/*
 * Renderer dei nodi del tree
 */
	private static class MyTreeCellRenderer extends DefaultTreeCellRenderer implements TreeCellRenderer
	{
		private boolean showBackground; // se false il background viene disegnato solo sui nodi colorati
		/**
		 * Set by setTreeTable; only when true does the node's first-column trailing flag decide on
		 * which side of the icon the text goes.
		 */
		private boolean isInTreeTable;
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			// The superclass sets the default text, icons and selection colours first, so the node
			// colours applied below override them.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
			// Each value is cast to TreeViewNode, so the model may only contain such nodes.
			TreeViewNode node = (TreeViewNode) value;
			
			// One renderer component paints every row, so opacity is reset here; without this a
			// row with its own colour would leave later rows opaque.
			setOpaque(false);

			// Selected rows keep the selection colours chosen by the superclass; node colours
			// apply only to unselected rows.
			if (!sel)
			{
				if (node.getForeground() != null)
					setForeground(node.getForeground());
				if (node.getBackground() != null)
				{
					setOpaque(true); // altrimenti l'evento paint non lo guarda
					setBackground(node.getBackground());
				}
			}
	        
	        // The column-0 icon replaces the default leaf and folder icons; it is also set as the
	        // disabled icon, so a disabled tree shows the same image.
	        ImageIcon icon = node.getIcon(0);
			setIcon(icon);
			setDisabledIcon(icon);
			
			if (isInTreeTable)
			{
				// A nonzero trailing flag puts the text on the left, so the icon follows the text.
				final int imageCellTrailing = node.getImgTrailing(0);
				if (imageCellTrailing !=0)
					setHorizontalTextPosition(SwingConstants.LEFT);
				else
					setHorizontalTextPosition(SwingConstants.RIGHT);
			}
			doLayout();
			return this;
		}
		
		@Override
		public Color getBackgroundNonSelectionColor()
		{
			// DefaultTreeCellRenderer's paint falls back from this colour to getBackground and
			// fills only a non-null colour. Together with getBackground below, an unselected row
			// without a node colour is therefore left unpainted when showBackground is false, and
			// what lies behind it shows through.
			if (!isOpaque() && !showBackground)
				return null;
			return super.getBackgroundNonSelectionColor();
		}

		@Override
		public Color getBackground()
		{
			if(isOpaque() || showBackground)
				return super.getBackground();
			return null;
		}
		
	} 
/*
 * Editor per il nodo del tree
 */
	private class MyTreeCellEditor extends DefaultCellEditor implements DocumentListener
	{
		private JTextField textField;
		private FontMetrics fm;
		/**
		 * Cleared only for the duration of exitEditor, so that stopCellEditing closes the field
		 * without notifying the listeners.
		 */
		private boolean fireEvents = true;
		/**
		 * Minimum field width in pixels, used when the text is empty or short.
		 */
		private final int MIN_SIZE  = 20;
		/**
		 * Extra pixels added after the measured text width, so the caret fits.
		 */
		private final int TEXT_PAD = 5;
		/**
		 * Line height from the current font metrics, used as the field's preferred height.
		 */
		private int height;
		
	    public MyTreeCellEditor(JTextField field)
	    {
	        super(field);
	        // Kept so that setFont, and the focus and key forwarding in TreeView, reach the field.
	        textField = field;

	        // Turn on Document Listening
                setFont(TreeView.this.getFont());
	        // Each insertion or deletion resizes the field to fit its text; setFont has already
	        // run, so fm is set before the first update.
	        textField.getDocument().addDocumentListener(this);
            // Losing the focus stops the editing
            textField.addFocusListener(new FocusAdapter()
            {
	        	public void focusLost(FocusEvent e)
	        	{
	        		// A temporary focus loss, such as to a popup, keeps editing open; a permanent
	        		// loss goes through TreeView.stopEditing, which calls stopCellEditing below
	        		// and so reports the text.
	        		if (e.isTemporary())
	        			return;
	        		TreeView.this.stopEditing();
	        	}
            });
	    }

		/**
		 * Attribute changes do not change the text width, so there is nothing to resize.
		 */
		public void changedUpdate(DocumentEvent e)
		{}
		
		/**
		 * Recomputes the metrics and height so the sizing code matches the new font; called by the
		 * constructor and by TreeView.setFont.
		 */
		public void setFont(Font font)
		{
			textField.setFont(font);
			fm = textField.getFontMetrics(font); 
			height = fm.getHeight();
		}

		public void insertUpdate(DocumentEvent e)
		{
			// Width is the text width plus padding, with a floor of MIN_SIZE: text measuring 60 px
			// gives 65, empty text gives 5 and becomes 20. The current height is kept.
			int textLength = fm.stringWidth(textField.getText()) + TEXT_PAD;
			final Dimension size = new Dimension(Math.max(MIN_SIZE, textLength), textField.getHeight());
			textField.setSize(size);
		}
	
	    // Listen to deletion
	    public void removeUpdate(DocumentEvent e)
	    {
			// Same sizing as insertUpdate, so deleting characters can shrink the field down to
			// MIN_SIZE.
			int textLength = fm.stringWidth(textField.getText())+ TEXT_PAD;
			final Dimension size = new Dimension(Math.max(MIN_SIZE, textLength), textField.getHeight());
			textField.setSize(size);
	    }

	    /**
	     * Set the editor so that it doesn't fire events.
	     */
	    void setFireEvents(boolean flag)
	    {
	        fireEvents = flag;
	    }

	    /**
	     * Configure the field.Overriden.
	     */
	    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row)
	    {
			// The initial width comes from the node's toString text, for example 18 px of text
			// gives 23 px, and the height from the font, so the field opens at a fitting size.
			int textLength = fm.stringWidth(value.toString())+ TEXT_PAD;

			textField.setPreferredSize(new Dimension(Math.max(MIN_SIZE, textLength), height));
			
			// All text is selected, so typing replaces the old value.
			textField.selectAll();
			return super.getTreeCellEditorComponent(tree, value, selected, expanded, leaf, row);
	    }

	    /**
	     * Notifies the listeners of the cancellation, then calls into super
	     * cancelCellEditing.
	     */
	    public void cancelCellEditing()
	    {
			// The TreeViewListeners are told first, then DefaultCellEditor notifies its own
			// cell-editor listeners, which close the editor.
			fireCancelEditing();
	        super.cancelCellEditing();
	    }

	    /**
	     * Passes the edited text to the listeners and to the node;
	     * the editing session is not stopped.
	     */
	    public boolean stopCellEditing()
	    {
	    	// With events off, the plain DefaultCellEditor result is returned, letting the tree UI
	    	// close the field quietly.
	    	if (fireEvents == false)
	    		return super.stopCellEditing();
	        
	        // The event carries the node's column-0 text as it is before setText below; the edited
	        // value is written to the node afterwards.
	        TreePath tp = TreeView.this.getEditingPath();
			fireStopEditing(tp);
			TreeViewNode node = (TreeViewNode) tp.getLastPathComponent();
			if (node != null)
				node.setText(0, getCellEditorValue().toString());
			// A false result tells the tree UI that editing did not stop, so the field stays open;
			// exitEditor is the way to close it.
			return false;// return without stopping the editing session
	    }

	    /**
	     * Editing can't be started by a mouse event
	     */
            @Override
	    public boolean isCellEditable(EventObject event)
	    {
	    	// Mouse events never open the editor, leaving editPath as the way to start editing.
	    	if (event instanceof MouseEvent)
	    		return false;
	    	return true;
	    }
	} // private class MyTreeCellEditor

	/**
	 * -1 until the first input, 1 after a mouse press and 2 after a key press (set in
	 * processEvent); callers can also set it.
	 */
	private short changeSelectionCause = -1;

	private final MyTreeCellRenderer renderer;
	private Vector<TreeViewListener> treeViewListeners;
	private MyTreeCellEditor editor;
    /**
     * Own copy of the component tooltip, used as a fallback by getToolTipText.
     */
    private String toolTipText;
    /**
     * Paths announced in single-selection mode but not yet applied; cleared by selectPaths and
     * clearSelection.
     */
    private TreePath[] selectingPath;
    /**
     * Path under the last mouse press, or null when the press hit empty space.
     */
    private TreePath lastMouseSelectedPath;
    /**
     * Scratch model used to work out the result of an add or remove without touching the real
     * selection.
     */
    private DefaultTreeSelectionModel virtualModel;
    /**
     * showRootHandles holds the caller's value, so it can be restored when flat mode is turned
     * off.
     */
    private boolean flat, showRootHandles;
    /**
     * Created on the first setFlat(true) under the Windows look and feel, and reused afterwards.
     */
    private FlatStyleUI fsui;
    /**
     * True while processEvent, including the superclass dispatch, runs; isProcessingEvent exposes
     * it, so code reached during that dispatch can tell that it runs inside input handling.
     */
    private boolean processingEvent;
	/**
	 * Extra row height as a percentage of the font height.
	 */
	private int vpadding = 20;
	
	public TreeView(IsTreeViewModel model, GradientManager gm)
	{
		super(model, null);
		treeViewListeners = new Vector<TreeViewListener>();
		setCellRenderer(renderer = new MyTreeCellRenderer());
		// There is no editor until setEditable(true).
		setCellEditor(null);
		// A non-null tooltip registers the component with the ToolTipManager so that
		// getToolTipText(MouseEvent) is consulted; calling super leaves the toolTipText field
		// null, so the fallbacks there stay active.
		super.setToolTipText("");
	    virtualModel = new DefaultTreeSelectionModel();
	    // Sharing the row mapper makes row-based operations on the scratch model match the tree's
	    // rows.
	    virtualModel.setRowMapper(getSelectionModel().getRowMapper());
	    // The overridden setSelectionMode keeps the real and scratch models in the same mode.
	    setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	}
	
	void setPaintGradient(boolean paintGradient)
	{
		// With a gradient, the tree becomes transparent and the renderer paints a background only
		// on rows that have a node colour.
		renderer.showBackground = !paintGradient;
		setOpaque(!paintGradient);
	}

	public TreePath[] getSelectingPaths()
	{
		return selectingPath;
	}

    @Override
    public void clearSelection()
	{
	    super.clearSelection();
	    // In a tree table, the overridden setLeadSelectionPath ignores calls, so the lead is
	    // cleared here through super.
	    if (getTreeTable() != null) // in tree solo si setta il lead..
	    	super.setLeadSelectionPath(null);
	    selectingPath = null;
	}

    @Override
	public void setEditable(boolean flag)
    {
	    super.setEditable(flag);
		// The editor is created once; setEditable(false) keeps it and only disables editing in the
		// superclass.
		if (flag && editor == null)
		{
		    JTextField textField = new JTextField();
		    setCellEditor(editor = new MyTreeCellEditor(textField));
		    // Makes the tree call stopEditing instead of cancelEditing when editing is
		    // interrupted, so stopCellEditing reports the text.
		    setInvokesStopCellEditing(true);
		}
	}
	
    @Override
	public void addFocusListener(FocusListener flis)
	{
		// Focus listeners are copied to the editor field so they also see its focus changes; only
		// listeners added after setEditable(true) are copied.
		super.addFocusListener(flis);
		if (editor != null)
			editor.textField.addFocusListener(flis);
	}
    
    @Override
	public void removeFocusListener(FocusListener flis)
	{
		super.removeFocusListener(flis);
		if (editor != null)
			editor.textField.removeFocusListener(flis);
	}
    
    @Override
    public void addKeyListener(KeyListener l)
    {
		super.addKeyListener(l);
		// Key listeners are forwarded the same way, so typing in the editor field reaches them.
		if (editor != null)
			editor.textField.addKeyListener(l);
    }
    
    @Override
    public void removeKeyListener(KeyListener l)
    {
		super.removeKeyListener(l);
		if (editor != null)
			editor.textField.removeKeyListener(l);
    }
    
    @Override
	public void setFocusable(boolean flag)
	{
		super.setFocusable(flag);
		// Keeps the editor field's focusability in step with the tree.
		if (editor != null)
			editor.textField.setFocusable(flag);
	}
    
	public void addTreeViewListener(TreeViewListener l)
	{
		// The same listener can be added more than once and is then notified once per
		// registration.
		treeViewListeners.addElement(l);
	}

	public void removeTreeViewListener(TreeViewListener tvl)
	{
		treeViewListeners.remove(tvl);
	}

    @Override
	public void scrollPathToVisible(TreePath path)
    {
        if(path != null)
        {
            // Same steps as JTree's version, but scrolling goes through superScrollRectToVisible
            // because scrollRectToVisible is disabled here.
            makeVisible(path);
            Rectangle rectangle = getPathBounds(path);
            if(rectangle != null)
            {
                superScrollRectToVisible(rectangle);
                if(accessibleContext != null)
                	((AccessibleJTree)accessibleContext).fireVisibleDataPropertyChange();
            }
        }
    }

	/**
	 * Disabled: scrolling is done only through superScrollRectToVisible
	 */
    @Override
	public void scrollRectToVisible(Rectangle aRect){}

	/**
	 * The only way this class reaches JComponent.scrollRectToVisible apart from the direct super
	 * call in selectPaths.
	 */
	void superScrollRectToVisible(Rectangle aRect)
	{
		super.scrollRectToVisible(aRect);
	}

    /*
     * These methods route every change of the selection
     * through setSelectionPaths(TreePath[], boolean).
     */

    @Override
    public void addSelectionInterval(int row0, int row1)
	{
    	// Each add or remove form is reduced to a path array and then to changeVirtualSelection.
    	addSelectionPaths(getPathBetweenRows(row0, row1));
	}

    @Override
	public void addSelectionPath(TreePath path)
	{
    	addSelectionPaths(new TreePath[] { path });
	}

    @Override
    public void addSelectionPaths(TreePath[] paths)
    {
    	changeVirtualSelection(paths, true);
    }

    @Override
    public void removeSelectionInterval(int row0, int row1)
	{
    	removeSelectionPaths(getPathBetweenRows(row0, row1));
	}

    @Override
	public void removeSelectionPath(TreePath path)
	{
    	removeSelectionPaths(new TreePath[] { path });
	}

    @Override
    public void removeSelectionPaths(TreePath[] paths)
    {
    	changeVirtualSelection(paths, false);
    }

	private void changeVirtualSelection(TreePath[] paths, boolean add)
	{
    	// The real selection is copied into the scratch model first, so the add or remove works on
    	// the current state.
    	TreePath[] treePaths = getSelectionPaths();
    	if (treePaths != null)
    	    virtualModel.setSelectionPaths(treePaths);
    	else
    	    virtualModel.clearSelection();
    	// In single mode, DefaultTreeSelectionModel keeps only one path: with {A} selected, adding
    	// {B} yields {B}; in multiple mode it yields {A, B}.
    	if (add)
    	    virtualModel.addSelectionPaths(paths);
    	else
    	    virtualModel.removeSelectionPaths(paths);
    	// When the result is empty, getSelectionPaths returns null and
    	// setSelectionPaths(TreePath[], boolean) returns at once, so removing every path leaves
    	// the selection unchanged; clearSelection empties it.
    	setSelectionPaths(virtualModel.getSelectionPaths(), false);
	}

	@Override
	public void setSelectionInterval(int row0, int row1)
    {
    	setSelectionPaths(getPathBetweenRows(row0, row1), false);
    }

    @Override
	public void setSelectionPath(TreePath path)
    {
        setSelectionPaths(new TreePath[] { path }, false);
    }

    @Override
	public void setSelectionPaths(TreePath[] paths)
    {
    	setSelectionPaths(paths, false);
    }
    
    /*
     * Single selection: the new path is only notified to the listeners.
     * Multiple selection: the paths are selected and the listeners notified.
     */
    void setSelectionPaths(TreePath[] x, boolean force)
    {
    	// Nothing happens while editing, or for a null or empty array.
    	if (isEditing() || x == null || x.length == 0)
    		return;
    	if (getSelectionModel().getSelectionMode() == TreeSelectionModel.SINGLE_TREE_SELECTION)
    	{
	    	TreePath[] tp = getSelectionPaths();
			// The same single path selected again is ignored unless force is true.
			if (!force && tp != null && tp.length == 1 && tp[0].equals(x[0]))
				return; // niente niente
	    	// The real selection is not changed here; it changes when selectPaths is called, which
	    	// also clears selectingPath.
	    	selectingPath = x;
    		// Only the first path is announced, matching single selection.
    		fireValueWillChange(x[0]);
    	}
    	else
    	{
	    	TreePath[] tp = getSelectionPaths();
	    	boolean notEquals = false;
	    	// The comparison depends on order: a current {A, B} against a new {B, A} counts as a
	    	// change.
	    	if (tp == null || tp.length != x.length)
	    		notEquals = true;
	    	else
	    	{
	    		for (int i = 0; i < tp.length; i++)
	    		{
	    			if (!tp[i].equals(x[i]))
	    			{
	    				notEquals = true;
	    				break;
	    			}
	    		}
	    	}
	    	if (notEquals)
	    	{
	    		super.setSelectionPaths(x);
        	    fireMultipleSelectionChanged(x);
	    	}
    	}
    }

    /**
     * Selects the paths directly, without notifying the TreeViewListeners.
     */
    public void selectPaths(TreePath[] path)
    {
		selectPaths(path, true);
	}

    public void selectPaths(TreePath[] path, boolean scrollToVisible)
    {
		// path must have at least one element, since path[0] is read below.
		super.setSelectionPaths(path);
		TreeTableView tree = (TreeTableView)getTreeTable();
		// The lead is set through super because the override ignores it inside a tree table.
		if(tree != null)
			super.setLeadSelectionPath(path[0]);
		selectingPath = null;
		if(scrollToVisible)
		{
			if(tree != null)
			{
                // Inside a tree table, the scrolling target is the table cell in column 0 of the
                // path's row.
                Rectangle rect = tree.getCellRect(getRowForPath(path[0]),0,true);
                if(rect != null)
                    tree.scrollRectToVisible(rect);
			}
			else
			{
            	Rectangle bounds = getPathBounds(path[0]);
            	if(bounds != null)
            	{
            		// The rectangle is reduced to a 1 px strip at the left edge, so horizontal
            		// scrolling brings the left side into view rather than the node's full width.
            		bounds.x = 0; bounds.width = 1;
                    super.scrollRectToVisible(bounds);
            	}
            }
		}
	}

	@Override
	public void setBackground(Color color)
	{
        super.setBackground(color);
		// May run from the superclass constructor, before renderer is assigned, hence the null
		// check.
		if(renderer != null)
		    renderer.setBackgroundNonSelectionColor(color);
	}

	@Override
	public void setForeground(Color color)
	{
        super.setForeground(color);
		// Same constructor-time guard; the colour becomes the unselected text colour of every row.
		if(renderer != null)
		    renderer.setTextNonSelectionColor(color);
	}
	
	@Override
	public void setFont(Font font)
	{
		super.setFont(font);
		if(renderer != null)
			renderer.setFont(font);
		// The editor is updated too, so its metrics and height match the tree font.
		if (editor != null)
		    editor.setFont(font);
		updateRowHeight();
	}

    // row height is the font height increased by vpadding percent
	protected void updateRowHeight()
	{
		// Example: font height 16 with vpadding 20 gives round(16 × 1.2) = 19, plus 1, so 20 px.
		if (getModel() != null)
			setRowHeight(Math.round(getFontMetrics(getFont()).getHeight()*((100f+vpadding)/100f))+1);
	}

    public short getChangeSelectionCause()
	{
		return changeSelectionCause;
	}

	public void setChangeSelectionCause(short changeSelectionCause)
	{
        this.changeSelectionCause = changeSelectionCause;
	}
	
	@Override
	public void setToolTipText(String text)
	{
		super.setToolTipText(text);
		// Kept separately because the constructor's empty tooltip bypasses this override.
		toolTipText = text;
	}

	@Override
	public String getToolTipText(MouseEvent e)
	{
		
		// Order: the node's column-0 hint, then the component tooltip, then the node text, but
		// only when the node is cut off by the parent's width; outside any node, only the
		// component tooltip.
		int x = e.getX();
		int y = e.getY();
		TreePath path = getPathForLocation(x, y);
		if (path != null)
		{
			TreeViewNode node = (TreeViewNode) path.getLastPathComponent();
			if (node.getHint(0) != null)
				return node.getHint(0);
			else if (toolTipText != null)
				return toolTipText;
			else
			{
				if (getParent() != null)
				{
					Rectangle rect = getPathBounds(path);
					int parentWidth = getParent().getSize().width;
					// Example: a node at x 30 and 200 px wide in a 180 px parent ends at 230 >
					// 180, so its text is shown.
					if (rect.x + rect.width > parentWidth)
						return node.getText(0);
				}
			}
		}
		else if (toolTipText != null)
			return toolTipText;
		return null;
	}

	@Override
	public void requestFocus()
	{
	    // While editing, focus requests go to the editor field, so the open editor keeps the
	    // keyboard.
	    if(isEditing())
	        editor.textField.requestFocus();
	    else
	        super.requestFocus();
	}

	@Override
	public boolean requestFocusInWindow()
	{
	    if(isEditing())
	        return editor.textField.requestFocusInWindow();
	    else
	        return super.requestFocusInWindow();
	}
	
	// editing is started only through editPath
	@Override
	public void startEditingAtPath(TreePath path)
{
	}

	public void actionEntry(TreePath path)
	{
    	// The path is not used; listeners are only told that editing was requested and can then
    	// call editPath.
    	fireStartEditing();
	}
	
	public void editPath(TreePath path)
	{
		// Does nothing unless setEditable(true) has created the editor.
		if (editor != null)
		{
			// Calls the superclass directly because the public startEditingAtPath is disabled.
			super.startEditingAtPath(path);
			repaint();
		}
	}

	public void exitEditor()
	{
		if (editor != null)
		{
			// With events off, stopCellEditing returns true and the field closes with no listener
			// events; events are turned back on afterwards.
			editor.setFireEvents(false);
			super.stopEditing();
			editor.setFireEvents(true);
		}
    }

	Component getEditorComponent()
	{
		if (editor != null)
			return editor.textField;
		return null;
	}

	@Override
	public void setLeadSelectionPath(TreePath path)
	{
		// Inside a tree table, only clearSelection and selectPaths change the lead, through super.
		if (getTreeTable() == null)
			super.setLeadSelectionPath(path);
	}

/*
 * Records the cause of the selection change (keyboard or mouse); the right arrow
 * on a leaf is passed to the listeners and not processed further, the numpad '*'
 * asks the listeners to expand all the descendants of the selected node.
 */
	protected void processEvent(AWTEvent e)
	{
		processingEvent = true;
		try
		{
			switch (e.getID())
			{
			case KeyEvent.KEY_PRESSED:
				KeyEvent k = (KeyEvent) e;
				// Set before the superclass handles the key, so selection code reached during that
				// handling sees cause 2.
				changeSelectionCause = 2;
				TreeViewNode node = (TreeViewNode) getLastSelectedPathComponent();
				int keyCode = k.getKeyCode();
				if (keyCode == KeyEvent.VK_RIGHT)
				{
					// freccia avanti su leaf
					if (node != null && node.isLeaf())
					{
						// Returning skips super.processEvent, so the tree and its key listeners
						// never see this key; finally still clears processingEvent.
						fireRightArrowPressedOnLeaf(getLeadSelectionPath(), k);
						return;
					}
				}
				else if (node != null && node.isLeaf() == false)
				{
					// Only numpad '*' with no modifier on a non-leaf node qualifies; listeners
					// receive the paths and do the expanding, and the key still reaches the
					// superclass.
					if (k.getKeyChar() == '*' && k.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD && k.getModifiersEx() == 0)
					{
						// expand all
						Enumeration<TreePath> expandPaths = getPathsToExpand(node);
						// No event is sent when every node in the subtree is already expanded.
						if (expandPaths.hasMoreElements())
							fireExpandAllEvent(expandPaths);
					}
				}
				break;
			case MouseEvent.MOUSE_PRESSED:
				MouseEvent evt = (MouseEvent) e;
				// Recorded before the superclass handles the press, so selection code triggered by
				// it can read the path.
				lastMouseSelectedPath = getPathForLocation(evt.getX(), evt.getY());
				changeSelectionCause = 1;
				break;
			}
			super.processEvent(e);
		}
		finally
		{
			processingEvent = false;
		}
	}

	/**
	 * Pre-order list of the collapsed nodes that have children, t included. Collapsed nodes are
	 * descended too, so their inner nodes are listed as well.
	 */
	public Enumeration<TreePath> getPathsToExpand(TreeViewNode t)
	{
		Vector<TreePath> vector = new Vector<TreePath>();
		getPathsToExpand(t, vector);
		return vector.elements();
	}

	private void getPathsToExpand(TreeViewNode t, Vector<TreePath> vector)
	{
		// Leaves are skipped, since they cannot be expanded.
		int cc = t.getChildCount();
		if (cc > 0)
		{
			TreePath el = new TreePath(t.getPath());
			if (!isExpanded(el))
				vector.addElement(el);
			for (int i = 0; i < cc; i++)
				getPathsToExpand((TreeViewNode) t.getChildAt(i), vector);
		}
	}
	
	public boolean isProcessingEvent()
	{
		return processingEvent;
	}

	void tableSorted()
	{
		// Expanded paths are captured before reload, so listeners receive what was open before the
		// sort.
		List<Enumeration<TreePath>> paths = new ArrayList<Enumeration<TreePath>>();
		getExpandedPaths(paths);
	    ((IsTreeViewModel)getModel()).reload();
    	// The event holds one enumeration per expanded top-level node.
    	TreeViewEvent event = new TreeViewEvent(this, paths);
    	for (TreeViewListener tvl : treeViewListeners)
           	tvl.tableSorted(event);
	}

	/////////// INIZIO EVENTI ///////////

	private void fireCancelEditing()
	{
       	TreeViewEvent event = new TreeViewEvent(this, (String) null);
    	for (TreeViewListener tvl : treeViewListeners) 
           	tvl.cancelEditing(event);
	}

	private void fireStopEditing(TreePath tp)
	{
		// The event text is the node's column-0 text.
		TreeViewEvent event = new TreeViewEvent(this, ((TreeViewNode) tp.getLastPathComponent()).getText(0));
		for (TreeViewListener tvl: treeViewListeners)
			tvl.stopEditing(event);
	}

	private void fireMultipleSelectionChanged(TreePath[] paths)
	{
		TreeViewEvent event = new TreeViewEvent(this, paths);
		for (TreeViewListener tvl : treeViewListeners)
			tvl.multipleSelectionChanged(event);
	}

	private void fireValueWillChange(TreePath path)
	{
		// The single path is wrapped in an array to match the multiple-selection event form.
		TreeViewEvent event = new TreeViewEvent(this, new TreePath[]{path});
		for (TreeViewListener tvl : treeViewListeners)
			tvl.valueWillChange(event);
	}

	private void fireStartEditing()
	{
		TreeViewEvent event = new TreeViewEvent(this, (String) null);
		for (TreeViewListener tvl : treeViewListeners)
			tvl.startEditing(event);
	}

	private void fireExpandAllEvent(Enumeration<TreePath> enumeration)
	{
		// Wrapped in a list to use the same event form as tableSorted.
		List<Enumeration<TreePath>> list = new ArrayList<Enumeration<TreePath>>();
		list.add(enumeration);		
		TreeViewEvent event = new TreeViewEvent(this, list);
		for (TreeViewListener tvl : treeViewListeners)
			tvl.expandAll(event);
	}

	private void fireRightArrowPressedOnLeaf(TreePath path, KeyEvent e)
	{
		TreeViewEvent event = new TreeViewEvent(this, path, e);
		for (TreeViewListener tvl : treeViewListeners)
			tvl.rightArrowPressedOnLeaf(event);
	}

	public void setSelectionBackground(Color color)
	{
		renderer.setBackgroundSelectionColor(color);
	}
	
	public Color getSelectionBackground()
	{
		return renderer.getBackgroundSelectionColor();
	}
	  
	public void setSelectionForeground(Color color)
	{
		renderer.setTextSelectionColor(color);
	}

	public Color getSelectionForeground()
	{
		return renderer.getTextSelectionColor();
	}

	/**
	 * Recursive collection of expanded paths below base; a collapsed path stops that branch. base
	 * is skipped only when it is the same object as top, since the comparison is by reference.
	 */
	protected void getAllExpandedPaths(TreePath base, TreePath top, Vector<TreePath> clone)
	{
		if (!isExpanded(base))
			return;
		if (base != top)
			clone.add(base);
		TreeNode last = (TreeNode) base.getLastPathComponent();
		if (last == null || last.getChildCount() <= 0)
			return;
		for (Enumeration<?> elements = last.children(); elements.hasMoreElements(); )
			getAllExpandedPaths(base.pathByAddingChild(((TreeNode) elements.nextElement())), top, clone);
	}
	
	protected void setExpandedPaths(Vector<TreePath> expPaths)
	{
		// Paths already expanded are skipped; expandPath also expands their ancestors.
		for (TreePath tp : expPaths)
		{
			if (!isExpanded(tp))
				expandPath(tp);
		}
	}

	private void getExpandedPaths(List<Enumeration<TreePath>> paths)
	{
		TreeModel m = getModel();
		// The root itself is never included; only its expanded children each add the enumeration
		// from JTree.getExpandedDescendants.
		if (m == null)
			return ;
		TreeViewNode root = (TreeViewNode) m.getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
		{
			TreeViewNode node = (TreeViewNode) root.getChildAt(i);
			TreePath tp = new TreePath(node.getPath());
			// The isExpanded check keeps getExpandedDescendants from being called on a collapsed
			// path.
			if (isExpanded(tp))
				paths.add(getExpandedDescendants(tp));
		}
	}

	
	//////////////////// TABLERENDERER //////////////////////
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A selected row takes the table's selection colour; otherwise the node colour, or the
		// table background when the node has none.
		if (isSelected == true)
			setBackground(table.getSelectionBackground());
		else
		{
			TreePath treePath = getPathForRow(row);
			Color color;
			if (treePath != null && (color = ((TreeViewNode) treePath.getLastPathComponent()).getBackground()) != null)
				setBackground(color);
			else
				setBackground(table.getBackground());
		}
		// Stores the row in the inherited visibleRow field before returning this component.
		visibleRow = row;
		return this;
	}
	
	public void setSelectionMode(int selectionMode)
	{
	    getSelectionModel().setSelectionMode(selectionMode);
	    // Both models follow the same mode, so scratch results obey the same single or multiple
	    // rules.
	    virtualModel.setSelectionMode(selectionMode);
	}

	public TreePath getLastMouseSelectedPath()
	{
		return lastMouseSelectedPath;
	}
	
	private static boolean isWindowsLaf()
	{
		// Compares the class name of the installed look and feel.
		return "com.sun.java.swing.plaf.windows.WindowsLookAndFeel".equals(UIManager.getLookAndFeel().getClass().getName());
	}
	
	public boolean isFlat()
	{
		// Flat mode has effect only under the Windows look and feel.
		return flat && isWindowsLaf();
	}
	
	public void setFlat(boolean flat)
	{
		if (this.flat != flat)
		{
			this.flat = flat;
			if (isWindowsLaf())
			{
				if (this.flat)
				{
					if (fsui == null)
						fsui = new FlatStyleUI("chevron_down2.png", "chevron_right2.png");
					// Flat mode forces root handles on; the caller's own setting stays in
					// showRootHandles.
					super.setShowsRootHandles(true);
				}
				else
					super.setShowsRootHandles(showRootHandles);
				// salva i colori perche' l'updateUI li resetta
				Color backgroundSelectionColor = renderer.getBackgroundSelectionColor();
				Color textSelectionColor = renderer.getTextSelectionColor();
				Color backgroundNonSelectionColor = renderer.getBackgroundNonSelectionColor();
				Color textNonSelectionColor = renderer.getTextNonSelectionColor();
				// updateUI goes through setUI below, which installs fsui while flat.
				super.updateUI();  
				renderer.setBackgroundSelectionColor(backgroundSelectionColor);
				renderer.setTextSelectionColor(textSelectionColor);
				renderer.setBackgroundNonSelectionColor(backgroundNonSelectionColor);
				renderer.setTextNonSelectionColor(textNonSelectionColor);
			}
		}
	}
	
	@Override
	public void setUI(TreeUI ui)
	{
		// When flat and fsui exists, the flat UI replaces any UI being installed.
		super.setUI(isFlat() && fsui != null ? fsui : ui);
	}

	@Override
	public void setShowsRootHandles(boolean newValue)
	{
		// While flat, the value is only stored, to be applied when flat mode is turned off.
		showRootHandles = newValue;
		if (!isFlat())
			super.setShowsRootHandles(newValue);
	}

	public boolean isLocationInExpandControl(TreePath path, int x, int y)
	{
		// Returns false when not flat.
		return isFlat() ? fsui.isLocationInExpandControl(path, x, y) : false;
	}

	@Override
	public void setTreeTable(JTreeTable treeTable)
	{
		super.setTreeTable(treeTable);
		// Lets the renderer know whether to place text by the node's trailing flag.
		renderer.isInTreeTable = treeTable != null;
	}

	public int getVPadding()
	{
		return vpadding;
	}
	
	public void setVPadding(int vpad)
	{
		// The row height is recomputed only when the padding actually changes.
		if (vpadding != vpad)
		{
			this.vpadding = vpad;
			updateRowHeight();
		}
	}
	
	@Override
	public Rectangle getVisibleRect()
	{
		Rectangle rect;		
		if (getTreeTable() != null)
		{
			// Inside a tree table, the table's visible area is used instead of the tree's.
			rect = getTreeTable().getVisibleRect();
		}
		else
			rect = super.getVisibleRect();
		return rect;
	}

	/**
	 * The first pair colours every match and the second the current match; a null colour leaves
	 * that style out.
	 */
	private Color matchingTextColorBackground = new Color(255, 215, 50);
	private Color matchingTextColorForeground;
	private Color matchingTextColor2Background = new Color(0x00ff00);
	private Color matchingTextColor2Foreground = new Color(0x323232);
	private TreeViewNode currentMatchNode;
	private int currentMatchIndex = -1;

	public void setMatchingTextColorBackground(Color c) {
		matchingTextColorBackground = c;
	}

	public void setMatchingTextColorForeground(Color c) {
		matchingTextColorForeground = c;
	}

	public void setMatchingTextColor2Background(Color c) {
		matchingTextColor2Background = c;
	}

	public void setMatchingTextColor2Foreground(Color c) {
		matchingTextColor2Foreground = c;
	}

	/**
	 * The search's current match: occurrence index (counted over the node's columns) of node.
	 */
	public void setCurrentMatch(TreeViewNode node, int index) {
		currentMatchNode = node;
		// getTextWithHighlight compares index plus the occurrence number with currentMatchIndex.
		currentMatchIndex = index;
	}

	public TreeViewNode getCurrentMatchNode() {
		return currentMatchNode;
	}

	/**
	 * The text as HTML with every occurrence of filter (already lowercased when not case
	 * sensitive) highlighted; occurrence index + k of the text is the current match when index is
	 * not Integer.MIN_VALUE. Null when there is nothing to highlight.
	 */
	public String getTextWithHighlight(String text, int index, String filter, boolean caseSensitive) {
		// Returns null when the text is null, the filter is empty, or it does not occur.
		if (text == null || filter == null || filter.length() == 0)
			return null;
		// Matching runs on the lowercased copy, but the output takes its pieces from the original
		// text, so case is preserved.
		String search = caseSensitive ? text : text.toLowerCase();
		int p = search.indexOf(filter);
		if (p < 0)
			return null;
		StringBuilder sb = new StringBuilder("<html>");
		int from = 0;
		for (int k = 0; p >= 0; k++) {
			sb.append(escapeHtml(text.substring(from, p)));
			// Example: text "Foo foo", filter "foo", index 3, currentMatchIndex 4. The first match
			// (k 0, 3 ≠ 4) gets normal colours, then "&nbsp;" is added, and the second match (k 1,
			// 4 = 4) gets current colours.
			boolean current = index != Integer.MIN_VALUE && index + k == currentMatchIndex;
			Color bg = current ? matchingTextColor2Background : matchingTextColorBackground;
			Color fg = current ? matchingTextColor2Foreground : matchingTextColorForeground;
			sb.append("<span style=\"");
			if (bg != null)
				sb.append("background-color:").append(toHtmlColor(bg)).append(';');
			if (fg != null)
				sb.append("color:").append(toHtmlColor(fg)).append(';');
			sb.append("\">").append(escapeHtml(text.substring(p, p + filter.length()))).append("</span>");
			from = p + filter.length();
			// The search resumes after the match, so occurrences do not overlap: "aaa" with "aa"
			// gives one match.
			p = search.indexOf(filter, from);
		}
		sb.append(escapeHtml(text.substring(from))).append("</html>");
		return sb.toString();
	}

	private static String toHtmlColor(Color c) {
		// Example: Color(255, 215, 50) becomes "#ffd732".
		return String.format("#%02x%02x%02x", c.getRed(), c.getGreen(), c.getBlue());
	}

	private static String escapeHtml(String s) {
		// "&" is replaced first so the entities added later are not escaped again; spaces become
		// &nbsp; so runs of spaces survive HTML rendering.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace(" ", "&nbsp;");
	}

	/**
	 * Non-null only when installed by setDragComponent, so turning dragging off removes only a
	 * handler installed here.
	 */
	private FromToTransferHandler dragHandler;

	/**
	 * The component dragged from and dropped on: the tree table when the tree is in one.
	 */
	public JComponent getDragDropComponent() {
		return getTreeTable() != null ? getTreeTable() : this;
	}

	/**
	 * With a null listener dragging is turned off.
	 */
	public void setDragComponent(OutDragListener odl) {
		JComponent c = getDragDropComponent();
		if (odl != null) {
			// Inside a tree table, drag and drop is set on the table; DropMode.ON makes drops
			// target whole rows.
			if (c instanceof JTable) {
				((JTable) c).setDragEnabled(true);
				((JTable) c).setDropMode(DropMode.ON);
			} else {
				setDragEnabled(true);
				setDropMode(DropMode.ON);
			}
			// The handler offers copy only and receives the drag listener.
			c.setTransferHandler(dragHandler = new FromToTransferHandler(odl, DnDConstants.ACTION_COPY));
		} else {
			if (c instanceof JTable)
				((JTable) c).setDragEnabled(false);
			else
				setDragEnabled(false);
			if (dragHandler != null) {
				// The handler is removed from the same component that received it.
				c.setTransferHandler(null);
				dragHandler = null;
			}
		}
	}

	/**
	 * The id of the node at a point of the drag-drop component; 0 when there is none.
	 */
	public int getDropRow(Point p) {
		// Table rows and tree rows use the same index here; both lookups give -1 outside any row,
		// which leads to 0.
		int row = getDragDropComponent() instanceof JTable ? ((JTable) getDragDropComponent()).rowAtPoint(p)
				: getRowForLocation(p.x, p.y);
		TreePath path = row >= 0 ? getPathForRow(row) : null;
		return path != null && path.getLastPathComponent() instanceof TreeViewNode
				? ((TreeViewNode) path.getLastPathComponent()).getId() : 0;
	}

}//class TreeView
