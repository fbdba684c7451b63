/*
 * Shared Swing helpers for the debugger: a cache of icon images loaded by resource name, a
 * read-only cell editor and copy/select popup for variable tree tables, and a counted switch that
 * silences System.out and System.err. It also sizes fonts in screen pixels and maps a pixel x to a
 * character offset. The rest converts a Tree into a VariableNode hierarchy, builds qualified
 * variable names, and expands or collapses every node. All state is static: the image map and one
 * OutputStreamManager shared by every caller. Each disable call must be matched by one enable call
 * before the original stream comes back.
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

/**
 * This class contains some graphic methods that are used by
 * more than one class of the debugger.
 */
public class GraphUtilities {
	/** Costanti utilzzate per recuperare le icone dalle pulsantiere, menu ed albero delle variabili */
	public static final String CONNECT_IMAGE = "connect.gif";
	public static final String RUN_IMAGE = "rundebug.gif";
	public static final String RESTART_IMAGE = "restart.png";
	public static final String CONTINUE_IMAGE = "continue.gif";
	public static final String SUSPEND_IMAGE = "suspend.gif";
	public static final String STEP_OVER_IMAGE = "stepover.gif";
	public static final String STEP_INTO_IMAGE = "stepinto.gif";
	public static final String STEP_OUT_IMAGE = "stepout.gif";
	public static final String STEP_OUT_PROG_IMAGE = "stepoutprog.gif";
	public static final String STEP_TO_IMAGE = "runtilcurs.gif";
	public static final String STEP_TO_PROGRAM_IMAGE = "runtilpgm.gif";
	public static final String JUMP_IMAGE = "jump.gif";
	public static final String JUMP_OUT_IMAGE = "jumpout.gif";
	public static final String JUMP_OUT_PROG_IMAGE = "jumpoutprog.gif";
	public static final String JUMP_OVER_IMAGE = "jumpover.gif";
	public static final String DISCONNECT_IMAGE = "disconnect.gif";
	public static final String QUIT_IMAGE = "stop.gif";
	public static final String FIND_IMAGE = "find.gif";
	public static final String REPEAT_FIND_IMAGE = "find_repeat.gif";
	public static final String AUTOSTEP_IMAGE = "autostep.gif";
	public static final String BREAKPOINT_IMAGE = "breakpoint.gif";
	public static final String CURR_LINE_IMAGE = "currline.gif";
	public static final String GO_TO_CURR_LINE_IMAGE = "gotocurrline.gif";
	public static final String CHANGE_VALUE_IMAGE = "changevalue.gif";
	public static final String EXPAND_ALL_IMAGE = "expandall.gif";
	public static final String COLLAPSE_ALL_IMAGE = "collapseall.gif";
	public static final String EXPAND_IMAGE = "expand.gif";
	public static final String COLLAPSE_IMAGE = "collapse.gif";
	public static final String CHECKALL_IMAGE = "checkall.gif";
	public static final String UNCHECKALL_IMAGE = "uncheckall.gif";
	public static final String REFRESH_IMAGE = "refresh.gif";
	public static final String HEX_IMAGE = "hex.gif";
	public static final String NEWMONITOR_IMAGE = "newmonitor.gif";
	public static final String EDIT_IMAGE = "edit.gif";
	public static final String REMOVE_IMAGE = "remove.gif";
	public static final String REMOVE_ALL_IMAGE = "removeall.gif";
	public static final String BACK_IMAGE = "backward.png";
	public static final String FORWARD_IMAGE = "forward.png";
	public static final String EXECUTE_IMAGE = "execute.gif";
	public static final String ADD_ITEM_IMAGE = "add_item.gif";
	public static final String ATTACHED_IMAGE = "attached.gif";
	public static final String CLEAR_CONSOLE_IMAGE = "clearconsole.png";
	public static final String SHOW_CONSOLE_IMAGE = "showconsole.png";
	
	/** Mappa di icone, verrà riempita ad ogni primo loading di un'icona */
	private static final Map IMAGES = new HashMap();
	
