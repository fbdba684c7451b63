package com.veltera.debugger;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.StyleConstants;

@SuppressWarnings({"unchecked","rawtypes"})
public class DebugPanel extends JPanel {
    
    // Breakpoint and current line images
	private static Image breakpointImage;
	private static Image currlineImage;
	private static Image disbreakpointImage;
	private static Image expandCopyImage;
	private static Image collapseCopyImage;
	
	private static  Font consoleFont;
	private static Color consoleBackground;
	private static Color consoleForeground;
	private static Color consoleStdErrForeground;
	private static Color consoleSelBackground;
	private static  Color consoleSelForeground;

    private static Font outputFont;
    private static Color outputBackground;
    private static  Color outputForeground;
    private static Color outputSelBackground;
    private static  Color outputSelForeground;
    
    private static Font inputFont;
    private static Color inputBackground;
    private static Color inputForeground;
    private static Color inputSelBackground;
    private static  Color inputSelForeground;

	private static final Dimension BTN_SIZE =new Dimension(25,25);
    
    // Each setter stores the value in a static field shared by all panels and applies it to this
    // panel's component at once.
    public void setOutputFont(Font font) {
        outputFont=font;
        textOutput.setFont(font);
    }
    
    public void setOutputBackground(Color color) {
        outputBackground=color;
        textOutput.setBackground(color);
    }
    
    public void setOutputForeground(Color color) {
        outputForeground=color;
        textOutput.setForeground(color);
        // The caret takes the text colour so it stays visible on the chosen background.
        textOutput.setCaretColor(color);
    }
    
    public void setOutputSelBackground(Color color) {
        outputSelBackground=color;
        textOutput.setSelectionColor(color);
    }
    
    public void setOutputSelForeground(Color color) {
        outputSelForeground=color;
        textOutput.setSelectedTextColor(color);
    }
    
    public void setConsoleFont(Font font) {
        consoleFont=font;
        console.setFont(font);
    }
    
    public void setConsoleBackground(Color color) {
        consoleBackground=color;
        console.setBackground(color);
    }
    
    public void setConsoleForeground(Color color) {
        consoleForeground=color;
        console.setForeground(color);
        console.setCaretColor(color);
    }
    
    public void setConsoleSelBackground(Color color) {
        consoleSelBackground=color;
        console.setSelectionColor(color);
    }
    
    public void setConsoleSelForeground(Color color) {
        consoleSelForeground=color;
        console.setSelectedTextColor(color);
    }
    
    public void setConsoleStdErrForeground(Color color) {
        consoleStdErrForeground=color;
        // Standard-error text is coloured through the console document's "stderr" style rather
        // than a component property.
        StyleConstants.setForeground(
                console.getStyledDocument().getStyle("stderr"), color);
    }
    
    public void setInputFont(Font font) {
        inputFont=font;
        lineCommand.setFont(font);
    }
    
    public void setInputBackground(Color color) {
        inputBackground=color;
        lineCommand.setBackground(color);
    }
    
    public void setInputForeground(Color color) {
        inputForeground=color;
        lineCommand.setForeground(color);
        lineCommand.setCaretColor(color);
    }
    
    public void setInputSelBackground(Color color) {
        inputSelBackground=color;
        lineCommand.setSelectionColor(color);
    }
    
    public void setInputSelForeground(Color color) {
        inputSelForeground=color;
        lineCommand.setSelectedTextColor(color);
    }
    
    @Override
	public void setVisible(boolean b) {
        super.setVisible(b);
        if (b) {
            // Divider locations are applied only after super.setVisible, because the proportional
            // setDividerLocation(double) calls use the pane's current size. A negative saved value
            // means none was stored, so a ratio is used instead.
            int mainSplitPaneLeft = Settings.getMainSplitPaneDividerLocation();
            if (mainSplitPaneLeft >= 0) {
                mainSplitPane.setDividerLocation(mainSplitPaneLeft);
            } else {
                mainSplitPane.setDividerLocation(0.75);
            }
            int outputAreaSplitPaneLeft = Settings.getOutputSplitPaneDividerLocation();
            if (outputAreaSplitPaneLeft >= 0)
            {
                bottomSplitPane.setDividerLocation(outputAreaSplitPaneLeft);
            } else {
                bottomSplitPane.setDividerLocation(0.7f);
            }
            openVariablesArea();

            // Runs after openVariablesArea, so the location that method stored is replaced by -1
            // each time the panel is shown.
            topSplitPaneDividerLocation = -1;
        }
    }
    
    
    // The top split pane's enabled state doubles as the "variables area open" flag;
    // openVariablesArea sets it to true.
    private boolean isVariablesAreaOpen()
    {
    	return topSplitPane.isEnabled();
    }
    
