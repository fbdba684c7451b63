package com.veltera.debugger;

import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Panel with three areas: variable monitors, command history and a console. Each toolbar button
 * has a popup menu item with the same label and icon that calls the same method.
 */
public class DebugPanel extends JPanel {
    /**
     * Look settings are static, so every DebugPanel shares them. They are read only when an area
     * is built, so later changes leave existing components as they are.
     */
    private static Font monListFont;
    private static Color monListBackground;
    private static Color monListForeground;
    private static Color monListSelBackground;
    private static Color monListSelForeground;
    private static Font cmdHistoryFont;
    private static Color cmdHistoryBackground;
    private static Color cmdHistoryForeground;
    private static Color cmdHistorySelBackground;
    private static Color cmdHistorySelForeground;
    private static Font consoleFont;
    private static Color consoleBackground;
    private static Color consoleForeground;
    private static Color consoleStdErrForeground;
    private static Color consoleSelBackground;
    private static Color consoleSelForeground;
 
    /**
     * Checkbox drawn as an image button. Its bevel border appears only while it is selected, which
     * makes it look like a toggle button.
     */
    private static class ToggleImageButton extends JCheckBox implements ActionListener {
    	private static final long serialVersionUID = 1L;
		ActionListener listener;
    	ToggleImageButton(String tip, Image image, ActionListener listener, boolean selectedDefault) {
    		super(new ImageIcon(image));
    		setToolTipText(tip);
    		setSelected(selectedDefault);
    		// The button listens to itself so it can refresh its border before the caller's
    		// listener runs.
    		addActionListener(this);
    		// Not focusable, so clicking the button does not take keyboard focus from the table,
    		// list or console.
    		setFocusable(false);
    		this.listener = listener;
    	}
		/**
		 * The constructor's setSelected call goes through this override, so the initial border
		 * already matches selectedDefault.
		 */
		@Override
		public void setSelected(boolean b) {
			super.setSelected(b);
			updateBorder();
		}
    	void updateBorder() {
    		if(isSelected()) {
    			setBorder(BorderFactory.createLoweredBevelBorder());
    			setBorderPainted(true);
    		} else {
    			setBorder(BorderFactory.createRaisedBevelBorder());
    			setBorderPainted(false);
    		}
    	}
		/**
		 * A mouse click changes the selection through the button model, not through setSelected.
		 * The border must be refreshed here or it would show the old state.
		 */
		@Override
		public void actionPerformed(ActionEvent evt) {
			updateBorder();
			listener.actionPerformed(evt);
		}
    }
    
    private GraphDebugger graphDebug;
    
    private JPanel monitorPanel;
    private JToolBar monitorButtonPanel;
    private JTreeTable monitorTable;
    private JButton monitorEnAllBtn;
    private JButton monitorDisAllBtn;
    private JButton monitorRemoveBtn;
    private JButton monitorRemoveAllBtn;
    private JButton monitorModifyBtn;
    private JButton monitorAddBtn;
    private JMenuItem monitorModifyItem;
    private JMenuItem monitorAddItem;
    private JMenuItem monitorRemoveItem;
    private JMenuItem monitorRemoveAllItem;
    private JMenuItem monitorEnAllItem;
    private JMenuItem monitorDisAllItem;
    private MonitorModel monitorModel;
    
    private JPanel commandHistoryPanel;
    private JToolBar commandHistoryButtonPanel;
    private JList commandHistory;
    private JButton commandExecuteBtn;
    private JButton clearHistoryBtn;
    private JMenuItem commandExecuteItem;
    private JMenuItem clearHistoryItem;
    private DefaultListModel commandHistoryModel;
    
    private JPanel consolePanel;
    private JToolBar consoleButtonPanel;
    private JTextPane console;
    private JCheckBox consoleAttachedBtn;
    private JCheckBox showConsoleBtn;
    private JButton clearConsoleBtn;
    private JCheckBoxMenuItem consoleAttachedItem;
    private JCheckBoxMenuItem showConsoleItem;
    private JMenuItem clearConsoleItem;

