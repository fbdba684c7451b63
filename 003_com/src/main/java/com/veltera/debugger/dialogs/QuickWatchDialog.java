/*
 * Shows a quick-watch dialog where the user enters a variable name, an optional Method/Program and
 * an optional property, and sees the result as a Name/Offset/Length/Value/Hex tree table. Refresh
 * builds a "display" command, hands it to graphDebug.setTextCommand and remembers it in
 * lastCommand; the owner later passes the response to commandExecuted, which rebuilds the table
 * through updateTree. Change value and Add monitor instead run a display command at once through
 * getInvoker().processCommand to prefill the dialogs they open. Each used name is recorded in a
 * name history requested under the "varname" key, which OffsetLengthDialog also uses.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.GraphUtilities;
import com.veltera.debugger.Settings;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import com.veltera.gui.client.swing.treetable.TreeTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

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

public class QuickWatchDialog extends DebugDialog {

    private static final long serialVersionUID = 123L;
    private GraphDebugger graphDebug;

    private JButton refresh;

    private JButton addWatch;

    private JButton modifyValue;

    private JButton displayTree;

    private JButton close;

    private JComboBox variableName;

    private JTextField propertyName;

    private JTextField moduleName;

    private JTreeTable variableTree;

    private JScrollPane variableScrollPane;

    private JCheckBox asHex;

    private VariableModel variableModel;

    /**
     * Pending asynchronous request: 5 is set by refresh, 6 by modifyValue and 13 by addMonitor;
     * commandExecuted reacts only to 5 and 6.
     */
    private int lastCommand;

    /**
     * Name last sent by refresh; refreshCurrent reissues its display command, and does nothing
     * while this is still null.
     */
    private String currVarname;

    /**
     * Set by displayTree and cleared when updateTree runs; callers read it through
     * isExecutingDisplayCommand.
     */
    private boolean executingDisplayCommand;

    /**
     * Tracks visibility as set through setVisible and closeDialog; isActive returns this flag
     * instead of the inherited result.
     */
    private boolean active;
    
    /**
     * Table model with five columns; the root row shows empty cells unless showRootNode is set.
     */
    private static class VariableModelExt extends VariableModel {
        private final boolean showRootNode;

        public VariableModelExt(VariableNode root, boolean showHexValues, 
                boolean showRootNode) {
            super(root, showHexValues);
            this.showRootNode = showRootNode;
        }

        @Override
        protected Class[] getColumnTypes() {
            return new Class[] { TreeTableModel.class, String.class,
                    String.class, String.class, String.class };
        }

        @Override
        protected String[] getColumnNames() {
            return new String[] {
                    "Name", "Offset", "Length", "Value", "Hex" };
        }

        @Override
        public Object getValueAt(Object node, int column) {
            // A hidden root still has its row queried, so returning null here keeps it blank.
            if (node == null || (node == root && !showRootNode)){
                return null;
            }
            switch (column) {
                case 0: // tree
                    return ((VariableNode) node).getName();
                case 1:
                    return String.valueOf(((VariableNode) node).getOffset());
                case 2:
                    return String.valueOf(((VariableNode) node).getLength());
                case 3:
                    return ((VariableNode) node).getTextValue();
                case 4: // hex
                    // The Hex column stays empty unless hex display was requested for this model.
                    return showHexValues ? ((VariableNode) node).getHexDump()
                            : "";
            }
            return null;
        }
    }

    private NamesRecorder nRec;

    public QuickWatchDialog(GraphDebugger owner, JFrame jframe, String title) {
        super(jframe, title, true);
        nRec = NamesRecorder.getInstance("varname");
        this.graphDebug = owner;
        // Buttons are added with LMResizeData(2), the text fields with LMResizeData(1) and the
        // table with LMResizeData(5); unconstrained labels take no hint.
        LMResize resize = new LMResize(10, 10, 5, 0);
        getContentPane().setLayout(resize);

        refresh = new JButton("Refresh");
        refresh.setMnemonic(KeyEvent.VK_R);
        refresh.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        
        displayTree = new JButton("Show in Watched Variables");
        displayTree.setMnemonic(KeyEvent.VK_V);
        displayTree.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                displayTree();
            }
        });
        
        modifyValue = new JButton("Change value");
        modifyValue.setMnemonic(KeyEvent.VK_H);
        modifyValue.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                modifyValue();
            }
        });

        addWatch = new JButton("Add monitor");
        addWatch.setMnemonic(KeyEvent.VK_A);
        addWatch.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                addMonitor();
            }
        });

        close = new JButton("Close");
        close.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                closeDialog();
            }
        });

        close.setMnemonic(KeyEvent.VK_C);

        // All buttons take displayTree's preferred size so the column is uniform; refresh's right
        // edge sits at x 870, and each later button is 10 pixels below the one before.
        Dimension size = resize.getPreferredSize(displayTree);
        refresh.setBounds(870 - size.width, 10, size.width, size.height);
        getContentPane().add(refresh, new LMResizeData(2));
        displayTree.setBounds(LMResize.getLeft(refresh), LMResize
                .getBottom(refresh)
                + 10, size.width, size.height);
        getContentPane().add(displayTree, new LMResizeData(2));
        modifyValue.setBounds(LMResize.getLeft(refresh), LMResize
                .getBottom(displayTree)
                + 10, size.width, size.height);
        getContentPane()
                .add(modifyValue, new LMResizeData(2));
        addWatch.setBounds(LMResize.getLeft(refresh), LMResize
                .getBottom(modifyValue)
                + 10, size.width, size.height);
        getContentPane().add(addWatch, new LMResizeData(2));
        close.setBounds(LMResize.getLeft(refresh), LMResize.getBottom(addWatch)
                + 10, size.width, size.height);
        getContentPane().add(close, new LMResizeData(2));

        JLabel label = new JLabel("Variable name: ");
        size = resize.getPreferredSize(label);
        label.setBounds(10, 10, size.width, size.height);
        getContentPane().add(label);
        
        variableName = new JComboBox();
        Component c = variableName.getEditor().getEditorComponent();
        if (c instanceof JTextComponent) {
            final MouseListener defPop = new GraphUtilities.TextFieldDefaultPopup(
                    (JTextComponent) c);
            c.addMouseListener(defPop);
        }
        variableName.setEditable(true);

        JLabel label1 = new JLabel("Method/Program: ");
        size = resize.getPreferredSize(label1);
        label1.setBounds(LMResize.getLeft(label), LMResize.getBottom(label)
                + 20, size.width, size.height);
        getContentPane().add(label1);

        moduleName = new JTextField();
        moduleName.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(moduleName));
        // moduleName runs from 5 pixels right of its label to 10 pixels short of the button
        // column; for example, a label ending at 120 and refresh starting at 700 give left 125 and
        // width 565.
        int left = LMResize.getRight(label1) + 5;
        moduleName.setBounds(left, LMResize.getTop(label1),
                LMResize.getLeft(refresh) - 10 - left, moduleName
                        .getPreferredSize().height);
        getContentPane().add(moduleName, new LMResizeData(1));

        // moduleName must be placed first, because this copies its x and width.
        variableName.setBounds(LMResize.getLeft(moduleName),
                LMResize.getTop(label), moduleName.getSize().width,
                variableName.getPreferredSize().height);
        getContentPane().add(variableName, new LMResizeData(1));

        JLabel label2 = new JLabel("Property: ");
        size = resize.getPreferredSize(label2);
        label2.setBounds(LMResize.getLeft(label), LMResize
                .getBottom(label1)
                + 15, size.width, size.height);
        getContentPane().add(label2);

        propertyName = new JTextField();
        propertyName.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(propertyName));
        propertyName.setBounds(LMResize.getLeft(moduleName), LMResize
                .getTop(label2), moduleName.getSize().width,
                propertyName.getPreferredSize().height);
        getContentPane().add(propertyName, new LMResizeData(1));

        asHex = new JCheckBox("Show Hex Values");
        asHex.setMnemonic(KeyEvent.VK_X);
        // variableModel already exists when this fires, since the constructor creates the tree
        // before the dialog is shown.
        asHex.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {
                variableModel.setShowHexValues(asHex.isSelected());
                refreshCurrent();
            }
        });
        size = resize.getPreferredSize(asHex);
        asHex.setBounds(LMResize.getLeft(label) + 5, LMResize.getBottom(label2)
                + 15, size.width, size.height);
        getContentPane().add(asHex);

        // Must come after asHex is built, because createVariableTree reads asHex.isSelected().
        variableTree = createVariableTree(new VariableNode("", null, "", null), false);
        variableScrollPane = new JScrollPane(variableTree);
        int startH = LMResize.getLeft(label);
        variableScrollPane.setBounds(startH, LMResize.getBottom(asHex) + 10,
                LMResize.getLeft(refresh) - 10 - startH, 400);
        getContentPane().add(variableScrollPane, new LMResizeData(5));

        pack();
        setDefaultButton(refresh);
    }

    /**
     * Hex output is used only with no property and the global hex option on; entering any property
     * turns it off whatever the setting.
     */
    private boolean getHexFlag() {
        return (propertyName.getText().length() == 0 && Settings
                .getHexOption());
    }

    public boolean isExecutingDisplayCommand() {
        return executingDisplayCommand;
    }

    /**
     * Each call replaces the variableModel and variableTree fields, and callers must put the
     * result into the scroll pane themselves.
     */
    private JTreeTable createVariableTree(VariableNode node, boolean showRootNode) {
        variableModel = new VariableModelExt(node, asHex.isSelected(), showRootNode);
        variableTree = new JTreeTable(variableModel);
        variableTree.setRootVisible(showRootNode);
        final JTree treeTableCellRenderer = variableTree.getTreeTableCellRenderer();
        variableTree.getTreeTableCellRenderer().setShowsRootHandles(true);
        variableTree.setSelectionMode(
        		ListSelectionModel.SINGLE_SELECTION);
        variableTree.setRowSelectionAllowed(true);
        variableTree.setFillsViewportHeight(true);
        variableTree.setColumnSelectionAllowed(false);
        variableTree.getTableHeader().setReorderingAllowed(false);
        variableTree.setDefaultEditor(String.class, GraphUtilities.getValueEditor(variableTree));
        // Offset and Length (columns 1 and 2) are capped at 80 pixels, so the Name and Value
        // columns take the remaining width.
        variableTree.getColumnModel().getColumn(1).setPreferredWidth(80);
        variableTree.getColumnModel().getColumn(1).setMaxWidth(80);
        variableTree.getColumnModel().getColumn(2).setPreferredWidth(80);
        variableTree.getColumnModel().getColumn(2).setMaxWidth(80);
    	
        treeTableCellRenderer
                .setCellRenderer(new DefaultTreeCellRenderer() {

                	private static final long serialVersionUID = 1L;

                	@Override
                	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                		// Node icons are removed so tree rows show only the name.
                		setIcon(null);
                		this.doLayout();
                		return this;
                	}
                });

        // Selecting a row copies the name built by GraphUtilities.nodeToVarname into the name
        // editor and cuts it at the first "::"; for example "A.B::x" becomes "A.B".
        variableTree.getTreeTableCellRenderer().addTreeSelectionListener(event -> {
        	VariableNode lastSelectedPathComponent = (VariableNode)treeTableCellRenderer.getLastSelectedPathComponent();
        	if (lastSelectedPathComponent != null) {
        		String varName = GraphUtilities.nodeToVarname(lastSelectedPathComponent);
        		int ind;
        		if ((ind = varName.indexOf("::")) >= 0) {
        			varName = varName.substring(0, ind);
        		}
        		variableName.getEditor().setItem(varName);
        	}
        });

        return variableTree;
    }

    /**
     * Runs a display command at once only to inspect the response; a successful reply of type 12
     * turns hex off for the monitor. lastCommand becomes 13 only when showMonitorDialog returns
     * non-null, and commandExecuted ignores that value.
     */
    private void addMonitor() {
        Object selectedItem = variableName.getEditor().getItem();
        DebugResponse resp = null;
        if (selectedItem != null) {
            String item = selectedItem.toString();
            if (item.length() > 0) {
                String property = propertyName.getText();
                resp = executeDisplayCommand(item, property);
                boolean hexFlag = getHexFlag();
                if (resp != null && resp.getReturnCode() == 0
                        && resp.getVarType() == 12) {
                    hexFlag = false;
                }
                String module = null;
                if (moduleName.getText().length() > 0) {
                    module = moduleName.getText();
                }
                if (graphDebug.showMonitorDialog(item, module, property, true,
                		hexFlag) != null) {
                    lastCommand = 13;
                }
                removeAndInsert(item);
                
            }
        }
    }
    
    /**
     * The flag is set before refresh so that it stays true until the response reaches updateTree.
     */
    private void displayTree() {
    	executingDisplayCommand = true;
        refresh();
    }

    /**
     * Null or empty input leaves the editor as it is; whitespace-only input passes the check and
     * becomes an empty string after trimming.
     */
    public void setVariableName(String varname) {
        if (varname != null && varname.length() > 0) {
            variableName.getEditor().setItem(varname.trim());
        }
    }

    public void setModuleName(String module) {
        if (module != null && module.length() > 0) {
            moduleName.setText(module);
        }
    }

    /**
     * Only successful responses are handled: with 5 the tree is rebuilt and true is returned; with
     * 6 the current variable is reread and the case falls out of the switch to false.
     */
    public boolean commandExecuted(DebugResponse resp) {
        if (resp.getReturnCode() == 0) {
            switch (lastCommand) {
                case 5:
                    updateTree(resp);
                    return true;
                case 6:
                    refreshCurrent();
            }
        }
        return false;
    }

    /**
     * Runs the display command at once, not through setTextCommand; a null or failed response
     * leaves the current table unchanged.
     */
    private void refreshCurrent() {
        if (currVarname != null) {
            String cmd = getDisplayCommand(currVarname);
            DebugResponse respTmp = graphDebug.getInvoker().processCommand(cmd);
            if (respTmp != null && respTmp.getReturnCode() == 0) {
                updateTree(respTmp);
            }
        }       
    }
    
    /**
     * Each response replaces the whole model and table. For a tree the root stays visible with two
     * or more children, or with one child of a different name; a childless root is hidden.
     */
    private void updateTree(DebugResponse respTmp) {
        executingDisplayCommand = false;
        VariableNode rootNode;
        boolean showRootNode;
        Tree tree = respTmp.getTree();
        if (tree != null) {
            rootNode = GraphUtilities.buildVariableNode(tree);
            TreeNode root = tree.getRoot();
            int childCount = root.getChildCount();
            // the root is hidden when its only child has the same name
            showRootNode = (childCount > 1 || (childCount == 1 && !root.getVarName().equals(root.getChildren()[0].getVarName())));
        } else {
            // Without a tree a hidden root is built with rootNode passed as the child's last
            // constructor argument, and the child carries the variable's text value.
            rootNode = new VariableNode(respTmp.getVarName(), null, "", null);
            VariableNode child = new VariableNode(respTmp.getVarName(), null, "", rootNode);
            child.setTextValue(respTmp.getVarValue());
            showRootNode = false;
        }
        variableTree = createVariableTree(rootNode, showRootNode);
        variableScrollPane.getViewport().setView(variableTree);
        // Layout and expansion from the model's root are handed to an IsguiWorker after the new
        // view is installed.
        IsguiWorker iw = new IsguiWorker(false, () -> {
	        variableScrollPane.doLayout();
	        GraphUtilities.expandNode(variableTree.getTreeTableCellRenderer(), variableModel.getRootNode());
        });
        iw.start();        
    }

    /**
     * Builds "display", "-x" when getHexFlag holds, the item, then "property" and its name; for
     * example "display -x VAR" or "display VAR property p". Unlike getDisplayCommand it never adds
     * "-tree" or "-c".
     */
    private DebugResponse executeDisplayCommand(String item, String property) {
        String cmd;
        String prefix = "display";
        if (getHexFlag()) {
            prefix += " -x";
        }
        cmd = prefix + " " + item;
        if (property.length() > 0) {
            cmd += " property " + property;
        }
        DebugResponse resp = graphDebug.getInvoker().processCommand(cmd);
        return resp;
    }

    private void modifyValue() {
        Object selectedItem = variableName.getEditor().getItem();
        DebugResponse resp = null;
        if (selectedItem != null) {
            String item = selectedItem.toString();
            if (item.length() > 0) {
                String property = propertyName.getText();
                String value = null;
                boolean hex = getHexFlag();
                resp = executeDisplayCommand(item, property);
                if (resp != null && resp.getReturnCode() == 0) {
                    if (resp.getVarType() == 12) {
                        hex = false;
                        // For type 12 only the text before the first space is kept as the initial
                        // value; a value with no space after trimming is kept whole.
                        String s = resp.getVarValue().trim();
                        value = s.indexOf(' ') >= 0 ? s.substring(0, s.indexOf(' ')) : s;
                    } else {
                        // Other types keep their value with only trailing whitespace removed.
                        value = resp.getVarValue().replaceAll("\\s+$", "");
                    }
                }
                String module = null;
                if (moduleName.getText().length() > 0) {
                    module = moduleName.getText();
                }
                String cmd = graphDebug.showAcceptVariableDialog(item, module, 
                		value, property, hex);
                // lastCommand 6 makes commandExecuted reread the current variable once the change
                // succeeds.
                if (cmd != null) {
                    lastCommand = 6;
                    graphDebug.setTextCommand(cmd);
                }
                removeAndInsert(item);            
            }
        }
    }

    /**
     * "-tree" is added only when there is no property, and "-c" with the module only when one is
     * entered; for example module MOD and item VAR give "display -tree -c MOD VAR".
     */
    private String getDisplayCommand(String item) {
        String property = propertyName.getText();
        StringBuffer command = new StringBuffer();
        command.append("display");
        if (property.length() == 0) {
            command.append(" ");
            command.append("-tree");
        }
        if (moduleName.getText().length() > 0) {
            command.append(" ");
            command.append("-c");
            command.append(" ");
            command.append(moduleName.getText());
        }
        command.append(" ");
        command.append(item);
        if (property.length() > 0) {
            command.append(" ");
            command.append("property");
            command.append(" ");
            command.append(property);
        }
        return command.toString();
    }

    /**
     * Does nothing for an empty name; otherwise the command goes out asynchronously and its result
     * comes back through commandExecuted with lastCommand 5.
     */
    private void refresh() {
        Object selectedItem = variableName.getEditor().getItem();
        if (selectedItem != null) {
            String item = selectedItem.toString();
            if (item.length() > 0) {
                String command = getDisplayCommand(item);
                lastCommand = 5;
                graphDebug.setTextCommand(command);
                currVarname = item;
                removeAndInsert(item);
            }
        }
    }

    private void removeAndInsert(String item) {
        // Editor text is saved first because clearing and refilling the items changes what the
        // editor shows; it is restored afterwards.
        Object selitem = variableName.getEditor().getItem();
        nRec.removeAndInsert(item);
        variableName.removeAllItems();
        for (final Iterator it = nRec.names(); it.hasNext();) {
            variableName.addItem(it.next());
        }
        variableName.setSelectedItem(selitem);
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
    public void setVisible(boolean b) {
        // Showing the dialog clears the property and the table and, only when the name editor is
        // empty, reloads the history; refresh then resends the display command for any name
        // already present.
        active = b;
        if (b) {
            propertyName.setText("");

            variableTree.clearSelection();
            variableTree = createVariableTree(new VariableNode("", null, "", null), false);
            variableScrollPane.getViewport().setView(variableTree);
            variableScrollPane.doLayout();

            Object item = variableName.getEditor().getItem();
            if (item == null || item.toString().length() == 0) {
                variableName.removeAllItems();
                for (Iterator it = nRec.names(); it.hasNext();) {
                    variableName.addItem(it.next());
                }
            }
            
            refresh();
        }
        super.setVisible(b);
    }
}
