package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;

public class DebugPanel extends JPanel {

    private static final Dimension BTN_SIZE = new Dimension(25, 25);

    // fonts and colors for Trees
    private static Font disTreeFont;

    private static Color disTreeBackground;

    private static Color disTreeForeground;

    private static Color disTreeSelBackground;

    private static Color disTreeSelForeground;

    private static Font outputFont;

    private static Color outputBackground;

    private static Color outputForeground;

    private static Color outputSelBackground;

    private static Color outputSelForeground;

    private static Font inputFont;

    private static Color inputBackground;

    private static Color inputForeground;

    private static Color inputSelBackground;

    private static Color inputSelForeground;

    static class MyVariableModel extends VariableModel {

        public MyVariableModel(VariableNode _rootNode, boolean infos) {
            super(_rootNode, infos);
        }

        @Override
        public Object[] getChildren(Object node) {
            // The children of the root node come straight from the node's own child list. Every
            // other node is resolved by the parent model.
            if (node == rootNode) {
                return ((VariableNode) node).getChildren().toArray();
            }
            return super.getChildren(node);
        }
    }

    /**
     * A check box shown as an icon button. When selected it paints a lowered bevel border; when
     * not, the border is raised and hidden. Each click updates the border first and then forwards
     * the event to the wrapped listener.
     */
    private static class ToggleImageButton extends JCheckBox implements
            ActionListener {
        private static final long serialVersionUID = 1L;

        ActionListener listener;

        ToggleImageButton(String s, Image image, ActionListener a,
                boolean isSelected) {
            super(new ImageIcon(image));
            setToolTipText(s);
            setSelected(isSelected);
            addActionListener(this);
            // Not focusable, so clicking it leaves keyboard focus where it was.
            setFocusable(false);
            listener = a;
        }

        /**
         * Overridden so that selection changes made in code also update the border, not just
         * clicks.
         */
        public void setSelected(boolean isSelected) {
            super.setSelected(isSelected);
            updateBorder();
        }

        void updateBorder() {
            if (isSelected()) {
                setBorder(BorderFactory.createLoweredBevelBorder());
                setBorderPainted(true);
            } else {
                setBorder(BorderFactory.createRaisedBevelBorder());
                setBorderPainted(false);
            }
        }

        /** Listener to the check box. */
        public void actionPerformed(ActionEvent e) {
            updateBorder();
            listener.actionPerformed(e);
        }
    }

    private GraphDebugger graphDebug;

    private JLabel variableLabel;

    private JTabbedPane variableTabbedPane;

    private JPanel outputArea;

    private JTextArea textOutput;

    private JScrollPane scrollTextOutput;

    private JTextField lineCommand;

    private JPanel variablesPanel;

    /**
     * These parallel arrays always have length 2. Index 0 is the current-variables tree, index 1
     * the watched-variables tree.
     */
    private MyVariableModel varModel[] = new MyVariableModel[2];

    private VariableNode varRootNode[] = new VariableNode[2];

    private JScrollPane varScrollPane[] = new JScrollPane[2];

    private JTreeTable varTreeTable[] = new JTreeTable[2];

    private JTree varTree[] = new JTree[2];

    private JTabbedPane varTabbed[] = new JTabbedPane[2];

    private JSplitPane varSplitPane;

    private JButton varExpandAllBtn, varCollapseAllBtn, varChangeValueBtn,
            varAddMonBtn, varRemoveBtn, varRemoveAllBtn, varAddBtn;

    private ToggleImageButton varAutoRefreshBtn, varHexBtn;

    private JMenuItem varHexItem, varAddMonitorItem, varChangeValueItem,
            varExpandAllItem, varCollapseAllItem, varAutoRefreshItem,
            varRemoveItem, varRemoveAllItem, varAddItem, varCopyItem,
            refreshItem, textOutputClearItem;

    /**
     * Names of the watched variables, kept alongside the children of varRootNode[1] and updated
     * together with them.
     */
    private List<String> watchedVarnames = new ArrayList<String>();

