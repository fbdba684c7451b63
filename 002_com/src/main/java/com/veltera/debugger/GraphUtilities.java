/*
 * Shared Swing helpers for the debugger windows: cached toolbar images loaded as class resources,
 * fonts sized by screen resolution, a read-only cell editor with a copy and select popup, and
 * builders that turn a variable Tree into VariableNode hierarchies for tree tables. It also lets
 * callers silence System.out and System.err. A single OutputStreamManager counts nested disable
 * calls and swaps in a stream that discards output until every disable has been matched by an
 * enable. The image-name constants are resource names that getImage resolves relative to this
 * class.
 */
package com.veltera.debugger;

import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.TextAttribute;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

public class GraphUtilities 
{
	public static final String CONNECT_IMAGE		   = "connect.gif";
	public static final String RUN_IMAGE			   = "rundebug.gif";
	public static final String CONTINUE_IMAGE		   = "continue.gif";
	public static final String SUSPEND_IMAGE		   = "suspend.gif";
	public static final String STEP_OVER_IMAGE		   = "stepover.gif";
	public static final String STEP_INTO_IMAGE		   = "stepinto.gif";
	public static final String STEP_OUT_IMAGE		   = "stepout.gif";
	public static final String STEP_OUT_PROG_IMAGE	   = "stepoutprog.gif";
	public static final String STEP_TO_IMAGE			= "runtilcurs.gif";
	public static final String STEP_TO_PROGRAM_IMAGE   = "runtilpgm.gif";
	public static final String JUMP_IMAGE			   = "jump.gif";
	public static final String JUMP_OUT_IMAGE		   = "jumpout.gif";
	public static final String JUMP_OUT_PROG_IMAGE	   = "jumpoutprog.gif";
	public static final String JUMP_OVER_IMAGE		   = "jumpover.gif";
	public static final String DISCONNECT_IMAGE		   = "disconnect.gif";
	public static final String QUIT_IMAGE			   = "stop.gif";
	public static final String FIND_IMAGE			   = "find.gif";
	public static final String REPEAT_FIND_IMAGE	   = "find_repeat.gif";
	public static final String AUTOSTEP_IMAGE		   = "autostep.gif";
	public static final String BREAKPOINT_IMAGE		   = "breakpoint.gif";
	public static final String CURR_LINE_IMAGE 		   = "currline.gif";
	public static final String GO_TO_CURR_LINE_IMAGE   = "gotocurrline.gif";
	public static final String CHANGE_VALUE_IMAGE	   = "changevalue.gif";
	public static final String EXPAND_ALL_IMAGE		   = "expandall.gif";
	public static final String COLLAPSE_ALL_IMAGE	   = "collapseall.gif";
	public static final String EXPAND_IMAGE			   = "expand.gif";
	public static final String COLLAPSE_IMAGE		   = "collapse.gif";
	public static final String CHECKALL_IMAGE		   = "checkall.gif";
	public static final String UNCHECKALL_IMAGE		   = "uncheckall.gif";
	public static final String REFRESH_IMAGE		   = "refresh.gif";
	public static final String HEX_IMAGE		       = "hex.gif";
	public static final String NEWMONITOR_IMAGE	       = "newmonitor.gif";
	public static final String EDIT_IMAGE	           = "edit.gif";
	public static final String REMOVE_IMAGE	           = "remove.gif";
	public static final String REMOVE_ALL_IMAGE  	   = "removeall.gif";
	public static final String BACK_IMAGE	           = "back.gif";
	public static final String FORWARD_IMAGE	       = "forward.gif";
	public static final String EXECUTE_IMAGE	       = "execute.gif";
	public static final String ADD_ITEM_IMAGE		   = "add_item.gif";
	public static final String ATTACHED_IMAGE		   = "attached.gif";
	public static final String CLEAR_CONSOLE_IMAGE	   = "clearconsole.png";
	public static final String SHOW_CONSOLE_IMAGE	   = "showconsole.png";

	/**
	 * Cache from resource name to loaded image, filled lazily by getImage and never emptied.
	 */
	private static final Map IMAGES = new HashMap();	
	
	/**
	 * Cell editor whose text field is read-only yet keeps its caret and selection visible, so
	 * values can be selected and copied. Its colors follow the parent component's background and
	 * foreground properties as they change.
	 */
	private static class ValueEditor extends DefaultCellEditor
	{
		private static final long serialVersionUID = 1L;

		private JTextField tf;
		private JComponent parent;