	private void openVariablesArea() {
		// Any current right component is removed first so that variableTabbedPane is the only one
		// on that side.
		if (topSplitPane.getRightComponent() != null)
			topSplitPane.remove(topSplitPane.getRightComponent());
	    topSplitPane.setRightComponent(variableTabbedPane);
	    topSplitPane.setEnabled(true);
	    topSplitPane.setOneTouchExpandable(true);
		int sourceAreaSplitPaneLeft = Settings.getSourceSplitPaneDividerLocation();
        // A saved location is used only if it is strictly between 0 and the pane's current
        // maximum; anything else falls back to 75%.
        if (sourceAreaSplitPaneLeft > 0 && sourceAreaSplitPaneLeft < topSplitPane.getMaximumDividerLocation())
            topSplitPane.setDividerLocation(sourceAreaSplitPaneLeft);
        else
            topSplitPane.setDividerLocation(0.75);

        topSplitPaneDividerLocation = topSplitPane.getDividerLocation();

        // Deferred to a later event so the top pane's new divider has been laid out and
        // varSplitPane has its size. Its maximum location and the 0.5 ratio both depend on that
        // size.
        SwingUtilities.invokeLater(() -> {
            int variableAreaSplitPaneUp = Settings.getVariableSplitPaneDividerLocation();
            if (variableAreaSplitPaneUp > 0 && variableAreaSplitPaneUp < varSplitPane.getMaximumDividerLocation()) {
                varSplitPane.setDividerLocation(variableAreaSplitPaneUp);
            } else {
                varSplitPane.setDividerLocation(0.5);
            }

            // The location stored is the one read back from the pane, not the saved setting.
            varSplitPaneDividerLocation = varSplitPane.getDividerLocation();
        });
    }
    
