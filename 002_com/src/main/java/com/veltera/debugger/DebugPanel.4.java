package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.CallStackModel;
import com.veltera.debugger.dialogs.treetable.model.ThreadModel;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class DebugPanel extends JPanel {

	/**
	 * Holds a variable name found in the listing, together with its text without one trailing
	 * period.
	 */
	static class MyVarName {
		String varName;
		String origText;
		/**
		 * -1 means no listing line has been set.
		 */
		int lstLine = -1;
		int offs;

		MyVarName(String varName, String origText) {
			this.varName = varName;
			// Only one trailing period is dropped, so "WS-COUNT." becomes "WS-COUNT" but
			// "WS-COUNT.." becomes "WS-COUNT.". A null origText throws here.
			if (origText.endsWith(".")) {
				origText = origText.substring(0, origText.length() - 1);
			}
			this.origText = origText;
		}

	}
	/**
	 * Placeholder card that shows "<no information>" in the list's own colours and font.
	 */
	private static class NoInfoPanel extends JPanel {
		JLabel lbl;
		private static final long serialVersionUID = 123L;

		NoInfoPanel(Color back, Color fore, Font font) {
			super(new FlowLayout());
			setBackground(back);
			lbl = new JLabel("<no information>");
			lbl.setForeground(fore);
			add(lbl);
			lbl.setFont(font);
		}

		/**
		 * lbl is still null while the JPanel constructor runs and may set colours and font, so
		 * those calls go to the panel. Once the label exists, foreground and font go to the label
		 * only and the panel keeps its own.
		 */
		@Override
		public void setForeground(Color c) {
			if (lbl == null) {
				super.setForeground(c);
			} else {
				lbl.setForeground(c);
			}
		}

		@Override
		public void setFont(Font f) {
			if (lbl == null) {
				super.setFont(f);
			} else {
				lbl.setFont(f);
			}
		}

	}


	/**
	 * These static fonts and colours are read when the areas are built. Values assigned later do
	 * not reach tables or panels that already exist.
	 */
	private static Font perfStackFont;
	private static Color perfStackBackground;
	private static Color perfStackForeground;
	private static Color perfStackSelBackground;
	private static Color perfStackSelForeground;

	private static Font bpListFont;
	private static Color bpListBackground;
	private static Color bpListForeground;
	private static Color bpListSelBackground;
	private static Color bpListSelForeground;

	private static Font threadListFont;
	private static Color threadListBackground;
	private static Color threadListForeground;

	private GraphDebugger graphDebug;

	private TextFileObj tFileObj;
	JList previewArea; // listato programma
	private int selLine; // linea evidenziata in listato

	// pannello breakpoint
	private JPanel breakpointPanel;
	private JToolBar breakpointButtonPanel;
	private JTreeTable breakpointTable;
	private JButton breakpointEnAllBtn;
	private JButton breakpointDisAllBtn;
	private JButton breakpointModifyBtn;
	private JButton breakpointAddBtn;
	private JButton breakpointRemoveBtn;
	private JButton breakpointRemoveAllBtn;
	private JMenuItem breakpointModifyItem;
	private JMenuItem breakpointAddItem;
	private JMenuItem breakpointRemoveItem;
	private JMenuItem breakpointRemoveAllItem;
	private JMenuItem breakpointEnAllItem;
	private JMenuItem breakpointDisAllItem;
	private BreakpointModel breakpointModel;

	// pannello Program Stack
	private JTreeTable callStackTable;
	private JPanel callStackNoInfoPanel;
	private JPanel callStackPanel;
	private CardLayout callStackLayout = new CardLayout();
	private CallStackModel callStackModel;

	// pannello Threads
	private ThreadModel threadModel;
	private JTreeTable threadTable;
	private JPanel threadNoInfoPanel;
	private JPanel threadPanel;

	private CardLayout threadLayout = new CardLayout();

	// popup Menu del listato programma
	private JMenuItem listCopyItem;
	private JMenuItem displayOnLineItem;
	private JMenuItem currLineItem;
	private JMenuItem gotoItem;
	private JMenuItem contItem;
	private JMenuItem suspItem;
	private JMenuItem stepIntoItem;
	private JMenuItem stepOverItem;
	private JMenuItem runToItem;
	private JMenuItem runToNextPgmItem;
	private JMenuItem outParItem;
	private JMenuItem outProgItem;
	private JMenuItem jumpItem;
	private JMenuItem jumpOutItem;
	private JMenuItem jumpOutProgItem;
	private JMenuItem jumpNextItem;
	private JMenuItem toggleBrItem;
	private JMenuItem quickWatchItem;
	private JMenuItem refreshItem;
	private JPopupMenu listPopup; // popup menu del listato programma

	Point quickWatchPoint; // punto su cui viene attivato il Quick Watch

	/**
	 * Builds the listing popup. Each run-control item sends a fixed command word through
	 * graphDebug.setTextCommand, so a label can change but the word it sends must not.
	 */
	private void buildPopup() {
		listPopup = new JPopupMenu();

		listCopyItem = new JMenuItem("Copy");
		listCopyItem.addActionListener((ae) -> {
			copy();
		});
		listCopyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				InputEvent.CTRL_MASK));
		listPopup.add(listCopyItem);
		listPopup.addSeparator();

		currLineItem = new JMenuItem("Current line");
		currLineItem.addActionListener((ae) -> {
			selectCurrentLine();
		});
		listPopup.add(currLineItem);

		gotoItem = new JMenuItem("Go to");
		gotoItem.addActionListener((ae) -> {
			graphDebug.showGotoDialog();
		});
		listPopup.add(gotoItem);
		listPopup.addSeparator();

		// Continue and the run-control items after it start disabled. Only Copy, Current line, Go
		// to, Toggle breakpoint, Display variables and Refresh stay outside that group, and
		// Refresh starts disabled too.
		contItem = new JMenuItem("Continue", new ImageIcon(GraphUtilities
				.getImage("continue.gif")));
		contItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("continue");
		});
		listPopup.add(contItem);
		contItem.setEnabled(false);

		suspItem = new JMenuItem("Pause", new ImageIcon(GraphUtilities
				.getImage("suspend.gif")));
		suspItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("pause");
		});
		listPopup.add(suspItem);
		suspItem.setEnabled(false);

		stepIntoItem = new JMenuItem("Step into", new ImageIcon(GraphUtilities
				.getImage("stepinto.gif")));
		stepIntoItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("step");
		});
		listPopup.add(stepIntoItem);
		stepIntoItem.setEnabled(false);

		stepOverItem = new JMenuItem("Step over", new ImageIcon(GraphUtilities
				.getImage("stepover.gif")));
		// Step over is sent as "next", and Step into as "step".
		stepOverItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("next");
		});
		listPopup.add(stepOverItem);
		stepOverItem.setEnabled(false);

		outParItem = new JMenuItem("Step out paragraph",
				new ImageIcon(GraphUtilities.getImage("stepout.gif")));
		outParItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("outpar");
		});
		listPopup.add(outParItem);
		outParItem.setEnabled(false);

		outProgItem = new JMenuItem("Step out program", new ImageIcon(
				GraphUtilities.getImage("stepoutprog.gif")));
		outProgItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("outprog");
		});
		listPopup.add(outProgItem);
		outProgItem.setEnabled(false);

		runToItem = new JMenuItem("Run to selected line", new ImageIcon(
				GraphUtilities.getImage("runtilcurs.gif")));
		runToItem.addActionListener((ae) -> {
			// Runs to the highlighted line selLine in the file currently shown.
			graphDebug.runToSelectedLine(selLine, tFileObj.tf);
		});
		listPopup.add(runToItem);
		runToItem.setEnabled(false);

		runToNextPgmItem = new JMenuItem("Run to next program", new ImageIcon(
				GraphUtilities.getImage("runtilpgm.gif")));
		runToNextPgmItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("prog");
		});
		listPopup.add(runToNextPgmItem);
		runToNextPgmItem.setEnabled(false);

		jumpNextItem = new JMenuItem("Jump next statement", new ImageIcon(
				GraphUtilities.getImage("jumpover.gif")));
		jumpNextItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("jump -next");
		});
		listPopup.add(jumpNextItem);
		jumpNextItem.setEnabled(false);

		jumpOutItem = new JMenuItem("Jump out paragraph", new ImageIcon(
				GraphUtilities.getImage("jumpout.gif")));
		jumpOutItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("jump -outpar");
		});
		listPopup.add(jumpOutItem);
		jumpOutItem.setEnabled(false);

		jumpOutProgItem = new JMenuItem("Jump out program", new ImageIcon(
				GraphUtilities.getImage("jumpoutprog.gif")));
		jumpOutProgItem.addActionListener((ae) -> {
			graphDebug.setTextCommand("jump -outprog");
		});
		listPopup.add(jumpOutProgItem);
		jumpOutProgItem.setEnabled(false);

		jumpItem = new JMenuItem("Jump to selected line", new ImageIcon(
				GraphUtilities.getImage("jump.gif")));
		jumpItem.addActionListener((ae) -> {
			jumpToSelectedLine();
		});
		listPopup.add(jumpItem);
		jumpItem.setEnabled(false);
		listPopup.addSeparator();

		toggleBrItem = new JMenuItem("Toggle breakpoint");
		toggleBrItem.addActionListener((ae) -> {
			if (quickWatchPoint != null) {
				// quickWatchPoint is the point where the popup was opened. locationToIndex gives
				// -1 for an empty list, and the toggle is then skipped.
				int x = previewArea.locationToIndex(quickWatchPoint);
				if (x >= 0) {
					graphDebug.toggleBreakpoint(x, tFileObj.tf, isBreakpoint(x));
				}
			}
		});
		listPopup.add(toggleBrItem);
		listPopup.addSeparator();

		displayOnLineItem = new JMenuItem("Display variables on selected line",
				KeyEvent.VK_Y);
		// JPopupMenu.add returns the same item, so the listener is attached to displayOnLineItem.
		listPopup.add(displayOnLineItem)
				.addActionListener((ae) -> {
					displayVarsOnSelLine();
				});
		displayOnLineItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2,
				0));
		listPopup.addSeparator();

		quickWatchItem = new JMenuItem("Quick watch");
		quickWatchItem.addActionListener((ae) -> {
			// With no variable under the point, the dialog gets null.
			MyVarName target = getVarName();
			graphDebug.showQuickWatchDialog(target != null ? target.varName
					: null);
		});
		listPopup.add(quickWatchItem);
		quickWatchItem.setEnabled(false);

		refreshItem = new JMenuItem("Refresh Variables Area");
		refreshItem.setEnabled(false);
		refreshItem.addActionListener((ae) -> {
			refreshVariables();
		});
		listPopup.add(refreshItem);
	}

	private void buildThreadArea() {
		// CardLayout shows the first card added, so the no-information panel is visible until the
		// layout switches to "THREAD-LIST".
		threadPanel = new JPanel(threadLayout);
		threadNoInfoPanel = new NoInfoPanel(threadListBackground,
				threadListForeground, threadListFont);
		threadPanel.add(threadNoInfoPanel, "EMPTY-PANEL");

		threadModel = new ThreadModel(graphDebug);
		threadTable = new JTreeTable(threadModel);
		threadTable.setRootVisible(false);
		threadTable.setEnabled(true);
        
		threadTable.setFont(threadListFont);
		threadTable.setBackground(threadListBackground);
		threadTable.setForeground(threadListForeground);
		
		threadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		threadTable.setRowSelectionAllowed(true);
		threadTable.setFillsViewportHeight(true);
		threadTable.setColumnSelectionAllowed(false);
		threadTable.getTableHeader().setReorderingAllowed(false);
		// Column 0 is held at 35 pixels and cannot be resized. The same holds for the breakpoint
		// table.
		threadTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		threadTable.getColumnModel().getColumn(0).setMaxWidth(35);
		threadTable.getColumnModel().getColumn(0).setResizable(false);
		threadTable.addKeyListener(surrogateLineCommandListener);

		// A negative stored width keeps the table's default width. Columns 1 to 3 must exist in
		// the thread model.
		int nameWidth = Settings.getThreadTableNameColumnWidth();
		if (nameWidth >= 0) {
		    threadTable.getColumnModel().getColumn(1).setPreferredWidth(
                nameWidth);
		}
        int paragraphWidth = Settings.getThreadTableParagraphColumnWidth();
		if (paragraphWidth >= 0) {
		    threadTable.getColumnModel().getColumn(2).setPreferredWidth(
		        paragraphWidth);
        }
        int pgmWidth = Settings.getThreadTableProgramColumnWidth();
		if (pgmWidth >= 0) {
		    threadTable.getColumnModel().getColumn(3).setPreferredWidth(
		        pgmWidth);
        }
        threadPanel.add(createJScrollPane(threadTable), "THREAD-LIST");
	}

	/**
	 * The scroll bars do not take focus, so keyboard focus moves straight to the wrapped
	 * component.
	 */
	private static JScrollPane createJScrollPane(JComponent comp) {
		JScrollPane ret = new JScrollPane(comp);
		ret.getVerticalScrollBar().setFocusable(false);
		ret.getHorizontalScrollBar().setFocusable(false);
		return ret;
	}

	private void buildCallStackArea() {
		callStackModel = new CallStackModel(graphDebug);
		callStackTable = new JTreeTable(callStackModel);
		callStackTable.setRootVisible(false);
		callStackTable.setToolTipText("Double click to go to paragraph line");
		callStackTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		callStackTable.setRowSelectionAllowed(true);
		callStackTable.setFillsViewportHeight(true);
		callStackTable.setColumnSelectionAllowed(false);
		callStackTable.getTableHeader().setReorderingAllowed(false);

		int paragraphWidth = Settings.getCallStackTableParagraphColumnWidth();
		if (paragraphWidth >= 0) {
		    callStackTable.getColumnModel().getColumn(0).setPreferredWidth(
		        paragraphWidth);
		}
		int locationWidth = Settings.getCallStackTableLocationColumnWidth();
		if (locationWidth >= 0) {
		    callStackTable.getColumnModel().getColumn(1).setPreferredWidth(
                locationWidth);
        }
        int progWidth = Settings.getCallStackTableProgramColumnWidth();
		if (progWidth >= 0) {
		    callStackTable.getColumnModel().getColumn(2).setPreferredWidth(
                progWidth);
        }
		callStackTable.addKeyListener(surrogateLineCommandListener);
		// A single click only selects a row. A double click opens the frame's line.
		callStackTable.addMouseListener(IsguiUtility.mouseClickedAdapter(
		    e -> {
		        if (e.getClickCount() == 2) {
		            // getSelectedRow is -1 when nothing is selected, so item may be null and is
		            // checked before use.
		            ParagraphObject item = (ParagraphObject) callStackModel
		                .elementAt(callStackTable.getSelectedRow());
		            if (item != null) {
		                // When the frame belongs to a program other than the one shown, that
		                // program's source is loaded first, so the goTo below addresses the right
		                // listing.
		                if (
		                    !tFileObj.tf.getClassName().equals(item.getProgName())
		                        ) {
		                    // carica la sorgente del pgm indicato in callstack
		                    LocalDebugInfo dbi = graphDebug.getInvoker()
		                        .getInfo(item.getProgName(),
		                            graphDebug.isProcessing(), true);
		                    if (dbi != null) {
		                        String filePath;
		                        if (dbi.getSourcefile() != null) {
		                            filePath = getRealPath(dbi.getSourcefile());
		                        } else {
		                            // Without a source file name, the listing is loaded with an
		                            // empty path.
		                            filePath = "";
		                        }
		                        load(dbi, new Filename(filePath),
		                            dbi.getTimestamp(), true);
		                    }
		                }
		                ParagraphObject lineCmd = null;
		                int row = -1;
		                // The last entry of the call stack model is taken as lineCmd. With an
		                // empty model, lineCmd stays null and row stays -1.
		                int lineCmdCol = callStackModel.size() - 1;
		                if (lineCmdCol >= 0) {
		                    lineCmd = (ParagraphObject) callStackModel
		                        .elementAt(lineCmdCol);
		                    // For another frame of the same program as lineCmd, lineCmd's line is
		                    // passed to goTo as row. Clicking lineCmd itself, or a frame of
		                    // another program, leaves row at -1.
		                    if (item != lineCmd && item.getProgName().equals(
		                        lineCmd.getProgName())) {
		                        row = lineCmd.getLine();
		                    }
		                }
		                // The fourth argument is true only when the clicked entry is lineCmd
		                // itself, compared by identity.
		                goTo(item.getLine(), null, item.getFileIndex(),
		                    item == lineCmd, row);
		            }
		        }
		    }));
		callStackTable.setFont(perfStackFont);
		callStackTable.setBackground(perfStackBackground);
		callStackTable.setForeground(perfStackForeground);
		callStackTable.setSelectionBackground(perfStackSelBackground);
		callStackTable.setSelectionForeground(perfStackSelForeground);
		callStackTable.getSelectionModel().setSelectionMode(
			ListSelectionModel.SINGLE_SELECTION);

		// "EMPTY-PANEL" is added first, so it is shown until the layout switches to
		// "CALL-STACK-LIST".
		callStackPanel = new JPanel(callStackLayout);
		callStackNoInfoPanel = new NoInfoPanel(perfStackBackground,
				perfStackForeground, perfStackFont);
		callStackPanel.add(callStackNoInfoPanel, "EMPTY-PANEL");
		callStackPanel.add(createJScrollPane(callStackTable), "CALL-STACK-LIST");
	}

	private void buildBreakpointArea() {
		breakpointModel = new BreakpointModel(graphDebug);
		breakpointPanel = new JPanel(new BorderLayout(0, 0));

		breakpointButtonPanel = new JToolBar();
		breakpointButtonPanel.setFloatable(false);

		breakpointEnAllBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("checkall.gif")), "Enable all", false, (ae) -> {
				enableAllBreakpoints();
			});
		breakpointButtonPanel.add(breakpointEnAllBtn);

		breakpointDisAllBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("uncheckall.gif")), "Disable all", false, (ae) -> {
				disableAllBreakpoints();
			});
		breakpointButtonPanel.add(breakpointDisAllBtn);

		breakpointModifyBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("edit.gif")), "Modify", false, (ae) -> {
				modifyBreakpoint();
			});
		breakpointButtonPanel.add(breakpointModifyBtn);

		breakpointAddBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("add_item.gif")), "New", true, (ae) -> {
				newBreakpoint();
			});
		breakpointButtonPanel.add(breakpointAddBtn);

		breakpointRemoveBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("remove.gif")), "Remove", false, (ae) -> {
				removeBreakpoint();
			});
		breakpointButtonPanel.add(breakpointRemoveBtn);

		breakpointRemoveAllBtn = createJButton(new ImageIcon(GraphUtilities
			.getImage("removeall.gif")), "Remove all", false, (ae) -> {
				removeAllBreakpoints();
			});
		breakpointButtonPanel.add(breakpointRemoveAllBtn);

		breakpointPanel.add(breakpointButtonPanel, BorderLayout.NORTH);

		breakpointTable = new JTreeTable(breakpointModel);
		breakpointTable.setRootVisible(false);
		breakpointTable.setToolTipText(
			"Type 'Canc' to" + " remove the selected breakpoint");

		breakpointTable.setFont(bpListFont);
		breakpointTable.setBackground(bpListBackground);
		breakpointTable.setForeground(bpListForeground);
		breakpointTable.setSelectionBackground(bpListSelBackground);
		breakpointTable.setSelectionForeground(bpListSelForeground);
		breakpointTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		breakpointTable.setRowSelectionAllowed(true);
		breakpointTable.setFillsViewportHeight(true);
		breakpointTable.setColumnSelectionAllowed(false);
		breakpointTable.getTableHeader().setReorderingAllowed(false);
		breakpointTable.getColumnModel().getColumn(0).setPreferredWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setMaxWidth(35);
		breakpointTable.getColumnModel().getColumn(0).setResizable(false);

		breakpointPanel.add(createJScrollPane(breakpointTable),
			BorderLayout.CENTER);

		JPopupMenu breakMenu = new JPopupMenu();

		breakpointEnAllItem = new JMenuItem("Enable all", new ImageIcon(
			GraphUtilities.getImage("checkall.gif")));
		breakpointEnAllItem.setEnabled(false);
		breakpointEnAllItem.addActionListener((ae) -> {
			enableAllBreakpoints();
		});
		breakMenu.add(breakpointEnAllItem);

		breakpointDisAllItem = new JMenuItem("Disable all", new ImageIcon(
			GraphUtilities.getImage("uncheckall.gif")));
		breakpointDisAllItem.setEnabled(false);
		breakpointDisAllItem.addActionListener((ae) -> {
			disableAllBreakpoints();
		});
		breakMenu.add(breakpointDisAllItem);

		breakMenu.addSeparator();

		breakpointModifyItem = new JMenuItem("Modify", new ImageIcon(
			GraphUtilities.getImage("edit.gif")));
		breakpointModifyItem.setEnabled(false);
		breakpointModifyItem.addActionListener((ae) -> {
			modifyBreakpoint();
		});
		breakMenu.add(breakpointModifyItem);

		breakpointAddItem = new JMenuItem("New", new ImageIcon(
			GraphUtilities.getImage("add_item.gif")));
		breakpointAddItem.addActionListener((ae) -> {
			newBreakpoint();
		});
		breakMenu.add(breakpointAddItem);

		breakpointRemoveItem = new JMenuItem("Remove", new ImageIcon(
			GraphUtilities.getImage("remove.gif")));
		breakpointRemoveItem.setEnabled(false);
		breakpointRemoveItem.addActionListener((ae) -> {
			removeBreakpoint();
		});
		breakMenu.add(breakpointRemoveItem);

		breakpointRemoveAllItem = new JMenuItem("Remove all", new ImageIcon(
			GraphUtilities.getImage("removeall.gif")));
		breakpointRemoveAllItem.setEnabled(false);
		breakpointRemoveAllItem.addActionListener((ae) -> {
			removeAllBreakpoints();
		});
		breakMenu.add(breakpointRemoveAllItem);

		breakpointTable.addKeyListener(IsguiUtility.keyPressedAdapter(e -> {
			// Delete removes only when a row is selected. Otherwise nothing is removed.
			if (e.getKeyCode() == KeyEvent.VK_DELETE) {
				if (breakpointTable.getSelectedRowCount() > 0) {
					removeBreakpoint();
				}
			}
			// Every key, Delete included, is also passed to surrogateLineCommandListener, so line
			// commands still work while the breakpoint table has focus.
			surrogateLineCommandListener.keyPressed(e);
		}));

		// A double click opens the breakpoint's line, loading its program's source first when
		// another program is shown. The popup is shown where the mouse was pressed.
		breakpointTable.addMouseListener(new GraphUtilities.PopupMouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {
					Breakpoint item = (Breakpoint) breakpointModel
						.elementAt(breakpointTable.getSelectedRow());
					if (item != null) {
						if (!tFileObj.tf.getClassName().equals(item
							.getProgram())) {
							// carica la sorgente del pgm del breakpoint
							LocalDebugInfo dbi = graphDebug.getInvoker()
								.getInfo(item.getProgram(),
									graphDebug.isProcessing(), true);
							if (dbi != null) {
								String filePath;
								if (dbi.getSourcefile() != null) {
									filePath = getRealPath(dbi
										.getSourcefile());
								} else {
									filePath = "";
								}
								load(dbi, new Filename(filePath), dbi
									.getTimestamp(), true);
							} else {
								load(null, new Filename(item.getFile()), 0,
									false);
							}
						}
						goTo(item.getLine(), null, item.getFileIndex());
					}
				}
			}

			@Override
			public void showPopup(MouseEvent e) {
				breakMenu.show(breakpointTable, e.getX(), e.getY());
			}
		});

		// The selected row count is reported on every selection change, 0 included.
		breakpointTable.getSelectionModel().addListSelectionListener(
			(e) -> breakpointTableSelectionChanged(breakpointTable
				.getSelectedRowCount()));

	}

}