		private ValueEditor(final JComponent parent) {
			super(new JTextField());
			this.parent = parent;
			tf = (JTextField)editorComponent;
			tf.setEditable(false);
			tf.setBackground(this.parent.getBackground());
			tf.setForeground(this.parent.getForeground());
			tf.addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					// Shown explicitly because the default caret stays hidden in a non-editable
					// field.
					Caret caret = tf.getCaret();
					if(caret != null) {
						caret.setVisible(true);
						caret.setSelectionVisible(true);
					}
				}
				@Override
				public void focusLost(FocusEvent e) {
					// Only a permanent focus loss ends editing; a temporary loss leaves the editor
					// open.
					if(!e.isTemporary()) {
						ValueEditor.this.stopCellEditing();
					}
				}
			});
			tf.addMouseListener(new TextFieldDefaultPopup(tf));
			this.parent.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent e) {
					if("background".equals(e.getPropertyName())) {
						tf.setBackground(ValueEditor.this.parent.getBackground());
					} else if("foreground".equals(e.getPropertyName())) {
						tf.setForeground(ValueEditor.this.parent.getForeground());
					}
				}
			});
		}
	}

	/**
	 * The popup trigger is checked on both press and release because platforms differ in which
	 * event reports it; disabled components never get a popup.
	 */
	public static abstract class PopupMouseListener extends MouseAdapter 
	{
		@Override
		public void mousePressed(MouseEvent e)  { maybeShowPopup(e); }
		@Override
		public void mouseReleased(MouseEvent e) { maybeShowPopup(e); }
		
		private void maybeShowPopup(MouseEvent e) 
		{
			if (e.getSource() instanceof Component && 
				((Component)e.getSource()).isEnabled() && e.isPopupTrigger())
			{
				showPopup(e);
			}
		}
		public abstract void showPopup(MouseEvent e);
	}

	/**
	 * Context menu for a text component. Cut and Paste are built only if the component is editable
	 * at construction time, so their fields stay null otherwise and showPopup checks them.
	 */
	public static class TextFieldDefaultPopup extends PopupMouseListener 
	{
		protected JTextComponent textComponent;
		protected JPopupMenu popup;
		protected JMenuItem cutItem;
		protected JMenuItem copyItem;
		protected JMenuItem pasteItem;
		protected JMenuItem selectAllItem;
		
		public TextFieldDefaultPopup(JTextComponent textComponent) 
		{
			this.textComponent = textComponent;
			popup = new JPopupMenu();
			fillPopup();
		}
		
		protected void fillPopup() 
		{
			if (textComponent.isEditable()) {
				cutItem = new JMenuItem("Cut");
				cutItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						textComponent.cut();
					}
				});
				popup.add(cutItem);
			}
			copyItem = new JMenuItem("Copy");
			copyItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					textComponent.copy();
				}
			});
			popup.add(copyItem);
			if (textComponent.isEditable()) {
				pasteItem = new JMenuItem("Paste");
				pasteItem.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						textComponent.paste();
					}
				});
				popup.add(pasteItem);
			}
			selectAllItem = new JMenuItem("Select All");
			selectAllItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					textComponent.requestFocus();                    
					textComponent.selectAll();
				}
			});
			popup.add(selectAllItem);                    
		}
		
		@Override
		public void showPopup(MouseEvent e) 
		{
			// Enabling is recomputed each time the menu is shown: Copy and Cut need a non-empty
			// selection, and Cut and Paste also need the component to be editable at that moment.
			boolean selection = textComponent.getSelectedText() != null && textComponent.getSelectedText().length() > 0;
			
			if (cutItem != null) {
				cutItem.setEnabled(textComponent.isEditable() && selection);
			}
			if (copyItem != null) {
				copyItem.setEnabled(selection);
			}
			if (pasteItem != null) {
				pasteItem.setEnabled(textComponent.isEditable());
			}
			popup.show(textComponent, e.getX(), e.getY());
		}
	}
	
	/**
	 * Tracks nested disable requests for each stream. The first disable installs a stream that
	 * drops every byte, and only the enable that brings the count back to 0 restores the saved
	 * stream; e.g. two disables followed by one enable leave output discarded. An enable at count
	 * 0 is ignored, and every method is synchronized on the manager.
	 */
	private static class OutputStreamManager
	{
		
		final PrintStream dummyOutputStream = new PrintStream(new OutputStream()
															  {
																	@Override
																	public void write(int b) throws IOException
																	{
																	}
															  });
		/**
		 * Streams captured when the manager is created; setOut and setErr replace them.
		 */
		PrintStream out = System.out;
		PrintStream err = System.err;
		
		int outputStreamDisableCount;
		int errorStreamDisableCount;
		
		synchronized void enableOutputStream()
		{
			if (outputStreamDisableCount > 0) 
			{
				outputStreamDisableCount--;
				if (outputStreamDisableCount == 0)
				{
					System.setOut(out);
				}
			}
		}
		
		synchronized void enableErrorStream()
		{
			if (errorStreamDisableCount > 0) 
			{
				errorStreamDisableCount--;
				if (errorStreamDisableCount == 0)
				{
					System.setErr(err);
				}
			}
		}
		
		synchronized void disableOutputStream()
		{
			if (outputStreamDisableCount == 0)
			{
				System.setOut(dummyOutputStream);
			}
			outputStreamDisableCount++;
		}
		
		synchronized void disableErrorStream()
		{
			if (errorStreamDisableCount == 0)
			{
				System.setErr(dummyOutputStream);
			}
			errorStreamDisableCount++;
		}
		
		/**
		 * While output is disabled, the new stream is only stored, and it becomes System.out on
		 * the final enable.
		 */
		synchronized void setOut(PrintStream out)
		{
			this.out = out;
			if (outputStreamDisableCount == 0)
			{
				System.setOut(this.out);
			}
		}
		
		synchronized void setErr(PrintStream err)
		{
			this.err = err;
			if (errorStreamDisableCount == 0)
			{
				System.setErr(this.err);
			}
		}
	}
	
	/**
	 * Streams in effect when this class was initialized, captured before any redirection made
	 * through this class.
	 */
	public static final PrintStream systemOut = System.out;
	public static final PrintStream systemErr = System.err;
	private static final OutputStreamManager osm = new OutputStreamManager();
	
	public static void setOut(PrintStream out)
	{
		osm.setOut(out);
	}
	
	public static void setErr(PrintStream err)
	{
		osm.setErr(err);
	}

	public static void enableOutputStream()
	{
		osm.enableOutputStream();
	}


	public static void disableOutputStream()
	{
		osm.disableOutputStream();
	}

	public static void enableErrorStream()
	{
		osm.enableErrorStream();
	}


	public static void disableErrorStream()
	{
		osm.disableErrorStream();
	}


	/**
	 * Loads the image through the default Toolkit from a resource next to this class and caches it
	 * by path, so each name is looked up once and later calls return the cached image.
	 */
	public static Image getImage(String path)
	{
		Image image = (Image) IMAGES.get(path);
		if (image == null)
		{
			Class classe = com.veltera.debugger.GraphUtilities.class;
			image = Toolkit.getDefaultToolkit().getImage(classe.getResource(path));
			IMAGES.put(path, image);
		}
		return image;
	}

	/**
	 * size is taken in points and converted to pixels for the screen as size * dpi / 72, e.g. 12
	 * at 96 dpi gives 16. The BOLD and ITALIC bits map to bold weight and oblique posture; other
	 * style bits are ignored.
	 */
	public static Font createFont(String name, int style, float size)
	{
	    HashMap fontAttribute = new HashMap();
	    fontAttribute.put(TextAttribute.SIZE, new Float((size*Toolkit.getDefaultToolkit().getScreenResolution() ) / 72.0));
	    fontAttribute.put(TextAttribute.FAMILY, name);
	    if ( (style & Font.BOLD) != 0) fontAttribute.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
	    if ( (style & Font.ITALIC) != 0) fontAttribute.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
	    return new Font(fontAttribute);
	}
	
	/**
	 * Converts a horizontal pixel position within a String to the offset of the character under it.
	 */
	public static int pixelsToOffset(FontMetrics fm, String value,  int   x) 
	{
		// Advances until x falls between the widths of the first offset and offset + 1 characters.
		// E.g. with 10-pixel characters in abc and x = 15, offset 0 fails (15 > 10) and offset 1
		// holds (10 ≤ 15 ≤ 20), giving 1; an x beyond the text returns its length, 3.
		int offset = 0;
		int length = value.length();
		while (offset < length && 
			   (x < fm.stringWidth(value.substring(0, offset)) ||
			   x > fm.stringWidth(value.substring(0, offset + 1))))
		{
			offset++;
		}
		return offset;
	}
	
	/**
	 * The root node takes the tree root's variable name, an empty value and no parent. Only the
	 * root's children are converted, each through the recursive overload with the tree's hex flag.
	 */
	public static VariableNode buildVariableNode(Tree tree)
	{
		VariableNode nodeRoot = new VariableNode(tree.getRoot().getVarName(), "", null);
		TreeNode[] listNode = tree.getRoot().getChildren();
		for (int i=0; i<listNode.length; i++)
		{
			buildVariableNode(listNode[i], nodeRoot, tree.isHex());
		}
		return nodeRoot;
	}
	
	/**
	 * In hex mode the raw value is passed to the constructor; otherwise the constructor gets an
	 * empty value and the raw value goes through setTextValue. The new node is linked to nodeVar
	 * only through the constructor argument, and each child then recurses with the new node as its
	 * parent.
	 */
	public static void buildVariableNode(TreeNode nodeTree, VariableNode nodeVar, boolean hex)
	{
		VariableNode nodeVariable = null;
		
		if (hex)
		{
			nodeVariable = new VariableNode(nodeTree.getVarName(), nodeTree.getVarValue(), 
											nodeTree.getVarOffset(), nodeTree.getVarLength(), nodeVar);
		}
		else
		{
			nodeVariable = new VariableNode(nodeTree.getVarName(), "", 
											nodeTree.getVarOffset(), nodeTree.getVarLength(), nodeVar);
			nodeVariable.setTextValue(nodeTree.getVarValue());
		}
		
		TreeNode[] listNode = nodeTree.getChildren();
		for (int i=0; i<listNode.length; i++)
		{
			buildVariableNode(listNode[i], nodeVariable, hex);
		}
	}
	
	/**
	 * Builds a qualified name from the node up to, but not including, the root. Subscripts in
	 * parentheses are dropped from ancestor names, and the node's own subscript is appended at the
	 * end; e.g. ITEM (3) under GROUP under REC under the root gives ITEM of GROUP of REC(3). A
	 * node directly under the root, or the root itself, yields just its own name.
	 */
	public static String nodeToVarname(VariableNode node)
	{
		String name = node.getName();
		int idx = name.indexOf('(');
		String index = null;
		if ( idx  >= 0 ) {
			index = name.substring(idx);
			name = name.substring(0,idx).trim();
		}
		StringBuffer  varname = new StringBuffer(name);
		VariableNode parent = (VariableNode)node.getParent();
		if(parent != null) {
			while(parent.getParent() != null) {
				String parent_name = parent.getName();
				idx = parent_name.indexOf('(');
				if ( idx >= 0 ) {
					parent_name = parent_name.substring(0,idx).trim();
				}
				varname.append(" of " + parent_name); //$NON-NLS-1$
				parent = (VariableNode)parent.getParent();
			}
		}
		if ( index != null ) {
			varname.append(index);		
		}
		return varname.toString().trim();
	}	
	
	/**
	 * Pre-order: the parent path is expanded before its descendants, so every level under parent
	 * ends up expanded.
	 */
	public static void expandNode(JTree tree, VariableNode parent)
	{
		TreePath path = new TreePath(parent.getPath());
		tree.expandPath(path);		
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++)
		{
			expandNode(tree, (VariableNode)parent.getChildAt(i));
		}
	}

	/**
	 * Post-order: descendants are collapsed before their parent. The node without a parent is
	 * never collapsed, so its children stay visible.
	 */
	public static void collapseNode(JTree tree, VariableNode parent)
	{
		int count = parent.getChildCount();
		for (int i = 0; i < count; i++)
		{
			collapseNode(tree, (VariableNode)parent.getChildAt(i));
		}
		if (parent.getParent() != null)
		{
			TreePath path = new TreePath(parent.getPath());
			tree.collapsePath(path);
		}
	}
	
	public static DefaultCellEditor getValueEditor(JComponent parent) {
		return new ValueEditor(parent);
	}
	
	/**
	 * Focus is requested when the component is first added to a displayed hierarchy, because
	 * requestFocusInWindow needs it to be showing. The listener then removes itself, so later
	 * re-additions do not take focus again.
	 */
	public static void setFirstFocusedComponent(final JComponent component) {
		AncestorListener listener = new AncestorListener() {
			@Override
			public void ancestorAdded(AncestorEvent e) {
				component.requestFocusInWindow();
		        component.removeAncestorListener(this);
			}
			@Override
			public void ancestorMoved(AncestorEvent e) { }
			@Override
			public void ancestorRemoved(AncestorEvent e) { }
		};
		component.addAncestorListener(listener);
	}
}