    protected void selectBreakpointsTab()
    {
    	int tabIndex;
    	// indexOfTab returns -1 when no tab has exactly this title, and then the selection is left
    	// unchanged. The titles must match the tab titles character for character.
    	if ((tabIndex = bottomRightTabbedPane.indexOfTab("Breakpoints")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectThreadsTab()
    {
    	int tabIndex;
    	if ((tabIndex= bottomRightTabbedPane.indexOfTab("Threads")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectMonitorsTab()
    {
    	int tabIndex;
    	if ((tabIndex= bottomRightTabbedPane.indexOfTab("Monitors")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectPerformStackTab()
    {
    	int tabIndex;
    	if ((tabIndex= bottomRightTabbedPane.indexOfTab("Perform stack")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }
    
    protected void selectConsoleTab()
    {
    	int tabIndex;
    	if ((tabIndex = bottomRightTabbedPane.indexOfTab("Console")) >= 0)
    		bottomRightTabbedPane.setSelectedIndex(tabIndex);
    }

    // A check box drawn as a toolbar toggle: a lowered bevel shows the selected state, and no
    // border is painted when it is not selected.
    private static class ToggleImageButton extends JCheckBox implements ActionListener {

        private static final long serialVersionUID = 1L;
        ActionListener listener;
        
        ToggleImageButton(String tooltip, Image icon, ActionListener listener, boolean selected) {
            super(new ImageIcon(icon));
            setToolTipText(tooltip);
            setSelected(selected);
            addActionListener(this);
            setFocusable(false);
            this.listener=listener;
        }
        
        /**
         * Overridden so that changes made in code also keep the border in step with the state.
         */
        public void setSelected(boolean selected) {
            super.setSelected(selected);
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
        
        /**
         * The border is updated before the wrapped listener runs, so that listener sees the new
         * look and may restyle it again.
         */
        public void actionPerformed(ActionEvent e) {
            updateBorder();
            listener.actionPerformed(e);
        }
    };

    private static JButton createJButton(ImageIcon icon, String tooltip, boolean enabled, ActionListener listener) {
        JButton but = new JButton(icon);
        // Toolbar buttons never take focus, so clicking them leaves keyboard focus where it was.
        but.setFocusable(false);
        but.addActionListener(listener);
        but.setToolTipText(tooltip);
        but.setEnabled(enabled);
        return but;
    }

    private JLabel warnLbl = new JLabel();
    private JSpinner autoStepDelay;

    private JComboBox fileChooser = new JComboBox() {
        private static final long serialVersionUID = 123L;
        {
            // A non-null tooltip registers the combo with the tooltip manager. Without it, the
            // override below, which shows the full selected name, would never be consulted.
            setToolTipText("");
        }
        public String getToolTipText(MouseEvent event) {
            Object item=getSelectedItem();
            if (item!=null) {
                return item.toString();
            }
            return null;
        }
    };

    private JSplitPane topSplitPane;

    private int topSplitPaneDividerLocation;

    private int varSplitPaneDividerLocation;

    private void buildToolBar() {
        toolbar = new JToolBar();
        // Custom layout: memoryView keeps its preferred width at the left, btnToolbar its
        // preferred width at the right, and fileChooser fills the gap with 3 px between parts.
        // When the gap is under 180 px the combo still gets 180 and btnToolbar is narrowed and
        // pushed right by the shortfall.
        toolbar.setLayout(new BorderLayout(3,0) {
        	@Override
			public void layoutContainer(Container target) {
                // Held for the whole pass, as layout managers do, so the component tree cannot
                // change while bounds are being computed.
                synchronized (toolbar.getTreeLock()) {
                    Dimension size = toolbar.getSize();
                    Insets insets = toolbar.getInsets();
                    int top = insets.top;
                    int bottom = size.height - insets.bottom;
                    int left = insets.left;
                    int right = size.width - insets.right;


                    Component c = btnToolbar;
                    // Each part is stretched to the full inner height of the toolbar; only its
                    // width comes from the preferred size.
                    c.setSize(c.getSize().width, bottom - top);
                    Dimension d = c.getPreferredSize();
                    Rectangle c1Rect = new Rectangle(right - d.width, top, d.width, bottom - top);
                    right-= d.width+3;
                    c = memoryView;
                    c.setSize(c.getSize().width, bottom - top);
                    d = c.getPreferredSize();
                    c.setBounds(left, top, d.width, bottom - top);
                    left += d.width+3;
                    c = fileChooser;
                    int cWidth=right-left;
                    int cLeft=left;
                    // Example: toolbar 600 wide, no insets, memoryView 100, btnToolbar 500. Then
                    // right = 97, left = 103 and cWidth = -6, so space = -186. The combo gets 180
                    // (103 to 283), and btnToolbar moves to x = 286 with width 314.
                    int space=cWidth-180;
                    if (space<0) {
                        cWidth+=-space;
                        c1Rect.width+=space;
                        c1Rect.x+=-space;
                    }
                    btnToolbar.setBounds(c1Rect);
                    c.setBounds(cLeft, top, cWidth, bottom - top);
                }
            }
        });

    	
        ImageIcon IMG_START;
        if (graphDebug.isRemote())
            IMG_START = new ImageIcon(GraphUtilities.getImage("connect.gif"));
        else
            IMG_START = new ImageIcon(GraphUtilities.getImage("rundebug.gif"));

        ImageIcon IMG_CONTINUE = new ImageIcon(GraphUtilities.getImage("continue.gif"));
        ImageIcon IMG_PAUSE = new ImageIcon(GraphUtilities.getImage("suspend.gif"));
        ImageIcon IMG_STEPOVER = new ImageIcon(GraphUtilities.getImage("stepover.gif"));
        ImageIcon IMG_STEPINTO = new ImageIcon(GraphUtilities.getImage("stepinto.gif"));
        ImageIcon IMG_STEPOUT = new ImageIcon(GraphUtilities.getImage("stepout.gif"));
        ImageIcon IMG_STEPOUTPROG = new ImageIcon(GraphUtilities.getImage("stepoutprog.gif"));
        ImageIcon IMG_RUNTILCURS = new ImageIcon(GraphUtilities.getImage("runtilcurs.gif"));
        ImageIcon IMG_RUNTILPGM = new ImageIcon(GraphUtilities.getImage("runtilpgm.gif"));
        
        ImageIcon IMG_JUMP = new ImageIcon(GraphUtilities.getImage("jump.gif"));
        ImageIcon IMG_JUMPOUT = new ImageIcon(GraphUtilities.getImage("jumpout.gif"));
        ImageIcon IMG_JUMPNEXT = new ImageIcon(GraphUtilities.getImage("jumpover.gif"));
        ImageIcon IMG_JUMPOUTPROG = new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif"));
        ImageIcon IMG_GOTO = new ImageIcon(GraphUtilities.getImage("gotocurrline.gif"));

        ImageIcon IMG_DISCONNECT;
        if (graphDebug.isRemote())
            IMG_DISCONNECT = new ImageIcon(GraphUtilities.getImage("disconnect.gif"));
        else
            IMG_DISCONNECT = new ImageIcon(GraphUtilities.getImage("stop.gif"));
        ImageIcon IMG_FIND = new ImageIcon(GraphUtilities.getImage("find.gif"));
        ImageIcon IMG_FINDAGAIN = new ImageIcon(GraphUtilities.getImage("find_repeat.gif"));
        
        breakpointImage = GraphUtilities.getImage("breakpoint.gif");
        // The disabled breakpoint mark is a grayed copy of the breakpoint image. These images are
        // static, so every call replaces them for all panels.
        disbreakpointImage = GrayFilter.createDisabledImage(breakpointImage);
        currlineImage = GraphUtilities.getImage("currline.gif");
        expandCopyImage = GraphUtilities.getImage("expand.gif");
        collapseCopyImage = GraphUtilities.getImage("collapse.gif");

        MediaTracker mediaTracker = new MediaTracker(this);
        mediaTracker.addImage(breakpointImage, 0);
        mediaTracker.addImage(disbreakpointImage, 1);
        mediaTracker.addImage(currlineImage, 2);
        mediaTracker.addImage(collapseCopyImage, 3);
        mediaTracker.addImage(expandCopyImage, 4);
        try {
            // Blocks until all five images are loaded, so their sizes are known before anything
            // paints them. On interrupt the flag is restored and loading is not awaited further.
            mediaTracker.waitForAll();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        
        // This is a global UI default. It must be set before the progress bar is created, because
        // defaults are read when its UI is installed.
        UIManager.put("ProgressBar.selectionForeground",Color.blue);
        memoryView=new JProgressBar();
        memoryView.setPreferredSize(new Dimension(100,23));
        memoryView.setOrientation(JProgressBar.HORIZONTAL);
        memoryView.setMinimum(0);
        // A range of 0 to 1 with value 0 leaves the bar empty until real memory figures arrive. It
        // starts disabled.
        memoryView.setMaximum(1);
        memoryView.setBackground(Color.white);
        memoryView.setForeground(Color.green);
        memoryView.setValue(0);
        memoryView.setString("");
        memoryView.setToolTipText("Click to force garbage collector");
        memoryView.setStringPainted(true);
        memoryView.setBorderPainted(true);
        memoryView.setEnabled(false);
        memoryView.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                memoryView.setBorder(BorderFactory.createLineBorder(Color.white));
            }
            public void mouseExited(MouseEvent e) {
                memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
            }
            public void mousePressed(MouseEvent e) {
                // Pressing the bar sends the "gc" command to the debugger.
                graphDebug.setTextCommand ("gc");
                memoryView.setBorder(BorderFactory.createLineBorder(Color.black));
            }
        });
        toolbar.add(memoryView,BorderLayout.WEST);

        fileChooser.setFocusable(false);
        fileChooser.setFont(new Font("sansserif", Font.PLAIN, 12));
        fileChooser.setPreferredSize(new Dimension(180,BTN_SIZE.height));
        
        fileChooser.addActionListener(e -> {
            String fileName = (String) fileChooser.getSelectedItem();
            // Choosing the file already shown, or a null item, does not reload it. currFile starts
            // as "" so the equals call has a non-null receiver.
            if (fileName != null && !currFile.equals(fileName))
                changeFile(true,new Filename(fileName),0,true);
        });
        toolbar.add(fileChooser,BorderLayout.CENTER);

        btnToolbar = new JToolBar();
        btnToolbar.setFloatable(false);
        btnToolbar.setLayout(new FlowLayout(FlowLayout.LEFT,3,0));

        warnLbl.setText("!");
        warnLbl.setHorizontalAlignment(SwingConstants.CENTER);
        warnLbl.setFont(new Font("sanserif", Font.BOLD, 20));
        btnToolbar.add(warnLbl);
        
        btnFind = createJButton(IMG_FIND, "", true, e -> {
            hideTipPopup();
            graphDebug.getFindDialog().setVisible(getHighlightedWord());
        });
        btnToolbar.add(btnFind);
        btnRepeatFind = createJButton(IMG_FINDAGAIN, "Repeat find", true, e -> repeatFind());
        btnToolbar.add(btnRepeatFind);

        btnToolbar.add(newToolBarSeparator());

        btnGotoCurrLine = createJButton(IMG_GOTO,"", true, e -> selectCurrentLine());
        btnToolbar.add(btnGotoCurrLine);
        btnToolbar.add(newToolBarSeparator());
        
        btnRun = createJButton(IMG_START,"", true, e -> graphDebug.setTextCommand ("run " + GraphDebugger.getChainingString()));
        btnToolbar.add(btnRun);
        
        // While the program is running, stopping needs confirmation. It is forced only for remote
        // sessions with the force-stop setting on. Otherwise a plain "quit" command is sent.
        btnStop = createJButton(IMG_DISCONNECT,"", false, e -> {
            if (graphDebug.isProcessing()) {
                if (graphDebug.showConfirmQuitDialog()) {
                    graphDebug.setQuitCommandExecuted(true);
                    graphDebug.getInvoker().exitDebug(graphDebug.isRemote() && Settings.getForceStopRun());
                }
            } else {
                graphDebug.setTextCommand ("quit");
            }
        });
        btnToolbar.add(btnStop);
        btnToolbar.add(newToolBarSeparator());
        
        btnContinue = createJButton(IMG_CONTINUE,"", false, e -> graphDebug.setTextCommand ("continue"));
        btnToolbar.add(btnContinue);

        btnSuspend = createJButton(IMG_PAUSE,"Pause", false,e -> graphDebug.setTextCommand ("pause"));
        btnToolbar.add(btnSuspend);
        
        btnStepInto = createJButton(IMG_STEPINTO,"", false, e -> graphDebug.setTextCommand ("step"));
        btnToolbar.add(btnStepInto);
        
        btnNext = createJButton(IMG_STEPOVER,"", false, e -> graphDebug.setTextCommand ("next"));
        btnToolbar.add(btnNext);

        btnOutPar = createJButton(IMG_STEPOUT,"", false, e -> graphDebug.setTextCommand ("outpar"));
        btnToolbar.add(btnOutPar);
        
        btnOutProg = createJButton(IMG_STEPOUTPROG,"", false, e -> graphDebug.setTextCommand ("outprog"));
        btnToolbar.add(btnOutProg);
        
        // The selected line and the file are read when the button is clicked, not when it is
        // built.
        btnStepTo = createJButton(IMG_RUNTILCURS,"", false, e -> graphDebug.runToSelectedLine(selLine, tFileObj.tf));
        btnToolbar.add(btnStepTo);
        
        btnStepToPgm = createJButton(IMG_RUNTILPGM,"", false, e -> graphDebug.setTextCommand ("prog"));
        btnToolbar.add(btnStepToPgm);
        
        btnAutoStep = new ToggleImageButton("", GraphUtilities.getImage("autostep.gif"), e -> {
        	if (btnAutoStep.isSelected()) {
        		btnAutoStep.setBorder(BorderFactory.createLoweredBevelBorder());
        		btnAutoStep.setBorderPainted(true);
        		btnAutoStep.setToolTipText("Stop autostep" + getShortcutText("graphdebugger.shortcut.stoff"));
        		graphDebug.startAutostep();
        	} else {
        		btnAutoStep.setBorder(BorderFactory.createRaisedBevelBorder());
        		btnAutoStep.setBorderPainted(false);
        		btnAutoStep.setToolTipText("Start autostep" + getShortcutText("graphdebugger.shortcut.ston"));
        		graphDebug.stopAutostep();
        	}
        },false);
        btnAutoStep.setPreferredSize(BTN_SIZE);
        btnToolbar.add(btnAutoStep);

        // INIT is a double so the model holds Double values; the cast in the change listener
        // depends on that.
        final double INIT=1;
        
        // Delay range is 0.1 to 3 seconds in 0.1 steps.
        SpinnerNumberModel sModel = new SpinnerNumberModel(INIT, .1, 3, .1);
        autoStepDelay = new JSpinner(sModel);
        JSpinner.NumberEditor editor = new JSpinner.NumberEditor(autoStepDelay);
        // The text field is read-only, so the value changes only through the spinner arrows and
        // always stays inside the model's range.
        editor.getTextField().setEditable(false);
        autoStepDelay.setFocusable(false);
        editor.getTextField().setFocusable(false);
        editor.getTextField().setFont(new Font("sansserif", Font.PLAIN, 9));
        editor.getTextField().setBackground(Color.white);
        autoStepDelay.setEditor(editor);
        
        autoStepDelay.addChangeListener(e -> {
            // Seconds are turned into milliseconds and truncated, e.g. 1.5 becomes 1500.
            int delay = (int)(1000 * ((Double)autoStepDelay.getValue()).doubleValue());
            graphDebug.setAutostepDelay(delay);
        });

        autoStepDelay.setPreferredSize(new Dimension(50,25));
        
        editor.getTextField().setToolTipText("Autostep delay");
        
        btnToolbar.add(autoStepDelay);
        
        btnJumpNext = createJButton(IMG_JUMPNEXT,"Jump next statement", false, e -> graphDebug.setTextCommand ("jump -next"));
        btnToolbar.add(btnJumpNext);
        btnJumpOutPar = createJButton(IMG_JUMPOUT,"Jump out paragraph", false, e -> graphDebug.setTextCommand ("jump -outpar"));
        btnToolbar.add(btnJumpOutPar);
        btnJumpOutProg = createJButton(IMG_JUMPOUTPROG,"Jump out program", false, e -> graphDebug.setTextCommand ("jump -outprog"));
        btnToolbar.add(btnJumpOutProg);
        btnJump = createJButton(IMG_JUMP,"Jump to selected line", false, e -> jumpToSelectedLine());
        btnToolbar.add(btnJump);
        
        toolbar.add(btnToolbar,BorderLayout.EAST);
    }

    private JSplitPane mainSplitPane;
	private JTabbedPane variableTabbedPane;
	private JToolBar toolbar;
	private JToolBar btnToolbar;
	private JSplitPane varSplitPane;
	private JSplitPane bottomSplitPane;
	private JTabbedPane bottomRightTabbedPane;
	private JProgressBar memoryView;
	private JTextPane console;
	private JTextArea textOutput;
	private JTextField lineCommand;
	
	private JButton btnRun;
	private JButton btnJump;
	private JButton btnJumpOutPar;
	private JButton btnJumpOutProg;
	private JButton btnJumpNext;
	private JButton btnFind;
	private JButton btnRepeatFind;
	private JButton btnGotoCurrLine;
	private JButton btnContinue;
	private JButton btnStepInto;
	private JButton btnNext;
	private JButton btnOutPar;
	private JButton btnOutProg;
	private JButton btnStepTo;
	private JButton btnSuspend;
	private JButton btnStop;
	private JCheckBox btnAutoStep;
	private JButton btnStepToPgm;
	private GraphDebugger graphDebug;

	private String currFile = "";

	private TextFileObj tFileObj; 
	
	private int selLine; 

}