	/** Default value editor for JTreeTable */
    private static class ValueEditor extends DefaultCellEditor {
		private static final long serialVersionUID = 1L;
		private JTextField tf;
		private JComponent parent;
		
        /**
         * Builds a text field that lets a value be selected and copied but not changed, with
         * colors that follow the parent component.
         */
        private ValueEditor(final JComponent parent) {
			super(new JTextField());
			this.parent = parent;
			// editorComponent is the JTextField just passed to super, so this cast cannot fail.
			tf = (JTextField)editorComponent;
			// Must come before the popup is built at the addMouseListener call, because fillPopup
			// reads isEditable once and so leaves out Cut and Paste.
			tf.setEditable(false);
			tf.setBackground(this.parent.getBackground());
			tf.setForeground(this.parent.getForeground());
			tf.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
					// A non-editable field does not show its caret by default; making caret and
					// selection visible on focus lets the user see what they are copying.
					Caret caret = tf.getCaret();
					if (caret != null) {
						caret.setVisible(true);
						caret.setSelectionVisible(true);
					}
	            }
	            public void focusLost(FocusEvent e) {
		        	// A temporary focus loss, such as focus moving to another window, keeps the
		        	// edit open; only a permanent loss ends it.
		        	if (!e.isTemporary()) {
		        		stopCellEditing();
		            }
	            }
	        });
			tf.addMouseListener(new TextFieldDefaultPopup(tf));
			// Later background or foreground changes on the parent are copied to the field so the
			// editor keeps matching the table row.
			this.parent.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					if ("background".equals(event.getPropertyName())) {
						tf.setBackground(parent.getBackground());
					} else if ("foreground".equals(event.getPropertyName())) {
						tf.setForeground(parent.getForeground());
					}
				}
			});
		}
    }

    /**
	 * PopupMouseListener
	 */
	public static abstract class PopupMouseListener extends MouseAdapter {
		public PopupMouseListener() {
			super();
		}

		/**
		 * Both press and release are checked because platforms differ on which of the two is the
		 * popup trigger.
		 */
		public void mousePressed(MouseEvent e) {
			maybeShowPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			maybeShowPopup(e);
		}

		private void maybeShowPopup(MouseEvent e) {
			// Events from non-Component sources or from disabled components never open a popup.
			if (!(e.getSource() instanceof Component)
					|| !((Component) e.getSource()).isEnabled()) {
				return;
			}
			if (e.isPopupTrigger()) {
				showPopup(e);
			}
		}

		/**
		 * Called only for a popup-trigger event on an enabled component; subclasses decide what
		 * menu to show.
		 */
		public abstract void showPopup(MouseEvent e);
	}

	public static class TextFieldDefaultPopup extends PopupMouseListener {
		protected JTextComponent textComponent;

		protected JPopupMenu popup;

		protected JMenuItem cutItem;

		protected JMenuItem copyItem;

		protected JMenuItem pasteItem;

		protected JMenuItem selectAllItem;

		public TextFieldDefaultPopup(JTextComponent textComponent) {
			this.textComponent = textComponent;
			popup = new JPopupMenu();
			fillPopup();
		}

		/**
		 * Menu contents are fixed here from the editable state at construction; changing
		 * editability later does not add or remove Cut and Paste.
		 */
		protected void fillPopup() {
			if (this.textComponent.isEditable()) {
				cutItem = new JMenuItem("Cut");
				cutItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						textComponent.cut();
					}
				});
				popup.add(cutItem);
			}
			copyItem = new JMenuItem("Copy");
			copyItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					textComponent.copy();
				}
			});
			popup.add(copyItem);
			if (this.textComponent.isEditable()) {
				pasteItem = new JMenuItem("Paste");
				pasteItem.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						textComponent.paste();
					}
				});
				popup.add(pasteItem);
			}
			selectAllItem = new JMenuItem("Select All");
			selectAllItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Focus is requested first so the selection made by selectAll is shown.
					textComponent.requestFocus();
					textComponent.selectAll();
				}
			});
			popup.add(selectAllItem);
		}

		public void showPopup(MouseEvent e) {
			// getSelectedText returns null when nothing is selected, so both checks are needed
			// before enabling Cut or Copy.
			boolean isTextSelected = textComponent.getSelectedText() != null
					&& textComponent.getSelectedText().length() > 0;
			// cutItem and pasteItem are null when the component was not editable at construction,
			// hence the null checks.
			if (cutItem != null) {
				cutItem.setEnabled(textComponent.isEditable()
						&& isTextSelected);
			}
			if (copyItem != null) {
				copyItem.setEnabled(isTextSelected);
			}
			if (pasteItem != null) {
				pasteItem.setEnabled(textComponent.isEditable());
			}
			// The event coordinates are relative to the event source, so the menu opens at the
			// mouse position when this listener is attached to textComponent itself.
			popup.show(textComponent, e.getX(), e.getY());
		}
	}

	/**
	 * Utility class to manage output and error streams in a synchronized way
	 */
	private static class OutputStreamManager {
		/**
		 * Sink that discards every byte; installed in place of a stream while it is disabled.
		 */
		final PrintStream dummyOutputStream = new PrintStream(
				new OutputStream() {
					public void write(int b) throws IOException {
					}
				});

		/**
		 * Streams to restore on re-enable; they start as the streams present when GraphUtilities
		 * was initialized and change only through setOut and setErr.
		 */
		PrintStream out = System.out;
		PrintStream err = System.err;
		/**
		 * Disables nest: two disable calls then one enable leave output silenced (count 2 -> 1);
		 * the second enable brings the count to 0 and restores the stream.
		 */
		int outputStreamDisableCount = 0;
		int errorStreamDisableCount = 0;

		synchronized void enableOutputStream() {
			// An enable with no pending disable is ignored, so the count never goes negative.
			if (outputStreamDisableCount > 0) {
				if (--outputStreamDisableCount == 0) {
					System.setOut(out);
				}
			}
		}

		synchronized void enableErrorStream() {
			if (errorStreamDisableCount > 0) {
				if (--errorStreamDisableCount == 0) {
					System.setErr(err);
				}
			}
		}

		synchronized void disableOutputStream() {
			if (outputStreamDisableCount == 0) {
				System.setOut(dummyOutputStream);
			}
			outputStreamDisableCount++;
		}

		synchronized void disableErrorStream() {
			if (errorStreamDisableCount == 0) {
				System.setErr(dummyOutputStream);
			}
			errorStreamDisableCount++;
		}

		/**
		 * While output is disabled the new stream is only stored; it is installed when the count
		 * returns to zero.
		 */
		synchronized void setOut(PrintStream out) {
			this.out = out;
			if (outputStreamDisableCount == 0) {
				System.setOut(this.out);
			}
		}

		synchronized void setErr(PrintStream err) {
			this.err = err;
			if (errorStreamDisableCount == 0) {
				System.setErr(this.err);
			}
		}
	}

	/**
	 * Captured at class load, so it still points to the process's original stream after any
	 * redirection.
	 */
	public static final PrintStream systemOut = System.out;

	public static final PrintStream systemErr = System.err;

	/**
	 * One manager for the whole process; its synchronized methods serialize count updates and
	 * stream swaps from different threads.
	 */
	private static final OutputStreamManager osm = new OutputStreamManager();

	public static void setOut(final PrintStream out) {
		osm.setOut(out);
	}

	public static void setErr(final PrintStream err) {
		osm.setErr(err);
	}

	public static void enableOutputStream() {
		osm.enableOutputStream();
	}

	public static void disableOutputStream() {
		osm.disableOutputStream();
	}

	public static void enableErrorStream() {
		osm.enableErrorStream();
	}

	public static void disableErrorStream() {
		osm.disableErrorStream();
	}

	/**
	 * Restituisco l'immagine salvando in hash quelle utilizzate
	 * 
	 * @param name nome immagine
	 * 
	 * @return immagine recuperata
	 */

	public static Image getImage(String name) {
		Image ret = (Image)IMAGES.get(name);
		if (ret == null) {
			// The name is resolved relative to this class's package. Toolkit images load
			// asynchronously, so the image may not be fully loaded when returned.
			ret = Toolkit.getDefaultToolkit().getImage(GraphUtilities.class.getResource(name));
			IMAGES.put(name, ret);
		}
		return ret;
	}
	
	public static Font createFont(String family, int style, float size) {
		HashMap m = new HashMap();
		// Size is given in points and converted to pixels at the screen resolution: 12 points at
		// 96 dpi gives 12 * 96 / 72 = 16.0.
		m.put(TextAttribute.SIZE,new Float(size*Toolkit.getDefaultToolkit().getScreenResolution()/72.0));
		m.put(TextAttribute.FAMILY,family);
		// Style is read as bit flags; PLAIN adds neither weight nor posture, and BOLD|ITALIC adds
		// both.
		if ((style&Font.BOLD)!=0) { 
			m.put(TextAttribute.WEIGHT,TextAttribute.WEIGHT_BOLD);
		} 
		if ((style&Font.ITALIC)!=0) {
			m.put(TextAttribute.POSTURE,TextAttribute.POSTURE_OBLIQUE);
		} 
		return new Font(m);
	}

	/**
	 * Finds the first i where the width of the first i chars is <= x <= the width of the first
	 * i+1. With "abc" at 10 px per char and x=15, i=0 fails (15 > 10) and i=1 matches, returning
	 * 1; x=10 returns 0 since both bounds are inclusive. Each step measures two prefixes, so cost
	 * grows with the square of the length.
	 */
	public static int pixelsToOffset(FontMetrics fm, String a, int x) {
		int l=a.length();
		int i;
		for (i=0; (i<l) && (x<fm.stringWidth(a.substring(0,i)) || x>fm.stringWidth(a.substring(0,i+1))); i++)
			;
		return i; // is l if x is not on any char
	}

	/**
	 * Costruisco il VariableNode partendo dal Tree
	 * 
	 * @param tree struttura dell'albero da cui recupero i dati per costruire il
	 *        VariableNode
	 * 
	 * @return VariableNode costruito
	 */

	public static VariableNode buildVariableNode(Tree tree) {
		// l'oggetto di root deve contenere tutte le radici,
		// che possono essere anche piu' di una
		VariableNode root = new VariableNode(tree.getRoot().getVarName(), tree.getClassName(), "", null);
		// If the tree root has children, each becomes a top-level row under a new root; otherwise
		// the tree root itself becomes the only row, so a single variable is still shown.
		TreeNode[] tns = tree.getRoot().getChildren();
		if (tns.length>0) {
			for (int i = 0; i < tns.length; i++) {
				// The return value is not used; each node is built with root as its parent.
				buildVariableNode(tns[i],tree.getClassName(),root,tree.isHex());
			}
		} else {
			buildVariableNode(tree.getRoot(),tree.getClassName(),root,tree.isHex());
		}
		// The new root takes its expandable flag from the tree root, not from how many rows were
		// added.
		root.setHasChildren(tree.getRoot().hasChildren());
		return root;
	}

	/**
	 * Costruisco il VariableNode partendo dal TreeNode
	 * 
	 * @param tree struttura dell'albero da cui recupero i dati per costruire il
	 *        VariableNode
	 * @param className nome della classe padre
	 * @param parent padre del nodo
	 * @param areHex true se valori hex
	 * 
	 * @return VariableNode costruito
	 */

	public static VariableNode buildVariableNode(TreeNode tree, String className, VariableNode parent, boolean areHex) {
		VariableNode vn;
		// In hex mode the raw value goes into the constructor's value argument; otherwise the
		// constructor gets "" and the value is stored through setTextValue.
		if (areHex) {
			vn = new VariableNode(tree.getVarName(), className, tree.getVarValue(), tree.getVarOffset(), tree
					.getVarLength(), parent);
		} else {
			vn = new VariableNode(tree.getVarName(), className, "", tree.getVarOffset(), tree.getVarLength(), parent);
			vn.setTextValue(tree.getVarValue());
		}
		vn.setHasChildren(tree.hasChildren());
		TreeNode[] tns = tree.getChildren();
		// Depth-first, in child order, passing the same class name and hex flag down every level.
		for (int i = 0; i < tns.length; i++) {
			buildVariableNode(tns[i],className,vn,areHex);
		}
		return vn;
	}

	/**
	 * Costruisco il nome qualificato ("x of y") della variabile corrispondente
	 * al VariableNode passato
	 * 
	 * @param n nodo di cui devo costruire il nome
	 * 
	 * @return String che rappresenta il nome della variabile
	 */
	public static String nodeToVarname(VariableNode n) {
		String name = n.getName();
		String suff = null;
		// Text from the first '(' onward is kept only for the node itself and appended at the very
		// end; ancestors lose theirs.
		int j = name.indexOf('(');
		if (j>=0) {
			suff = name.substring(j);
			name = name.substring(0,j).trim();
		}
		StringBuffer sb = new StringBuffer(name);
		VariableNode tmp = (VariableNode)n.getParent();
		if (tmp!=null) {
			// The top node, which has no parent, is never added. Example: "FIELD(3)" under
			// "GROUP(2)" under "REC" under the root gives "FIELD of GROUP of REC(3)"; a node with
			// no parent gives just its own name plus suffix.
			while (tmp.getParent()!=null) {
				String nstr = tmp.getName();
				j = nstr.indexOf('(');
				if (j>=0) {
					nstr = nstr.substring(0,j).trim();
				}				
				sb.append(" of "+nstr);
				tmp = (VariableNode)tmp.getParent();
			}
		}
		if (suff!=null) {
			sb.append(suff);
		}
		return sb.toString().trim();
	}

	/**
	 * fa eseguire il comando di Expand all al treetable passato
	 * 
	 * @param jt treetable su cui fare expand
	 * @param n nodo da espandere
	 */

	public static void expandNode(JTree jt, VariableNode n) {
		// Pre-order: each node is expanded before its children, reaching every descendant of n.
		jt.expandPath(new TreePath(n.getPath()));
		for (int i=0,l=n.getChildCount(); i<l; i++) {
			expandNode(jt,(VariableNode)n.getChildAt(i));
		}
	}

	/**
	 * fa eseguire il comando di Collapse all al treetable passato
	 * 
	 * @param jt treetable su cui fare collapse
	 * @param n nodo da collassare
	 */

	public static void collapseNode(JTree jt, VariableNode n) {
		// Post-order: descendants are collapsed before their parent, so their collapsed state is
		// recorded even though the parent hides them.
		for (int i=0,l=n.getChildCount(); i<l; i++) {
			collapseNode(jt,(VariableNode)n.getChildAt(i));
		}
		// A node without a parent is never collapsed, so the top level of the tree stays visible.
		if (n.getParent() != null) {
			jt.collapsePath(new TreePath(n.getPath()));
		}
	}
	
	/**
	 * Restituisce il default value editor da mettere all'interno di una
	 * riga di un albero delle variabili
	 */
	public static DefaultCellEditor getValueEditor(JComponent parent) {
		// Each call creates a new editor, which adds its own property listener to parent.
		return new ValueEditor(parent);
	}

	/**
	 * setta la componente passata ad avere il focus iniziale quando viene
	 * aggiunta ad un contenitore
	 * 
	 * @param component componente
	 */

	public static void setFirstFocusedComponent(final JComponent component) {
		component.addAncestorListener(new AncestorListener() {
			public void ancestorMoved(AncestorEvent event) {
			}
			public void ancestorAdded(AncestorEvent event) {
				// Runs when the component becomes part of a shown hierarchy; focus is asked only
				// then because it cannot be granted earlier.
				component.requestFocusInWindow();
				// The listener removes itself, so only the first addition moves focus and later
				// re-additions do not.
				component.removeAncestorListener(this);
			}
			public void ancestorRemoved(AncestorEvent event) {
			}
		});
	}
 
}
