package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.debugger.dialogs.treetable.model.MonitorModel;
import com.veltera.gui.client.swing.treetable.JTreeTable;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;

/**
 * Swing panel of the graphical debugger: toolbar, source preview, variables, output with command
 * line, and a tabbed area for stack, monitors, breakpoints, threads, history and console. Font and
 * color settings are static, so every instance shares them.
 */
public class DebugPanel
	extends JPanel {
	
	/**
	 * Kind of variable highlight in the source preview. The link timer acts only on types that
	 * isLink accepts.
	 */
	private enum HighlightVarType {
		NONE,
		HIGHLIGHT,
		LINK,
		HIGHLIGHT_LINK
	}
  
  // Graph Debugger
  private GraphDebugger graphDebug; 
	private String highlightedVar;
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
  /**
   * -1 when no variable is highlighted. The link timer needs a value of 0 or more.
   */
  private int highlightedVarLine;
  private TextFileObj tFileObj;
  
  private Timer tipTimer;
	private Timer handMouseTimer;
	private Timer linkTimer;

  private JToolBar toolbar;
  private JLabel variableLabel;

  private JPanel outputArea;
  // panels including output area
  private JSplitPane topSplitPane;
  private JSplitPane bottomSplitPane;
  // source
  private JScrollPane scrollTextOutput;
  private JTextField lineCommand;
  private JSplitPane mainSplitPane;

  // Source preview
  private JPanel previewPanel;
  JList previewArea;
  private DebugListCellRenderer previewRenderer;
  /**
   * Kept in step with the source font by setSourceFont. setSourceFontSize accepts 9..20.
   */
  private static int currentFontSize;
  // Preferences
  private static Font previewFont;
  private static Font previewLinkFont;
  private static FontMetrics previewMetrics;
  private static Color sourceBackground;
  private static Color sourceForeground;
  private static Color highBackground; 
  private static Color highForeground;
  private static Color selBackground; 
  private static Color commentForeground;
  private static Color keywordForeground;
  private static Color stringForeground;
  private static Color numberForeground;
  private static Color stmtForeground;
  private static Color levnumForeground;
  private static Color figconsForeground;
  private static Color bpLineBackground; 
  private static Color[] copySourcePatternColors;
  private static Color lineNumberBackground; 
  private static Color lineNumberForeground;
  private static Color currLineBackground; 
  private static Color bpColBackground; 
  
  // Tooltip
  private TipAction tipAction = new TipAction();
  private static Font tipFont;
  private static Color tipBackground;
  private static Color tipForeground;
  
  private HandMouseAction handMouseAction = new HandMouseAction();
  
  // Tabbed pane (bottom-right)
  private JTabbedPane bottomRightTabbedPane;
  
  // Performed call stack
  private JPanel callStackPanel;
  private JTreeTable callStackTable;
  private JPanel callStackNoInfoPanel;
  private static Font perfStackFont;
  private static Color perfStackBackground;
  private static Color perfStackForeground;
  private static Color perfStackSelBackground;
  private static Color perfStackSelForeground; 
  
  // Breakpoints
  private JPanel breakpointPanel;
  private JTreeTable breakpointTable;
  private JButton breakpointModifyBtn;
  private JButton breakpointRemoveBtn;
  private JMenuItem breakpointModifyItem;
  private JMenuItem breakpointRemoveItem;
  private static Font bpListFont;
  private static Color bpListBackground;
  private static Color bpListForeground;
  private static Color bpListSelBackground;
  private static Color bpListSelForeground;
  
  private BreakpointModel breakpointModel;
  
  // Monitored items
  private JPanel monitorPanel;
  private JTreeTable monitorTable;
  private JButton monitorRemoveBtn;
  private JButton monitorModifyBtn;
  private JMenuItem monitorModifyItem;
  private JMenuItem monitorRemoveItem;
  private static Font monListFont;
  private static Color monListBackground;
  private static Color monListForeground;
  private static Color monListSelBackground;
  private static Color monListSelForeground;
  
  private MonitorModel monitorModel;
  
  // Command history
  private JPanel commandHistoryPanel;
  private JList commandHistory;
  private static Font cmdHistoryFont;
  private static Color cmdHistoryBackground;
  private static Color cmdHistoryForeground;
  private static Color cmdHistorySelBackground;
  private static Color cmdHistorySelForeground;
  
  // Console
  private JPanel consolePanel;
  
  // Threads
  private JPanel threadPanel;
  private JTreeTable threadTable;
  private JPanel threadNoInfoPanel;
  private static Font threadListFont;
  private static Color threadListBackground;
  private static Color threadListForeground;
  
  
  // Variables
  private JPanel variablesPanel;
  /**
   * Exactly two tree tables and two trees. The variable-tree setters loop over both slots of each
   * array.
   */
  private JTreeTable varTreeTable[] = new JTreeTable[2];
  private JTree varTree[] = new JTree[2];
  
  private static Font disTreeFont;
  private static Color disTreeBackground;
  private static Color disTreeForeground;
  private static Color disTreeSelBackground;
  private static Color disTreeSelForeground;
  
  private void buildPanel() {
    setLayout( new BorderLayout( 1, 1 ) );
    /*
     * Build toolbar
     */
    buildToolBar();
    add( toolbar, BorderLayout.NORTH );

    mainSplitPane = new JSplitPane( JSplitPane.VERTICAL_SPLIT );
    mainSplitPane.setOneTouchExpandable(true);
    // Extra height goes to the top pane. The bottom pane keeps its size when the window grows.
    mainSplitPane.setResizeWeight(1.0); // resize vertical extra space to top split pane
    add( mainSplitPane, BorderLayout.CENTER );
    /*
     * Build top-left panel
     */
    buildVariableArea();
    /*
     * Build bottom-left panel
     */
    buildOutputArea();
    topSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
    topSplitPane.setOneTouchExpandable(true);
    topSplitPane.setResizeWeight(1.0); // resize horizontal extra space to leftside split pane
    bottomSplitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT );
    // With the default resize weight of 0, extra width goes to the right side, the tabbed pane.
    bottomSplitPane.setOneTouchExpandable(true);
    /*
     * Monitored items
     */
    buildMonitorArea();
    /*
     * Break points
     */
    buildBreakpointArea();
    /*
     * Call stack
     */
    buildCallStackArea();
    /*
     * Threads
     */
    buildThreadArea();
    /*
     * Command history
     */
    buildCommandHistoryArea();
    /*
     * Console
     */
    buildConsoleArea();
    /* 
     * Add tabbed pane
     */
    bottomRightTabbedPane = new JTabbedPane();
    // The tabs do not take keyboard focus. The mnemonics below still switch between them.
    bottomRightTabbedPane.setFocusable(false);
    bottomRightTabbedPane.setTabLayoutPolicy(JTabbedPane.WRAP_TAB_LAYOUT);
    bottomRightTabbedPane.add("Perform stack", callStackPanel);
    bottomRightTabbedPane.add("Monitors", monitorPanel);
    bottomRightTabbedPane.add("Breakpoints", breakpointPanel);
    bottomRightTabbedPane.add("Threads", threadPanel);
    bottomRightTabbedPane.add("Command history", commandHistoryPanel);
    bottomRightTabbedPane.add("Console", consolePanel);
    // Mnemonic indexes follow the order of the add calls above. Reordering tabs means updating
    // them.
    bottomRightTabbedPane.setMnemonicAt( 0, KeyEvent.VK_P );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 0, 0 );
    bottomRightTabbedPane.setMnemonicAt( 1, KeyEvent.VK_M );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 1, 0 );
    bottomRightTabbedPane.setMnemonicAt( 2, KeyEvent.VK_B );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 2, 0 );
    bottomRightTabbedPane.setMnemonicAt( 3, KeyEvent.VK_T );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 3, 0 );
    bottomRightTabbedPane.setMnemonicAt( 4, KeyEvent.VK_C );
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 4, 0 );
    bottomRightTabbedPane.setMnemonicAt( 5, KeyEvent.VK_O );
    // "Console" shows its mnemonic on the second letter, because C is taken by "Command history".
    bottomRightTabbedPane.setDisplayedMnemonicIndexAt( 5, 1 );
    
    /*
     * Build panel
     */
    outputArea.add(lineCommand, BorderLayout.SOUTH);
    outputArea.add(scrollTextOutput, BorderLayout.CENTER);
    
    topSplitPane.setLeftComponent(previewPanel);
    topSplitPane.setRightComponent(variableLabel);
    bottomSplitPane.setLeftComponent(outputArea);
    bottomSplitPane.setRightComponent(bottomRightTabbedPane);
    mainSplitPane.setTopComponent(topSplitPane);
    mainSplitPane.setBottomComponent(bottomSplitPane);
    
    tipTimer = new Timer(Settings.getVariableHintDelay(), tipAction);
    // One-shot timers, so each start gives a single delayed action.
    tipTimer.setRepeats(false);
    handMouseTimer = new Timer(Settings.getVariableHandMouseDelay(), handMouseAction);
    handMouseTimer.setRepeats(false);
    // The link timer reuses the system double-click interval. When the toolkit gives no Integer
    // for this property, 500 ms is used.
    Object obj = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
    int linkDelay;
    if (obj instanceof Integer) {
    	linkDelay = ((Integer)obj).intValue();
    } else {
      linkDelay = 500;
    }
    // Fires once, one double-click interval after being started. It jumps only when a variable is
    // highlighted as a link on a line of 0 or more. After a successful jump the highlight is
    // cleared to NONE with -1 positions. When no member location is found, the highlight stays.
    linkTimer = new Timer(linkDelay, e -> {
      if (highlightedVar != null && isLink(highlightVarType) && highlightedVarLine >= 0) {
      	int strLine = getListingline(highlightedVarLine);
      	LocalDebugInfo.Location loc = getMemberLocation(tFileObj.ldInfo, highlightedVar, strLine);
        if (loc != null) {
        	goTo(loc.line, null, loc.fileIndex);
        	setHighlightedVar(null, HighlightVarType.NONE, -1, -1);
        }
      }
    });
    linkTimer.setRepeats(false);
  }

  private void disableAllBreakpoints() {
    // Sent only when there are breakpoints. While the debugger is processing, it is sent only if
    // stopImmediately is not set.
    if ( !breakpointModel.isEmpty()
      && ( !graphDebug.isProcessing() || !graphDebug.stopImmediately ) )
      graphDebug.setAllBreakpointsEnabledCommand( false );
  }

  private void enableAllBreakpoints() {
    // Same guard as disableAllBreakpoints: it is blocked only when processing and stopImmediately
    // are both set.
    if ( !breakpointModel.isEmpty()
      && ( !graphDebug.isProcessing() || !graphDebug.stopImmediately ) )
      graphDebug.setAllBreakpointsEnabledCommand( true );
  }

  private void monitorTableSelectionChanged( int selection ) {
    // Monitor actions also require a running debugger, unlike breakpoint actions. A selection of 0
    // or less disables all four controls.
    boolean enabled = ( selection > 0 )
                    && !graphDebug.isProcessing()
                    && graphDebug.isRunning();
    monitorRemoveBtn.setEnabled( enabled );
    monitorModifyBtn.setEnabled( enabled );
    monitorRemoveItem.setEnabled( enabled );
    monitorModifyItem.setEnabled( enabled );
  }

  private void breakpointTableSelectionChanged( int selection ) {
    // Breakpoint actions stay available when the debugger is not running, as long as it is not
    // processing.
    boolean enabled = ( selection > 0 ) && !graphDebug.isProcessing();
    breakpointRemoveBtn.setEnabled( enabled );
    breakpointModifyBtn.setEnabled( enabled );
    breakpointRemoveItem.setEnabled( enabled );
    breakpointModifyItem.setEnabled( enabled );
  }

  private void removeBreakpoint() {
    // Nothing is sent when elementAt yields null for the selected row.
    Breakpoint breakpoint = (Breakpoint)breakpointModel.elementAt( breakpointTable.getSelectedRow() );
    if ( breakpoint != null ) {
      // Builds e.g. `clear MAIN "prog.cbl" -fi 2 PROG`. A paragraph name takes precedence over the
      // line number. The file index is added only when it is 0 or more, and the quoted file and
      // program only when non-null.
      String cmd = "clear ";
      if ( breakpoint.getParagraph() != null )
        cmd += breakpoint.getParagraph();
      else
        cmd += breakpoint.getLine();
      if ( breakpoint.getFile() != null )
        cmd += " \"" + breakpoint.getFile() + "\"";
      if (breakpoint.getFileIndex() >= 0) {
      	cmd += " -fi " + breakpoint.getFileIndex();
      }
      if ( breakpoint.getProgram() != null )
        cmd += " " + breakpoint.getProgram();
      graphDebug.setTextCommand( cmd );
    }
  }

  private void removeAllBreakpoints() {
    graphDebug.setTextCommand( "clear -a" );
  }

  private void modifyBreakpoint() {
    Breakpoint breakpoint = (Breakpoint)breakpointModel.elementAt( breakpointTable.getSelectedRow() );
    if ( breakpoint != null ) {
      // A conditional breakpoint can be changed only while the debugger is running. Otherwise an
      // error dialog is shown and nothing else happens.
      if ( breakpoint.getCondition() != null && !graphDebug.isRunning() ) {
        JOptionPane.showMessageDialog( graphDebug.getFrame(),
                                       "Cannot modify a conditional breakpoint" +
                                         " when the debugger is not running",
                                       graphDebug.getFrame().getTitle(),
                                       JOptionPane.ERROR_MESSAGE );
      }
      else {
        graphDebug.showBreakpointDialog( breakpoint );
      }
    }
  }

  private void newBreakpoint() {
    // A null breakpoint asks the dialog to create a new one.
    graphDebug.showBreakpointDialog( null );
  }

  private void modifyMonitor() {
    Watch watch = (Watch)monitorModel.elementAt( monitorTable.getSelectedRow() );
    if ( watch != null ) {
      graphDebug.showModifyMonitorDialog( watch );
    }
  }

  private void enableAllMonitors() {
    // Bulk monitor changes are skipped while processing or when there are no monitors.
    if ( !graphDebug.isProcessing() && !monitorModel.isEmpty() )
      graphDebug.setAllMonitorsEnabledCommand( true );
  }

  private void disableAllMonitors() {
    if ( !graphDebug.isProcessing() && !monitorModel.isEmpty() )
      graphDebug.setAllMonitorsEnabledCommand( false );
  }

  private void removeMonitor() {
    Watch watch = (Watch)monitorModel.elementAt( monitorTable.getSelectedRow() );
    if ( watch != null ) {
      graphDebug.setTextCommand( watch.getDebugDelCommand() );
    }
  }

  private void removeAllMonitors() {
  	graphDebug.setTextCommand( "unmonitor -a" );
  }

  // Color settings
  public int getSourceFontSize() {
    return currentFontSize;
  }
  public void setSourceFontSize( int nSize) {
    // Sizes outside 9..20 inclusive are ignored silently. Nothing is changed or saved.
    if (nSize < 9 || nSize > 20) {
      return;
    }
    // Derived from the current font, so its family and style are kept. The new font is also stored
    // in Settings under "Source code".
    Font newFont = previewFont.deriveFont( (float)nSize );
    setSourceFont(newFont);
    Settings.setFont( "Source code", newFont );
    previewArea.repaint();
  
  }
  public void setSourceFont( Font newFont ) {
    // The steps run in order: the font first, then the underlined link variant, then metrics from
    // the new font. The renderer and cell height need those metrics. For a font height of 15 the
    // cell height is 17.
    currentFontSize = newFont.getSize();
  	previewFont = newFont;
    previewLinkFont = previewFont.deriveFont(getUnderlineAttrs());
    previewMetrics = previewArea.getFontMetrics( previewFont );
    // Runs after previewMetrics holds the new font's metrics.
    initNumberColumnLen();
  	previewRenderer.updateFontSettings(previewMetrics);
  	previewArea.setFont( previewFont );
  	previewArea.setFixedCellHeight(previewMetrics.getHeight() + 2);
  	setPreferredListWidth();
  }
  
  private static Map<TextAttribute, Integer> getUnderlineAttrs() {
    // A new map is built on each call. The result is the underlined form used for link
    // highlighting.
    Map<TextAttribute, Integer> fontAttr= new HashMap<TextAttribute, Integer>();
    fontAttr.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
    return fontAttr;
  }
  
  public void setSourceBackground( Color newColor ) {
    // Source background and foreground are applied to the list itself. The other preview colors
    // are only stored and repainted.
    sourceBackground = newColor;
    previewArea.setBackground(newColor);
  }

  public void setSourceForeground( Color newColor ) {
    sourceForeground = newColor;
    previewArea.setForeground(newColor);
  }

  public void setHighBackground( Color newColor ) {
    highBackground = newColor;
    previewArea.repaint();
  }

  public void setHighForeground( Color newColor ) {
    highForeground = newColor;
    previewArea.repaint();
  }

  public void setSelectedBackground( Color newColor ) {
    selBackground = newColor;
    previewArea.repaint();
  }

  public void setCommentForeground( Color newColor ) {
    commentForeground = newColor;
    previewArea.repaint();
  }

  public void setKeywordForeground( Color newColor ) {
    keywordForeground = newColor;
    previewArea.repaint();
  }

  public void setStringForeground( Color newColor ) {
    stringForeground = newColor;
    previewArea.repaint();
  }

  public void setNumberForeground( Color newColor ) {
    numberForeground = newColor;
    previewArea.repaint();
  }

  public void setStatementForeground( Color newColor ) {
    stmtForeground = newColor;
    previewArea.repaint();
  }

  public void setLevelNumberForeground( Color newColor ) {
    levnumForeground = newColor;
    previewArea.repaint();
  }

  public void setFigurativeConstantForeground( Color newColor ) {
    figconsForeground = newColor;
    previewArea.repaint();
  }
  
  public void setBreakpointBackground( Color newColor ) {
    bpLineBackground = newColor;
    previewArea.repaint();
  }
  public void setCopySourcePattern(String pattern) {
  	// The pattern is turned into colors on every call, then the list repaints.
  	copySourcePatternColors = loadCopySourcePatternColors(pattern);
  	previewArea.repaint();
  }
  
  public void setLNBackground( Color newColor ) {
    lineNumberBackground = newColor;
    previewArea.repaint();
  }
  
  public void setLNForeground( Color newColor ) {
    lineNumberForeground = newColor;
    previewArea.repaint();
  } 
  
  public void setCurrLineBackground( Color newColor ) {
    currLineBackground = newColor;
    previewArea.repaint();
  }

  public void setBPColBackground( Color newColor ) {
    bpColBackground = newColor;
    previewArea.repaint();
  }  
  
  public void setTipFont( Font newFont ) {
    // The tip settings are only stored. No component is updated here.
    tipFont = newFont;
  }

  public void setTipBackground( Color newColor ) {
    tipBackground = newColor;
  }

  public void setTipForeground( Color newColor ) {
    tipForeground = newColor;
  }

  // Performed Stack
  public void setPSFont( Font newFont ) {
    perfStackFont = newFont;
    // The no-info panel shown in place of the stack table gets the same font and colors.
    callStackTable.setFont( newFont );
    callStackNoInfoPanel.setFont( newFont );
  }

  public void setPSBackground( Color newColor ) {
    perfStackBackground = newColor;
    callStackTable.setBackground( newColor );
    callStackNoInfoPanel.setBackground( newColor );
  }

  public void setPSForeground( Color newColor ) {
    perfStackForeground = newColor;
    callStackTable.setForeground( newColor );
    callStackNoInfoPanel.setForeground( newColor );
  }

  public void setPSSelBackground( Color newColor ) {
    perfStackSelBackground = newColor;
    // Selection colors apply only to the table, not to the no-info panel.
    callStackTable.setSelectionBackground( newColor );
  }

  public void setPSSelForeground( Color newColor ) {
    perfStackSelForeground = newColor;
    callStackTable.setSelectionForeground( newColor );
  } 
  
  // Breakpoint list
  public void setBPLFont( Font newFont ) {
    bpListFont = newFont;
    breakpointTable.setFont( newFont );
  }

  public void setBPLBackground( Color newColor ) {
    bpListBackground = newColor;
    breakpointTable.setBackground( newColor );
  }

  public void setBPLForeground( Color newColor ) {
    bpListForeground = newColor;
    breakpointTable.setForeground( newColor );
  }

  public void setBPLSelBackground( Color newColor ) {
    bpListSelBackground = newColor;
    breakpointTable.setSelectionBackground( newColor );
  }

  public void setBPLSelForeground( Color newColor ) {
    bpListSelForeground = newColor;
    breakpointTable.setSelectionForeground( newColor );
  }  

  // Monitored items
  public void setMLFont( Font newFont ) {
    monListFont = newFont;
    monitorTable.setFont( newFont );
  }

  public void setMLBackground( Color newColor ) {
    monListBackground = newColor;
    monitorTable.setBackground( newColor );
  }

  public void setMLForeground( Color newColor ) {
    monListForeground = newColor;
    monitorTable.setForeground( newColor );
  }

  public void setMLSelBackground( Color newColor ) {
    monListSelBackground = newColor;
    monitorTable.setSelectionBackground( newColor );
  }

  public void setMLSelForeground( Color newColor ) {
    monListSelForeground = newColor;
    monitorTable.setSelectionForeground( newColor );
  }

  
  // Command history list
  public void setCHFont( Font newFont ) {
    cmdHistoryFont = newFont;
    commandHistory.setFont( newFont );
  }

  public void setCHBackground( Color newColor ) {
    cmdHistoryBackground = newColor;
    commandHistory.setBackground( newColor );
  }

  public void setCHForeground( Color newColor ) {
    cmdHistoryForeground = newColor;
    commandHistory.setForeground( newColor );
  }

  public void setCHSelBackground( Color newColor ) {
    cmdHistorySelBackground = newColor;
    commandHistory.setSelectionBackground( newColor );
  }

  public void setCHSelForeground( Color newColor ) {
    cmdHistorySelForeground = newColor;
    commandHistory.setSelectionForeground( newColor );
  }

  // Threads list
  public void setTLFont( Font newFont ) {
    threadListFont = newFont;
    // The no-info panel and the thread table are kept in the same font and colors.
    threadNoInfoPanel.setFont( newFont );
    threadTable.setFont( newFont );
  }

  public void setTLBackground( Color newColor ) {
    threadListBackground = newColor;
    threadNoInfoPanel.setBackground( newColor );
    threadTable.setBackground( newColor );
  }

  public void setTLForeground( Color newColor ) {
    threadListForeground = newColor;
    threadNoInfoPanel.setForeground( newColor );
    threadTable.setForeground( newColor );
  }

  // Variable tree
  public void setDTFont( Font newFont ) {
    disTreeFont = newFont;
    // Every slot of both arrays must hold a component before this runs. An empty slot throws
    // NullPointerException.
    if (varTreeTable != null) {
    	for (int cnt = 0; cnt < varTreeTable.length; cnt++) {
    		varTreeTable[cnt].setFont( disTreeFont );
    	}
    }
    if (varTree != null) {
    	for (int cnt = 0; cnt < varTree.length; cnt++) {
    		varTree[cnt].setFont( disTreeFont );
    	}
    }
    variablesPanel.repaint();
  }

  public void setDTBackground( Color newColor ) {
    disTreeBackground = newColor;
    if (varTreeTable != null) {
    	for (int cnt = 0; cnt < varTreeTable.length; cnt++) {
    		varTreeTable[cnt].setBackground( disTreeBackground );
    	}
    }
    if (varTree != null) {
    	for (int cnt = 0; cnt < varTree.length; cnt++) {
    		varTree[cnt].setBackground( disTreeBackground );
    	}
    }
    variablesPanel.repaint();
  }

  public void setDTForeground( Color newColor ) {
    disTreeForeground = newColor;
    if (varTreeTable != null) {
    	for (int cnt = 0; cnt < varTreeTable.length; cnt++) {
    		varTreeTable[cnt].setForeground( disTreeForeground );
    	}
    }
    if (varTree != null) {
    	for (int cnt = 0; cnt < varTree.length; cnt++) {
    		varTree[cnt].setForeground( disTreeForeground );
    	}
    }
    variablesPanel.repaint();
  }

  public void setDTSelBackground( Color newColor ) {
    // Only stored and repainted. Unlike font and colors, selection colors are not pushed to the
    // trees here.
    disTreeSelBackground = newColor;
    variablesPanel.repaint();
  }

  public void setDTSelForeground( Color newColor ) {
    disTreeSelForeground = newColor;
    variablesPanel.repaint();
  }
}