    @SuppressWarnings("serial")
	private void buildMonitorArea() {
        // Monitor private BUTTONS
        monitorPanel = new JPanel(new BorderLayout(0, 0));
        monitorButtonPanel = new JToolBar();
        monitorButtonPanel.setFloatable(false);
        monitorEnAllBtn = createJButton(new ImageIcon(GraphUtilities.getImage("checkall.gif")),
                "Enable all", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        enableAllMonitors();
                    }
                });
        monitorButtonPanel.add(monitorEnAllBtn);
        monitorDisAllBtn = createJButton(new ImageIcon(GraphUtilities.getImage("uncheckall.gif")),
                "Disable all", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        disableAllMonitors();
                    }
                });
        monitorButtonPanel.add(monitorDisAllBtn);
        monitorModifyBtn = createJButton(new ImageIcon(GraphUtilities.getImage("edit.gif")),
                "Modify", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        modifyMonitor();
                    }
                });
        monitorButtonPanel.add(monitorModifyBtn);
        monitorAddBtn = createJButton(new ImageIcon(GraphUtilities.getImage("add_item.gif")),
                "New", true, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        newMonitor();
                    }
                });
        monitorButtonPanel.add(monitorAddBtn);
        monitorRemoveBtn = createJButton(new ImageIcon(GraphUtilities.getImage("remove.gif")),
                "Remove", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        removeMonitor();
                    }
                });
        monitorButtonPanel.add(monitorRemoveBtn);
        monitorRemoveAllBtn = createJButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")),
                "Remove all", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        removeAllMonitors();
                    }
                });
        monitorButtonPanel.add(monitorRemoveAllBtn);
        monitorPanel.add(monitorButtonPanel, BorderLayout.NORTH);

        // Monitor private TABLE
        monitorModel = new MonitorModel(graphDebug);
        monitorTable = new JTreeTable(monitorModel);
        monitorTable.setDefaultEditor(String.class,
                GraphUtilities.getValueEditor(monitorTable));
        monitorTable.setRootVisible(false);
        monitorTable.setEnabled(true);
        monitorTable.setToolTipText("Type 'Canc' to remove the selected monitor");
        monitorTable.setFont(DebugPanel.monListFont);
        monitorTable.setBackground(DebugPanel.monListBackground);
        monitorTable.setForeground(DebugPanel.monListForeground);
        monitorTable.setSelectionBackground(DebugPanel.monListSelBackground);
        monitorTable.setSelectionForeground(DebugPanel.monListSelForeground);
        monitorTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        monitorTable.setRowSelectionAllowed(true);
        monitorTable.setFillsViewportHeight(true);
        
        monitorTable.setColumnSelectionAllowed(false);
        monitorTable.getTableHeader().setReorderingAllowed(false);
        
      // Column 0 is fixed at 35 pixels and cannot be resized.
      monitorTable.getColumnModel().getColumn(0).setPreferredWidth(35);
      monitorTable.getColumnModel().getColumn(0).setMaxWidth(35);
      monitorTable.getColumnModel().getColumn(0).setResizable(false);
        monitorPanel.add(createJScrollPane(monitorTable), BorderLayout.CENTER);
        // A negative saved width means there is no stored value, and the column keeps its default
        // width. Column 1 takes the name width and column 2 the value width.
        int width = Settings.getMonitorTableNameColumnWidth();
        if(width >= 0) {
        	monitorTable.getColumnModel().getColumn(1).setPreferredWidth(width);
        }
        width = Settings.getMonitorTableValueColumnWidth();
        if(width >= 0) {
        	monitorTable.getColumnModel().getColumn(2).setPreferredWidth(width);
        }
        monitorTable.getSelectionModel().addListSelectionListener(evt -> monitorTableSelectionChanged(monitorTable.getSelectedRowCount()));

        // Monitor private POPUP MENU
        final JPopupMenu monitorPopup = new JPopupMenu();
        monitorEnAllItem = new JMenuItem("Enable all", new ImageIcon(GraphUtilities.getImage("checkall.gif")));
        monitorEnAllItem.setEnabled(false);
        monitorEnAllItem.addActionListener(evt -> enableAllMonitors());
        monitorPopup.add(monitorEnAllItem);
        monitorDisAllItem = new JMenuItem("Disable all", new ImageIcon(GraphUtilities.getImage("uncheckall.gif")));
        monitorDisAllItem.setEnabled(false);
        monitorDisAllItem.addActionListener(evt -> disableAllMonitors());
        monitorPopup.add(monitorDisAllItem);
        monitorPopup.addSeparator();
        monitorModifyItem = new JMenuItem("Modify", new ImageIcon(GraphUtilities.getImage("edit.gif")));
        monitorModifyItem.setEnabled(false);
        monitorModifyItem.addActionListener(evt -> modifyMonitor());
        monitorPopup.add(monitorModifyItem);
        monitorAddItem = new JMenuItem("New", new ImageIcon(GraphUtilities.getImage("add_item.gif")));
        monitorAddItem.addActionListener(evt -> newMonitor());
        monitorPopup.add(monitorAddItem);
        monitorRemoveItem = new JMenuItem("Remove", new ImageIcon(GraphUtilities.getImage("remove.gif")));
        monitorRemoveItem.setEnabled(false);
        monitorRemoveItem.addActionListener(evt -> removeMonitor());
        monitorPopup.add(monitorRemoveItem);
        monitorRemoveAllItem = new JMenuItem("Remove all", new ImageIcon(GraphUtilities.getImage("removeall.gif")));
        monitorRemoveAllItem.setEnabled(false);
        monitorRemoveAllItem.addActionListener(evt -> removeAllMonitors());
        monitorPopup.add(monitorRemoveAllItem);

        // Monitor private KEY LISTENER
    	monitorTable.addKeyListener(IsguiUtility.keyPressedAdapter(ke -> {
    		// Delete is ignored while the debugger is processing, and also when no row is
    		// selected.
    		if(!graphDebug.isProcessing() && 
    				ke.getKeyCode() == KeyEvent.VK_DELETE && monitorTable.getSelectedRow() >= 0) {
    			removeMonitor();
    		}
    		// Every key, Delete included, is also passed to the shared command-line listener.
    		surrogateLineCommandListener.keyPressed(ke);
    	}));

        // Monitor private MOUSE LISTENER
        monitorTable.addMouseListener(new GraphUtilities.PopupMouseListener() {
            public void showPopup(MouseEvent mevt) {
                monitorPopup.show(monitorTable, mevt.getX(), mevt.getY());
            }
            
        });
    }

    // Create the command history private panel
    @SuppressWarnings("serial")
	private void buildCommandHistoryArea() {
        commandHistoryPanel = new JPanel(new BorderLayout(0, 0));
        
        // Command history BUTTONS
        commandHistoryButtonPanel = new JToolBar();
        commandHistoryButtonPanel.setFloatable(false);
        commandExecuteBtn = createJButton(new ImageIcon(GraphUtilities.getImage("execute.gif")),
                "Execute", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        // getSelectedValue() is null when nothing is selected. The line at 288
                        // keeps this button disabled in that case.
                        graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
                    }
                });
        commandHistoryButtonPanel.add(commandExecuteBtn);
        clearHistoryBtn = createJButton(new ImageIcon(GraphUtilities.getImage("removeall.gif")),
                "Clear history", false, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                    	clearCommandHistory();
                    }
                });
        commandHistoryButtonPanel.add(clearHistoryBtn);
        commandHistoryPanel.add(commandHistoryButtonPanel, BorderLayout.NORTH);
        
        // Command history LIST
        commandHistoryModel = new DefaultListModel<>();
        commandHistory = new JList<>(commandHistoryModel);
        commandHistory.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        commandHistory.setFont(DebugPanel.cmdHistoryFont);
        commandHistory.setBackground(DebugPanel.cmdHistoryBackground);
        commandHistory.setForeground(DebugPanel.cmdHistoryForeground);
        commandHistory.setSelectionBackground(DebugPanel.cmdHistorySelBackground);
        commandHistory.setSelectionForeground(DebugPanel.cmdHistorySelForeground);
        commandHistoryPanel.add(createJScrollPane(commandHistory), BorderLayout.CENTER);
        
        // commandExecuteItem is assigned only further down. This does not fail because the list is
        // still empty, so no selection event can fire before then.
        commandHistory.getSelectionModel().addListSelectionListener( evt -> {
            // Button and menu item are enabled only while a row is selected, so both Execute
            // actions always have a value to run.
            commandExecuteBtn.setEnabled(commandHistory.getSelectedIndex() >= 0);
            commandExecuteItem.setEnabled(commandHistory.getSelectedIndex() >= 0);
        });
        
        // Command history POPUP MENU
        final JPopupMenu commandHistoryPopup = new JPopupMenu();
        commandExecuteItem = new JMenuItem("Execute", new ImageIcon(GraphUtilities.getImage("execute.gif")));
        commandExecuteItem.setEnabled(false);
        commandExecuteItem.addActionListener(evt -> {
            graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
        });
        commandHistoryPopup.add(commandExecuteItem);
        clearHistoryItem = new JMenuItem("Clear history", new ImageIcon(GraphUtilities.getImage("removeall.gif")));
        // Starts disabled because the history is empty at this point.
        clearHistoryItem.setEnabled(false);
        clearHistoryItem.addActionListener(evt -> clearCommandHistory());
        commandHistoryPopup.add(clearHistoryItem);
        
        commandHistory.addMouseListener(new GraphUtilities.PopupMouseListener() {
            public void showPopup(MouseEvent mevt) {
                commandHistoryPopup.show(commandHistory, mevt.getX(), mevt.getY());
            }
            
            public void mouseClicked(MouseEvent evt) {
                // double click execute command
                if(evt.getClickCount() == 2 && commandHistory.getSelectedIndex() >= 0) {
                    graphDebug.executeCommand(commandHistory.getSelectedValue().toString());
                }
            }
        });

        commandHistory.addKeyListener(surrogateLineCommandListener);
    }
    
    /**
     * Does nothing when the requested state already matches Settings. Otherwise it redirects the
     * streams first and then stores the new state.
     */
    private void setRedirectStreams(boolean b) {
    	if(b != Settings.isConsoleAttached()) {
    		setRedirectStreams0(b);
    		Settings.setConsoleAttached(b);
    	}
    }
    /**
     * Applies the redirection without touching Settings, so updateConsoleButtons can re-sync from
     * Settings without writing it back.
     */
    private void setRedirectStreams0(boolean b) {
		// When debugging remotely, the remote side is told as well. Local streams are still
		// switched below in every case.
		if(graphDebug.getInvoker().isRemoteDebug()) {
			graphDebug.getInvoker().processCommand(new SetRedirectStreamsCommand(b));
		}
		// true sends System.out and System.err into this console. false restores the streams saved
		// in GraphUtilities.
		if(b) {
	        overwriteSysOut();
	        overwriteSysErr();
		} else {
	        GraphUtilities.setOut(GraphUtilities.systemOut);
	        GraphUtilities.setErr(GraphUtilities.systemErr);
		}
    }
    /**
     * Brings the toggle buttons and menu items back in line with Settings after Settings changes
     * elsewhere.
     */
    public void updateConsoleButtons() {
    	// Thin clients skip this. Their attach controls are disabled at 365 and 416.
    	if( graphDebug.isRemoteThinClient()) {
    		return;
    	}
    	boolean b = Settings.isConsoleAttached();
    	// Streams are re-applied only when the button disagrees with Settings, so a repeated call
    	// does not redirect again.
    	if(consoleAttachedBtn.isSelected() != b) {
    		consoleAttachedBtn.setSelected(b);
    		consoleAttachedItem.setSelected(b);
            setRedirectStreams0(b);
    	}
    	b = Settings.isShowConsole();
    	if(showConsoleBtn.isSelected() != b) {
    		showConsoleBtn.setSelected(b);
    		showConsoleItem.setSelected(b);
    	}
    }
    @SuppressWarnings("serial")
	private void buildConsoleArea() {
        consolePanel = new JPanel(new BorderLayout(0, 0));
        
        // Console BUTTONS
        consoleButtonPanel = new JToolBar();
        consoleButtonPanel.setFloatable(false);
    	consoleAttachedBtn = new ToggleImageButton("Attached", GraphUtilities.getImage("attached.gif"), 
    			ae -> setRedirectStreams(consoleAttachedBtn.isSelected()), Settings.isConsoleAttached());
        consoleButtonPanel.add(consoleAttachedBtn);
        consoleAttachedBtn.setEnabled(!graphDebug.isRemoteThinClient());
    	// Only stores the preference. insertUpdate reads it on each insertion.
    	showConsoleBtn = new ToggleImageButton("Show Console when the content changes", GraphUtilities.getImage("showconsole.png"), 
    			ae -> Settings.setShowConsole(showConsoleBtn.isSelected()), Settings.isShowConsole());
        consoleButtonPanel.add(showConsoleBtn);
        clearConsoleBtn = createJButton(new ImageIcon(GraphUtilities.getImage("clearconsole.png")),
                "Clear Console", true, new ActionListener() {
                    public void actionPerformed(ActionEvent evnt) {
                        console.setText("");
                    }
                });
        consoleButtonPanel.add(clearConsoleBtn);
        consolePanel.add(consoleButtonPanel, BorderLayout.NORTH);
        
        // Console TEXT AREA
        console = new JTextPane(); 
        console.setFont(DebugPanel.consoleFont);
        console.setBackground(DebugPanel.consoleBackground);
        console.setForeground(DebugPanel.consoleForeground);
        console.setSelectionColor(DebugPanel.consoleSelBackground);
        console.setSelectedTextColor(DebugPanel.consoleSelForeground);
        
        // The stderr style is the default style with only the foreground changed, so stderr text
        // keeps the console's other attributes.
        final Style def = StyleContext.getDefaultStyleContext().getStyle(StyleContext.DEFAULT_STYLE);
        final Style stderr = console.getStyledDocument().addStyle("stderr", def);
        StyleConstants.setForeground(stderr, DebugPanel.consoleStdErrForeground);

        // Read-only for the user. setText and document inserts from code still work.
        console.setEditable(false);
        console.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent e) {
			}
			// Any inserted text brings the console tab forward when the preference is on. Clearing
			// with setText("") inserts nothing, so clearing does not switch tabs.
			public void insertUpdate(DocumentEvent e) {
		    	if(Settings.isShowConsole()) {
		    		selectConsoleTab();
		    	}
			}
			public void changedUpdate(DocumentEvent e) {
			}
        });
        consolePanel.add(createJScrollPane(console), BorderLayout.CENTER);
        
        // Console POPUP MENU
        console.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(console) {
	        @Override
	        protected void fillPopup() {
	        	// The console items are added after the standard text-field items and a separator.
	        	super.fillPopup();
	        	popup.add(new JPopupMenu.Separator());
	            // Menu labels are taken from the button tooltips, so each button and its menu item
	            // show the same text.
	            consoleAttachedItem = new JCheckBoxMenuItem(consoleAttachedBtn.getToolTipText(), new ImageIcon(GraphUtilities.getImage("attached.gif")));
	        	consoleAttachedItem.setSelected(true);
	        	consoleAttachedItem.addActionListener(evt -> {
	        		boolean b = consoleAttachedItem.isSelected();
	        		setRedirectStreams(b);
	        	});
	        	consoleAttachedItem.setEnabled(!graphDebug.isRemoteThinClient());
	        	popup.add(consoleAttachedItem);
	        	showConsoleItem = new JCheckBoxMenuItem(showConsoleBtn.getToolTipText(), new ImageIcon(GraphUtilities.getImage("showconsole.png")));
	        	showConsoleItem.addActionListener(evt -> Settings.setShowConsole(showConsoleItem.isSelected()));
	        	popup.add(showConsoleItem);
	        	clearConsoleItem = new JMenuItem(clearConsoleBtn.getToolTipText(), new ImageIcon(GraphUtilities.getImage("clearconsole.png")));
	        	clearConsoleItem.addActionListener(evt -> console.setText(""));
	        	popup.add(clearConsoleItem);
	        }
        });

        // Console KEY LISTENER
        console.addKeyListener(surrogateLineCommandListener);
    }
}