    private void buildVariableArea() {

        variableLabel = new JLabel();
        variableTabbedPane = new JTabbedPane();
        variableTabbedPane.setFocusable(false);
        variablesPanel = new JPanel(new java.awt.BorderLayout(0, 0));

        // variables
        varRootNode[0] = new VariableNode("Current Variables", null, null);
        varRootNode[1] = new VariableNode("Watched Variables", null, null);
        for (int i = 0; i < varRootNode.length; i++) {
            varModel[i] = new MyVariableModel(varRootNode[i], false);
        }

        JToolBar varToolBar = new JToolBar();
        varToolBar.setFloatable(false);
        varExpandAllBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("expandall.gif")), "Expand all", true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        for (int i = 0; i < varModel.length; i++) {
                            GraphUtilities.expandNode(varTree[i],
                                    varModel[i].getRootNode());
                        }
                    }
                });
        varToolBar.add(varExpandAllBtn);
        varCollapseAllBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("collapseall.gif")), "Collapse all", true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        for (int i = 0; i < varModel.length; i++) {
                            GraphUtilities.collapseNode(varTree[i],
                                    varModel[i].getRootNode());
                        }
                    }
                });
        varToolBar.add(varCollapseAllBtn);

        varChangeValueBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("changevalue.gif")), "Change value", false,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        changeValue();
                    }
                });
        varToolBar.add(varChangeValueBtn);

        varAddMonBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("newmonitor.gif")), "Add monitor", false,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        addMonitor();
                    }
                });
        varToolBar.add(varAddMonBtn);

        varAutoRefreshBtn = new ToggleImageButton("Auto Refresh", GraphUtilities
                .getImage("refresh.gif"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (varAutoRefreshBtn.isSelected()) {
                    refreshVariables();
                }
                // Each listener copies its state to its twin through setSelected. That fires no
                // action event, so the button and menu item stay in sync without looping. This
                // listener reads varAutoRefreshItem, which is created later in this method, so the
                // button must not be clicked before the build finishes.
                varAutoRefreshItem.setSelected(varAutoRefreshBtn.isSelected());
            }
        }, false);
        // setSelected does not fire an action event, so refreshVariables is not called during
        // construction. It only sets the initial state and the lowered border. The menu item is
        // set to match separately.
        varAutoRefreshBtn.setSelected(true);
        varToolBar.add(varAutoRefreshBtn);

        varHexBtn = new ToggleImageButton("Show Hex Values", GraphUtilities
                .getImage("hex.gif"), new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    varModel[i].setShowHexValues(varHexBtn.isSelected());
                }
                refreshVariables();
                varHexItem.setSelected(varHexBtn.isSelected());
            }
        }, false);
        varToolBar.add(varHexBtn);

        // Spacers 4 pixels wide and 23 tall, that is BTN_SIZE height 25 minus 2, on both sides of
        // the separator.
        varToolBar.add(newToolBarSeparator(new Dimension(4,
                (int) BTN_SIZE.getHeight() - 2), false));
        varToolBar.add(newToolBarSeparator());
        varToolBar.add(newToolBarSeparator(new Dimension(4,
                (int) BTN_SIZE.getHeight() - 2), false));

        varAddBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("add_item.gif")), "New watched variable", true,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        addWatchedVar();
                    }
                });
        varToolBar.add(varAddBtn);
        varRemoveBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("remove.gif")), "Remove", false, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeWatchedVar();
            }
        });
        varToolBar.add(varRemoveBtn);
        varRemoveAllBtn = createJButton(new ImageIcon(GraphUtilities
                .getImage("removeall.gif")), "Remove All", false,
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        removeAllWatchedVars();
                    }
                });
        varToolBar.add(varRemoveAllBtn);

        variablesPanel.add(varToolBar, BorderLayout.NORTH);

        varSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

        for (int i = 0; i < varTreeTable.length; i++) {
            varTreeTable[i] = new JTreeTable(varModel[i]);
            varScrollPane[i] = createJScrollPane(varTreeTable[i]);
            // The root is hidden but handles are shown, so each top-level variable appears as its
            // own expandable row.
            varTreeTable[i].setRootVisible(false);
            varTreeTable[i].getTreeTableCellRenderer().setShowsRootHandles(true);
            varTreeTable[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            varTreeTable[i].setRowSelectionAllowed(true);
            varTreeTable[i].setFillsViewportHeight(true);
            varTreeTable[i].setColumnSelectionAllowed(false);
            varTreeTable[i].getTableHeader().setReorderingAllowed(false);
            // The static fonts and colors are read once here. Changing those fields later does not
            // restyle trees that already exist.
            varTreeTable[i].setFont(disTreeFont);
            varTreeTable[i].setBackground(disTreeBackground);
            varTreeTable[i].setForeground(disTreeForeground);
            varTreeTable[i].setSelectionBackground(disTreeSelBackground);
            varTreeTable[i].setSelectionForeground(disTreeSelForeground);
            varTreeTable[i].setDefaultEditor(String.class, GraphUtilities
                    .getValueEditor(varTreeTable[i]));
            varTabbed[i] = new JTabbedPane();
            varTabbed[i].setFocusable(false);
            if (i == 0) {
                varTabbed[i].addTab("Current Variables", varScrollPane[i]);
                varSplitPane.setTopComponent(varTabbed[i]);
            } else {
                varTabbed[i].addTab("Watched Variables", varScrollPane[i]);
                varSplitPane.setBottomComponent(varTabbed[i]);
            }

            varTree[i] = varTreeTable[i].getTreeTableCellRenderer();
            varTree[i].setFont(disTreeFont);
            varTree[i].setBackground(disTreeBackground);
            varTree[i].setForeground(disTreeForeground);
            // The renderer drops the node icons and paints its background explicitly, using the
            // tree colors for both selected and unselected rows.
            varTree[i].setCellRenderer(new DefaultTreeCellRenderer() {
                private static final long serialVersionUID = 123L;

                public Component getTreeCellRendererComponent(JTree tree,
                        Object value, boolean sel, boolean expanded,
                        boolean leaf, int row, boolean hasFocus) {
                    super.getTreeCellRendererComponent(tree, value, sel,
                            expanded, leaf, row, hasFocus);
                    setIcon(null);
                    setOpaque(true);

                    if (sel) {
                        setBackground(disTreeSelBackground);
                        setForeground(disTreeSelForeground);
                    } else {
                        setBackground(disTreeBackground);
                        setForeground(disTreeForeground);
                    }
                    doLayout();
                    return this;
                }
            });

            // A final copy of the loop index, captured by the listener below.
            final int j = i;
            varTree[i].addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(TreeSelectionEvent e) {
                    Object sptc = varTree[j].getLastSelectedPathComponent();
                    // The auto-refresh button's enabled state gates Change value and Add monitor,
                    // as well as needing a selected node.
                    boolean enabled = varAutoRefreshBtn.isEnabled();
                    varChangeValueBtn.setEnabled(enabled && sptc != null);
                    varAddMonBtn.setEnabled(enabled && sptc != null);
                    // Remove applies only to direct children of the watched root in tree 1. Nested
                    // fields of a watched variable cannot be removed on their own.
                    varRemoveBtn.setEnabled(enabled && sptc != null && j == 1
                            && ((VariableNode) sptc).getParent() == varRootNode[j]);
                    if (sptc != null) {
                        // only one of the two trees holds a selection at a time
                        int k = j == 1 ? 0 : 1;
                        varTree[k].clearSelection();
                    }
                }
            });
            varTreeTable[i].addKeyListener(surrogateLineCommandListener);
        }
        variablesPanel.add(varSplitPane, BorderLayout.CENTER);

        JPopupMenu varPopup = new JPopupMenu();
        varExpandAllItem = new JMenuItem("Expand all", new ImageIcon(GraphUtilities
                .getImage("expandall.gif")));
        varExpandAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    GraphUtilities.expandNode(varTree[i],
                            varModel[i].getRootNode());
                }
            }
        });
        varPopup.add(varExpandAllItem);
        varCollapseAllItem = new JMenuItem("Collapse all", new ImageIcon(
                GraphUtilities.getImage("collapseall.gif")));
        varCollapseAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    GraphUtilities.collapseNode(varTree[i],
                            varModel[i].getRootNode());
                }
            }
        });
        varPopup.add(varCollapseAllItem);
        varPopup.addSeparator();
        varChangeValueItem = new JMenuItem("Change value", new ImageIcon(
                GraphUtilities.getImage("changevalue.gif")));
        varChangeValueItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                changeValue();
            }
        });
        varPopup.add(varChangeValueItem);
        varAddMonitorItem = new JMenuItem("Add monitor", new ImageIcon(
                GraphUtilities.getImage("newmonitor.gif")));
        varAddMonitorItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addMonitor();
            }
        });
        varPopup.add(varAddMonitorItem);
        varAutoRefreshItem = new JCheckBoxMenuItem("Auto Refresh", new ImageIcon(
                GraphUtilities.getImage("refresh.gif")));
        varAutoRefreshItem.setSelected(true);
        varAutoRefreshItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (varAutoRefreshItem.isSelected()) {
                    refreshVariables();
                }
                varAutoRefreshBtn.setSelected(varAutoRefreshItem.isSelected());
            }
        });
        varPopup.add(varAutoRefreshItem);
        varHexItem = new JCheckBoxMenuItem("Show Hex Values", new ImageIcon(
                GraphUtilities.getImage("hex.gif")));
        varHexItem.setSelected(false);
        varHexItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i = 0; i < varModel.length; i++) {
                    varModel[i].setShowHexValues(varHexItem.isSelected());
                }
                refreshVariables();
                varHexBtn.setSelected(varHexItem.isSelected());
            }
        });
        varPopup.add(varHexItem);
        varPopup.addSeparator();
        varAddItem = new JMenuItem("New watched variable", new ImageIcon(
                GraphUtilities.getImage("add_item.gif")));
        varAddItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addWatchedVar();
            }
        });
        varPopup.add(varAddItem);
        varRemoveItem = new JMenuItem("Remove", new ImageIcon(GraphUtilities
                .getImage("remove.gif")));
        varRemoveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeWatchedVar();
            }
        });
        varPopup.add(varRemoveItem);
        varRemoveAllItem = new JMenuItem("Remove All", new ImageIcon(
                GraphUtilities.getImage("removeall.gif")));
        varRemoveAllItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeAllWatchedVars();
            }
        });
        varPopup.add(varRemoveAllItem);
        varPopup.addSeparator();
        varCopyItem = new JMenuItem("Copy");
        varCopyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
                InputEvent.CTRL_MASK));
        varCopyItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The popup is shared by both tables. Its action command holds the index of the
                // table it was last opened on, set when the popup is shown.
                JTreeTable tt = varTreeTable[Integer.parseInt(varCopyItem
                        .getActionCommand())];
                tt.getActionMap().get("copy").actionPerformed(
                        new ActionEvent(tt, ActionEvent.ACTION_PERFORMED,
                                "copy"));
            }
        });
        varPopup.add(varCopyItem);
        for (int j = 0; j < varTreeTable.length; j++) {
            final int k = j;
            varTreeTable[j].addMouseListener(new GraphUtilities.PopupMouseListener() {
                public void showPopup(MouseEvent e) {
                    varPopup.show(e.getComponent(), e.getX(), e.getY());
                    Object sptc = varTree[k].getLastSelectedPathComponent();
                    // The popup items are gated by refreshItem's enabled state. The toolbar
                    // buttons are gated by the auto-refresh button instead.
                    boolean enabled = refreshItem.isEnabled();
                    varChangeValueItem.setEnabled(enabled && sptc != null);
                    varAddMonitorItem.setEnabled(enabled && sptc != null);
                    varRemoveItem.setEnabled(k == 1 && sptc != null
                            && ((VariableNode) sptc).getParent() == varRootNode[k]);
                    // Remove All is offered whenever any watched names remain, whatever is
                    // selected.
                    varRemoveAllItem.setEnabled(watchedVarnames.size() > 0);
                    varCopyItem.setEnabled(enabled && sptc != null);
                    // Records which table this popup belongs to, so Copy acts on that table and
                    // not the other one.
                    varCopyItem.setActionCommand("" + k);
                }
            });
        }

        variableTabbedPane.addTab("Variables", null, variablesPanel, null);
    }

    private void buildOutputArea() {

        outputArea = new JPanel();
        outputArea.setLayout(new java.awt.BorderLayout(1, 1));

        textOutput = new JTextArea();
        textOutput.setFont(outputFont);
        textOutput.setBackground(outputBackground);
        textOutput.setForeground(outputForeground);
        textOutput.setCaretColor(outputForeground);
        textOutput.setSelectionColor(outputSelBackground);
        textOutput.setSelectedTextColor(outputSelForeground);
        textOutput.setEditable(false);

        textOutput.setLineWrap(true);
        textOutput.setWrapStyleWord(true);
        textOutput.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                textOutput) {
            protected void fillPopup() {
                super.fillPopup();
                popup.add(new JPopupMenu.Separator());
                textOutputClearItem = new JMenuItem("Clear");
                textOutputClearItem.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // textComponent is the text area passed to the constructor, so Clear
                        // empties the whole output.
                        textComponent.setText("");
                    }
                });
                popup.add(textOutputClearItem);
            }
        });

        textOutput.addKeyListener(surrogateLineCommandListener);

        scrollTextOutput = createJScrollPane(textOutput);

        lineCommand = new JTextField() {
            private static final long serialVersionUID = 123L;

            public Dimension getPreferredSize() {
                // Keeps the default width but fixes the preferred height at 25.
                return new Dimension(super.getPreferredSize().width, 25);
            }
        };

        lineCommand.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // While the program is processing and running, a line that is not a command
                // allowed during processing goes to the program as input. Anything else is handled
                // as a debugger command. For a JTextField with no action command set,
                // e.getActionCommand() is the field's text.
                if (graphDebug.isProcessing() && graphDebug.isRunning()
                        && !graphDebug.isCommandAllowedInProcessing(lineCommand.getText())) {
                    graphDebug.getInvoker().putInput(e.getActionCommand());
                    lineCommand.setText("");
                } else {
                    // A null result clears the field. Otherwise ret[0] replaces the text, and an
                    // optional ret[1] is parsed as the caret position.
                    String ret[] = graphDebug.setTextCommand(lineCommand.getText());
                    if (ret != null) {
                        lineCommand.setText(ret[0]);
                        if (ret.length > 1) {
                            lineCommand.setCaretPosition(Integer.parseInt(ret[1]));
                        }
                    } else {
                        lineCommand.setText("");
                    }
                }
            }
        });

        lineCommand.addKeyListener(globalKeyListener);

        // Clearing both traversal key sets keeps Tab and Shift+Tab from moving focus, so the key
        // listener receives them.
        lineCommand.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                Collections.EMPTY_SET);
        lineCommand.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Collections.EMPTY_SET);

        lineCommand.setFont(inputFont);
        lineCommand.setBackground(inputBackground);
        lineCommand.setForeground(inputForeground);
        lineCommand.setCaretColor(inputForeground);
        lineCommand.setSelectionColor(inputSelBackground);
        lineCommand.setSelectedTextColor(inputSelForeground);
        lineCommand.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(
                lineCommand));
    }

    void changeValue() {
        VariableNode vn = null;
        // Takes the selection from the first tree that has one. Since selections are exclusive, at
        // most one tree qualifies. Nothing happens when neither tree has a selection.
        for (int i = 0; i < varTree.length; i++) {
            vn = (VariableNode) varTree[i].getLastSelectedPathComponent();
            if (vn != null) {
                break;
            }
        }

        if (vn == null) {
            return;
        }
        String varname = GraphUtilities.nodeToVarname(vn);
        String varvalue = null;

        String command = "display";
        // The hex choice comes from Settings, not from the panel's hex toggle.
        boolean showHexValue = Settings.getHexOption();
        if (showHexValue) {
            command += " -x";
        }
        command += (" " + varname);
        DebugResponse resp = graphDebug.getInvoker().processCommand(command);

        // If the display fails or returns nothing, varvalue stays null and the dialog opens
        // without a current value.
        if (resp != null && resp.getReturnCode() == 0) {
            varvalue = resp.getVarValue().trim();
            if (resp.getVarType() == 12) {
                // For variable type 12 only the text before the first space is kept, and hex mode
                // is turned off for the dialog whatever the setting says.
                varvalue = varvalue.substring(0, varvalue.indexOf(' '));
                showHexValue = false;
            }
        }

        command = graphDebug.showAcceptVariableDialog(varname, varvalue,
                null, showHexValue);
        // A null command from the dialog means nothing is sent. Success refreshes the trees; a
        // failure prints the response message.
        if (command != null) {
            resp = graphDebug.getInvoker().processCommand(command);
            if (resp != null) {
                if (resp.getReturnCode() == 0) {
                    refreshVariables();
                } else {
                    outputResult0(resp.getMessage());
                }
            }
        }
    }

    private void newMonitor() {
        graphDebug.showMonitorDialog();
    }

    void addMonitor() {
        VariableNode vn = null;
        for (int i = 0; i < varTree.length; i++) {
            vn = (VariableNode) varTree[i].getLastSelectedPathComponent();
            if (vn != null) {
                break;
            }
        }

        if (vn == null) {
            return;
        }

        String varname = GraphUtilities.nodeToVarname(vn);

        String command = "display " + varname;

        boolean showHexValue = Settings.getHexOption();
        // The response is used only to check the variable type. No -x flag is added here.
        DebugResponse resp = graphDebug.getInvoker().processCommand(command);

        if (resp != null && resp.getReturnCode() == 0) {
            if (resp.getVarType() == 12) {
                showHexValue = false;
            }
        }

        graphDebug.showMonitorDialog(varname, null, true, showHexValue);
    }

    private void addWatchedVar() {
        graphDebug.showDisplayVariableDialog(null, true);
    }

    /**
     * Works only on a direct child of the watched root in tree 1. Anything else, or no selection,
     * is ignored.
     */
    private void removeWatchedVar() {
        VariableNode vn = (VariableNode) varTree[1].getLastSelectedPathComponent();
        if (vn == null || vn.getParent() != varRootNode[1]) {
            return;
        }
        int i = varRootNode[1].getIndex(vn);
        if (i < 0) {
            return;
        }

        // This is the same node as vn. Its name is the key into watchedVarnames.
        String tmp = ((VariableNode) varRootNode[1].getChildAt(i)).getName();

        // List.remove(Object) drops only the first matching name, so a duplicated name would stay
        // listed.
        watchedVarnames.remove(tmp);
        varRemoveAllBtn.setEnabled(watchedVarnames.size() > 0);
        // The node is removed after the name list is updated. The reload then makes the table show
        // the change.
        varRootNode[1].removeChildAt(i);
        varTreeTable[1].reload();
    }

    /**
     * Empties both the name list and the watched tree, keeping them consistent, and disables
     * Remove All.
     */
    private void removeAllWatchedVars() {
        watchedVarnames.clear();
        varRemoveAllBtn.setEnabled(false);
        varRootNode[1].removeAllChildren();
        varTreeTable[1].reload();
    }

}
