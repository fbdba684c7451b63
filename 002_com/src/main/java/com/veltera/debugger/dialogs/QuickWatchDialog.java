/*
 * Shows a variable, or one property of it, as a tree table filled from the debugger's "display"
 * responses, and keeps a history of the names used in an editable combo. Refresh queues a display
 * command through setTextCommand and sets lastCommand to 5; commandExecuted must then receive that
 * response to rebuild the tree. Modify value and Add monitor first run a display synchronously
 * through the invoker, then open the matching GraphDebugger dialog. Modify sets lastCommand to 6,
 * so its later response triggers a synchronous re-display of currVarname. Showing the dialog
 * resets the property and the tree and refreshes the name that is in the editor.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableModelExt;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.swing.treetable.JTreeTable;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultTreeCellRenderer;

@SuppressWarnings("java:S5164")
public class QuickWatchDialog extends DebugDialog {
	private static final long serialVersionUID = 123L;
	private GraphDebugger graphDebug;
	private JButton refresh;
	private JButton addWatch;
	private JButton modifyValue;
	private JButton displayTree;
	private JButton close;
	private JComboBox variableName;
	@SuppressWarnings("java:S1700")
	private JTextField propertyName;
	private JTreeTable variableTree;
	private JScrollPane variableScrollPane;
	private JCheckBox asHex;
	private VariableModel variableModel;

	/**
	 * Tag of the last queued command, which commandExecuted reads. It is 5 after refresh, 6 after
	 * a value change and 13 after a monitor is added, and it is never reset.
	 */
	private int lastCommand;
	/**
	 * Name of the last refreshed variable, which refreshCurrent displays again.
	 */
	private String currVarname;
	private boolean executingDisplayCommand;
	/**
	 * Tracks setVisible and closeDialog; isActive returns this instead of the window's activation
	 * state.
	 */
	private boolean active;

	public QuickWatchDialog(GraphDebugger graphDebug, JFrame parent, String title) {
		super(parent, title, true);
		this.graphDebug = graphDebug;

		LMResize lmResize=new LMResize(10, 10, 5, 0);
		getContentPane().setLayout(lmResize);

		refresh = new JButton("Refresh");
		refresh.setMnemonic('R');
		refresh.addActionListener(e -> refresh());

		displayTree = new JButton("Show in Watched Variables");
		displayTree.setMnemonic('V');
		displayTree.addActionListener(e -> displayTree());

		modifyValue = new JButton("Modify value");
		modifyValue.setMnemonic('M');
		modifyValue.addActionListener(e -> modifyValue());

		addWatch = new JButton("Add monitor");
		addWatch.setMnemonic('A');
		addWatch.addActionListener(e -> addMonitor());

		close = new JButton("Close");
		close.addActionListener(e -> closeDialog());
		close.setMnemonic('C');

		// All five buttons take displayTree's preferred size so they share one width, with their
		// right edge at x 870.
		Dimension d = lmResize.getPreferredSize(displayTree);
		refresh.setBounds(870-d.width, 10, d.width, d.height);
		getContentPane().add(refresh, new LMResizeData(2));

		displayTree.setBounds(LMResize.getLeft(refresh), LMResize.getBottom(refresh)+10, d.width, d.height);
		getContentPane().add(displayTree, new LMResizeData(2));

		modifyValue.setBounds(LMResize.getLeft(refresh), LMResize.getBottom(displayTree)+10, d.width, d.height);
		getContentPane().add(modifyValue, new LMResizeData(2));

		addWatch.setBounds(LMResize.getLeft(refresh), LMResize.getBottom(modifyValue)+10, d.width, d.height);
		getContentPane().add(addWatch, new LMResizeData(2));

		close.setBounds(LMResize.getLeft(refresh), LMResize.getBottom(addWatch)+10, d.width, d.height);
		getContentPane().add(close, new LMResizeData(2));

		JLabel label1 = new JLabel("Variable: ");
		d = lmResize.getPreferredSize(label1);
		label1.setBounds(10, 10, d.width, d.height);
		getContentPane().add(label1);

		variableName = new JComboBox<>();
		Component editorComponent = variableName.getEditor().getEditorComponent();
		if ( editorComponent instanceof JTextComponent) {
			editorComponent.addMouseListener(new GraphUtilities.TextFieldDefaultPopup((JTextComponent) editorComponent));
		}
		variableName.setEditable(true);
		int left = LMResize.getRight(label1) + 5;
		// The combo stretches from the label to 10 pixels left of the button column, and the
		// property field below copies its width.
		variableName.setBounds(left, LMResize.getTop(label1), LMResize.getLeft(refresh) - 10 - left, variableName.getPreferredSize().height);
		getContentPane().add(variableName, new LMResizeData(1));

		JLabel label2 = new JLabel("Property: ");
		d = lmResize.getPreferredSize(label2);
		label2.setBounds(LMResize.getLeft(label1), LMResize.getBottom(label1)+15, d.width, d.height);
		getContentPane().add(label2);

		propertyName = new JTextField();
		propertyName.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyName));
		propertyName.setBounds(LMResize.getLeft(variableName), LMResize.getTop(label2), variableName.getSize().width, propertyName.getPreferredSize().height);
		getContentPane().add(propertyName,new LMResizeData(1));

		asHex = new JCheckBox("Show Hex Values");
		asHex.setMnemonic('X');
		// The model is updated first so that the synchronous re-display renders in the chosen
		// format.
		asHex.addActionListener(e -> {
			variableModel.setShowHexValues(asHex.isSelected());
			refreshCurrent();
		});
		d = lmResize.getPreferredSize(asHex);
		asHex.setBounds(LMResize.getLeft(label1)+5, LMResize.getBottom(label2)+15, d.width, d.height);
		getContentPane().add(asHex);
		
		// The empty placeholder root gives the scroll pane a table before the first display, and
		// it also creates variableModel, which the hex listener uses.
		variableTree = createVariableTree(new VariableNode("", "", null));
		variableScrollPane  = new JScrollPane(variableTree);
		left = LMResize.getLeft(label1);
		variableScrollPane.setBounds(left, LMResize.getBottom(asHex)+10, LMResize.getLeft(refresh) - 10 - left, 400);
		getContentPane().add(variableScrollPane, new LMResizeData(5));

		pack();
		setDefaultButton(refresh);
	}
	/**
	 * The asHex checkbox has no effect here; only the property field and the global setting decide
	 * the -x flag.
	 */
	private boolean getHexFlag() {
		// con la property non è possibile utilizzare l'hex dump
		return propertyName.getText().length() == 0 && Settings.getHexOption();
	}
	public boolean isExecutingDisplayCommand() {
		return executingDisplayCommand;
	}
	/**
	 * Crea una nuova {@code JTreeTable} ed aggiunge listeners NON specifici. 
	 */
	private JTreeTable createVariableTree(VariableNode tree) {
		variableModel = new VariableModelExt(tree, asHex.isSelected());
		variableTree = new JTreeTable(variableModel);

		variableTree.setRootVisible(false);
		variableTree.getTreeTableCellRenderer().setShowsRootHandles(true);
		variableTree.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		variableTree.setRowSelectionAllowed(true);
		variableTree.setFillsViewportHeight(true);
		variableTree.setColumnSelectionAllowed(false);
		variableTree.getTableHeader().setReorderingAllowed(false);
		variableTree.setDefaultEditor(String.class, GraphUtilities.getValueEditor(variableTree));
		variableTree.getColumnModel().getColumn(1).setPreferredWidth(80);
		variableTree.getColumnModel().getColumn(1).setMaxWidth(80);
		variableTree.getColumnModel().getColumn(2).setPreferredWidth(80);
		variableTree.getColumnModel().getColumn(2).setMaxWidth(80);

		final JTree treeTableCellRenderer = variableTree.getTreeTableCellRenderer();
		treeTableCellRenderer.setCellRenderer(new DefaultTreeCellRenderer(){
			private static final long serialVersionUID = 1L;
			@Override
			public Component getTreeCellRendererComponent(JTree tree, Object value,
					boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
				// Dropping the icon and laying the label out again keeps tree cells text-only.
				setIcon(null);
				doLayout();
				return this;
			}
		});
		variableTree.getTreeTableCellRenderer().addTreeSelectionListener(ev -> {
			VariableNode node =
				(VariableNode) treeTableCellRenderer.getLastSelectedPathComponent();
			if (node != null) {
				String name = GraphUtilities.nodeToVarname(node);
				// Only the part before the first "::" goes into the editor, e.g. "obj::field"
				// becomes "obj".
				int i=name.indexOf("::");
				if (i>=0) {
					name=name.substring(0,i);
				}
				variableName.getEditor().setItem(name);
			}
		});
		return variableTree;
	}
	/**
	 * The synchronous display only reads the variable's type: var type 12 turns hex off before the
	 * monitor dialog opens with enabled set to true. commandExecuted has no case for tag 13, so it
	 * returns false for that response.
	 */
	private void addMonitor() {
		Object o=variableName.getEditor().getItem();
		String name,property=null;
		if (o != null && (name=o.toString()).length() > 0) {
			property=propertyName.getText();
			DebugResponse response = executeDisplayCommand(name, property);
			boolean isHex = getHexFlag();
			if (response != null && response.getReturnCode() == 0 &&
					response.getVarType() == 12) {
				isHex = false;
			}
			String tag = graphDebug.showMonitorDialog(name, property, true, isHex);
			if (tag != null) {
				lastCommand = 13;
			}
			removeAndInsert(name);
		}
	}
	private void displayTree() {
		executingDisplayCommand = true;
		refresh();
	}
	public void setVariableName(String name) {
		if (name != null && name.length() > 0) {
			variableName.getEditor().setItem(name.trim());
		}
	}
	/**
	 * Only a zero return code is handled. Tag 5 rebuilds the tree and returns true; tag 6
	 * re-displays currVarname and returns false. Because lastCommand is not reset, later responses
	 * are handled the same way until another command changes the tag.
	 */
	public boolean commandExecuted(DebugResponse response) {
		boolean done = false;
		if (response.getReturnCode() == 0) {
			switch(lastCommand) {
				case 5 :
					updateTree(response);
					done = true;
					break;
				case 6 :
					refreshCurrent();
					break;
				default :
					break;
			}
		}
		return done;
	}
	private void refreshCurrent() {
		if (currVarname != null) {
			String command = getDisplayCommand(currVarname);
			DebugResponse response =
					graphDebug.getInvoker().processCommand(command);
			if (response != null && 
					response.getReturnCode() == 0) {
				updateTree(response);
			}
		}
	}
	/**
	 * Clears the display flag set by displayTree. A response without a tree becomes a root with
	 * one child that holds the raw value. Expansion runs in an IsguiWorker after the new table has
	 * been installed in the viewport.
	 */
	private void updateTree(DebugResponse response) {
		executingDisplayCommand = false;
		VariableNode root;
		Tree tree = response.getTree();
		if (tree != null) {
			root = GraphUtilities.buildVariableNode(tree);
		} else {
			// Both nodes take the response's variable name and the child is linked to the root
			// through its constructor, so the child is the only row shown when the root is hidden.
			root = new VariableNode(response.getVarName(), "", null);
			VariableNode node = new VariableNode(response.getVarName(), "", root);
			node.setTextValue(response.getVarValue());
		}
		variableTree = createVariableTree(root);
		variableScrollPane.getViewport().setView(variableTree);
		new IsguiWorker(false, () -> {
			variableScrollPane.doLayout();
			GraphUtilities.expandNode(variableTree.getTreeTableCellRenderer(), variableModel.getRootNode());
		}).start();
	}
	/**
	 * Example: name "x", property "p", hex off gives "display x property p". The property must be
	 * non-null; both callers pass the field's text.
	 */
	private DebugResponse executeDisplayCommand(String name, String property) {
		String command;
		command = "display";
		if (getHexFlag()) {
			command+=" -x";
		}
		command += " "+name;
		if (property.length() > 0) {
			command += " property "+property;
		}
		return graphDebug.getInvoker().processCommand(command);
	}
	/**
	 * The value is null when the display fails, and the accept dialog still opens with it. A
	 * non-null result is queued with tag 6.
	 */
	private void modifyValue() {
		Object o=variableName.getEditor().getItem();
		String name,property=null,value=null;
		if (o != null && (name=o.toString()).length() > 0) {
			property=propertyName.getText();
			boolean isHex = getHexFlag();
			DebugResponse response = executeDisplayCommand(name, property);
			if (response != null && response.getReturnCode() == 0) {
				if (response.getVarType() == 12) {
					// For type 12, only the text before the first space is kept. Without a
					// space, the whole value is kept.
					String s = response.getVarValue().trim();
					int sp = s.indexOf(' ');
					value = sp >= 0 ? s.substring(0, sp) : s;
					isHex = false;
				} else {
					// Only trailing whitespace is stripped, e.g. " 42 \n" becomes " 42".
					value = response.getVarValue().replaceAll("\\s+$", "");
				}
			}
			String tmpvar = graphDebug.showAcceptVariableDialog(name, value, property, isHex);
			if (tmpvar != null) {
				lastCommand = 6;
				graphDebug.setTextCommand(tmpvar);
			}
			removeAndInsert(name);
		}
	}
	/**
	 * Example: name "v" with no property gives "display -tree v"; with property "p" it gives
	 * "display v property p", without -tree and without a hex flag.
	 */
	private String getDisplayCommand(String name) {
		String property=propertyName.getText();
		StringBuffer cmd=new StringBuffer();
		cmd.append("display");
		cmd.append(" ");
		if (property.length() > 0) {
			cmd.append(name);
			cmd.append(" ");
			cmd.append("property");
			cmd.append(" ");
			cmd.append(property);
		} else {
			cmd.append("-tree");
			cmd.append(" ");
			cmd.append(name);
		}
		return cmd.toString();
	}
	/**
	 * The command is queued rather than run directly, so the tree only updates when
	 * commandExecuted later sees tag 5.
	 */
	private void refresh() {
		Object o = variableName.getEditor().getItem();
		String name;
		if (o != null && (name = o.toString()).length() > 0) {
			String command = getDisplayCommand(name);
			lastCommand = 5;
			graphDebug.setTextCommand(command);
			currVarname = name;
			removeAndInsert(name);
		}
	}
	/**
	 * Moves the name to the top of the history, removing at most one case-insensitive match first.
	 * Example: ["b","A"] with "a" becomes ["a","b"]. The editor text is saved and restored because
	 * inserting and reselecting would otherwise replace it.
	 */
	private void removeAndInsert(String name) {
		Object o = variableName.getEditor().getItem();
		int count = variableName.getItemCount();
		for (int i = 0; i < count; i++) {
			if (variableName.getItemAt(i).toString().equalsIgnoreCase(name)) {
				variableName.removeItemAt(i);
				break;
			}
		}
		variableName.insertItemAt(name, 0);

		variableName.setSelectedItem(o);
	}
	@Override
	public boolean isActive() {
		return active;
	}
	@Override
	public void closeDialog() {
		active = false;
		super.closeDialog();
	}
	@Override
	public void setVisible(boolean visible) {
		// On show, the property and tree are reset before refresh, so a name set earlier through
		// setVariableName is displayed at once.
		active = visible;
		if (active) {
			propertyName.setText("");
			variableTree.clearSelection();
			variableTree = createVariableTree(new VariableNode("", "", null));
			variableScrollPane.getViewport().setView(variableTree);
			variableScrollPane.doLayout();
			refresh();
		}
		super.setVisible(visible);
	}
}
