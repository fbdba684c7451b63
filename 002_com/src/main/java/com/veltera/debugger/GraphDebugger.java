/*
 * Runs the Swing front end of a graphical debugger. main reads the command line, then either
 * launches a program locally or connects to a remote one through a DebuggerInvoker subclass,
 * builds the frame and blocks the calling thread in a wait/notify loop. Menu items, dialogs and
 * the typed command line all feed setTextCommand, which resolves aliases and parses the command
 * code. It then opens a dialog for argument-less forms, acts on the panel directly, or stores the
 * code and notifies the loop thread. The loop thread runs the command through the invoker in
 * process and passes the response to handleResponse, which moves the current line, refreshes tabs
 * and trees and sets menu enabling. lastCommandCode, tm and the processing and running flags are
 * shared between the Swing thread, the loop thread and the asynchronous response threads.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.AutoOnCommand;
import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.SaveCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import com.veltera.debugger.dialogs.AcceptEnvVariableDialog;
import com.veltera.debugger.dialogs.AcceptVariableDialog;
import com.veltera.debugger.dialogs.BreakpointDialog;
import com.veltera.debugger.dialogs.BreakpointsSettingsDialog;
import com.veltera.debugger.dialogs.ConnectDialog;
import com.veltera.debugger.dialogs.ConsoleSettingsDialog;
import com.veltera.debugger.dialogs.CustomizeCommandsDialog;
import com.veltera.debugger.dialogs.CustomizeShortcutsDialog;
import com.veltera.debugger.dialogs.DataSettingsDialog;
import com.veltera.debugger.dialogs.DebugDialog;
import com.veltera.debugger.dialogs.DisplayVariableDialog;
import com.veltera.debugger.dialogs.FindDialog;
import com.veltera.debugger.dialogs.GotoDialog;
import com.veltera.debugger.dialogs.HelpDialog;
import com.veltera.debugger.dialogs.InputDialog;
import com.veltera.debugger.dialogs.JumpToDialog;
import com.veltera.debugger.dialogs.MonitorDialog;
import com.veltera.debugger.dialogs.QuickWatchDialog;
import com.veltera.debugger.dialogs.SessionSettingsDialog;
import com.veltera.debugger.dialogs.SettingsDialog;
import com.veltera.debugger.dialogs.TraceDialog;
import com.veltera.debugger.tree.Tree;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Owns the main frame, its menus and dialogs, the command history and the table of enabled command
 * codes. It implements FileLoaderHelper so that start can register it with the invoker.
 */
public class GraphDebugger implements FileLoaderHelper {

	/**
	 * Invoker bound to one GraphDebugger through gd. It shares the static chaining string with the
	 * frame and puts any pending data-setting let commands in front of the next command it
	 * processes.
	 */
	static class MyDebuggerInvoker extends DebuggerInvoker {
		
		/**
		 * Set by the GraphDebugger constructor. processCommand reads it without a null check, so
		 * no command may be processed before the frame exists; save falls back to the superclass
		 * when it is null.
		 */
		GraphDebugger gd;

		/**
		 * Every let parsed through this invoker goes to the two-argument parser with the flag set
		 * to true.
		 */
		protected DebugCommand parseLet(DebugTM tm)
				throws DebuggerException {
			return super.parseLet(tm, true);
		}

		protected DebugCommand parseDisplay(DebugTM tm)
				throws DebuggerException {
			// When the display is requested as a tree, hex and text output are switched on as
			// well, whatever flags were typed.
			DisplayCommand cmd = (DisplayCommand) super.parseDisplay(tm);
			if (cmd.displayAsTree()) {
				cmd.setDisplayAsHex(true);
				cmd.setDisplayAsText(true);
			}
			return cmd;
		}

		/**
		 * Data settings that changed since they were last sent are put in front of the command.
		 * For example, if only the hex dump length changed, a plain step goes out as a composite
		 * of one let command followed by the step.
		 */
		public DebugResponse processCommand(DebugCommand cmd) {
			if (cmd instanceof CompositeCommand) {
				Vector vector = ((CompositeCommand) cmd).getCommandList();
				// For a composite, the let commands are inserted at index 0, so the new settings
				// apply before any command of the batch runs.
				if (gd.dataSettingsChanged) {
					Vector dataSettings = new Vector();
					gd.addLetEnvPropCommands(dataSettings);
					if (dataSettings.size() > 0) {
						vector.addAll(0, dataSettings);
					}
					// The flag is cleared even when no setting differed. Later commands then skip
					// the comparison until stopSession or a finished program sets it again.
					gd.dataSettingsChanged = false;
				}
			} else if (gd.dataSettingsChanged) {
				// A single command is wrapped in a new composite only when at least one setting
				// produced a let command. Otherwise it goes out unchanged.
				Vector vector = new Vector();
				gd.addLetEnvPropCommands(vector);
				if (vector.size() > 0) {
					vector.addElement(cmd);
					cmd = new CompositeCommand(vector);
				}
				gd.dataSettingsChanged = false;
			}
			return super.processCommand(cmd);
		}

		/**
		 * The chaining string is a static of GraphDebugger, so the invoker and the frame read and
		 * write the same value.
		 */
		protected String getChainingString() {
			return GraphDebugger.chainingString;
		}

		protected void setChainingString(String string) {
			GraphDebugger.chainingString = string;
		}

		/**
		 * When a frame is attached, the session is written from the panel's current breakpoints,
		 * monitors and watched-variable commands instead of the superclass's own state.
		 */
		protected DebugResponse save(DebugTM tm) {
			if (gd != null) {
				SaveCommand saveCmd = (SaveCommand) parseSave(tm);
				// A failed save returns code 1 with an empty message, so nothing extra is printed.
				if (save(saveCmd.getFilename(), gd.preview.getBreakpoints(),
						gd.preview.getMonitors(), gd.preview
								.getWatchedVariableCommands(), GraphDebugger.chainingString)) {
					return new DebugResponse(0,
							"+ saved information in '"
									+ saveCmd.getFilename() + "'" + GraphDebugger.eol,
							23);
				} else {
					return new DebugResponse(1, "");
				}
			} else {
				return super.save(tm);
			}
		}
		
	}

	/**
	 * The platform line separator ends every message written to the output area; it falls back to
	 * a newline if the property is missing.
	 */
	public final static String eol = System.getProperty("line.separator",
			"\n");

	/**
	 * Once the history holds this many entries, setLastCommand drops the oldest one before
	 * appending.
	 */
	public final static int COMMAND_HISTORY_LIMIT = 50;

	/**
	 * Source format codes stored in Settings. They also serve as the action command strings of the
	 * Format radio items, and 0 selects Auto.
	 */
	public final static int ANSI_FORMAT = 1;
	public final static int TERMINAL_FORMAT = 2;
	public final static int FREE_FORMAT = 3;
	public final static int VARIABLE_FORMAT = 4;
	public final static int LONG_FORMAT = 5;
	
	/**
	 * Used as the frame title, with " [Remote execution]" appended in remote mode, and as the
	 * title of the About and version boxes.
	 */
	static final String TITLE = "velteRa Graphic Debugger";

	/*
	 * DIALOGS KEPT ALIVE BETWEEN USES
	 */

	private HelpDialog helpDialog;

	/**
	 * Kept for the frame's whole lifetime so that its search options persist between uses; close
	 * writes them back to Settings.
	 */
	private FindDialog findDialog;

	/**
	 * Created once in createAndShow and reopened at its last bounds by showGotoDialog.
	 */
	private GotoDialog gotoDialog;

	/**
	 * Created on the first quick watch. handleResponse lets it consume a response while it is
	 * active.
	 */
	private QuickWatchDialog quickWatchDialog;

	/*
	 * BOUNDS OF DIALOGS MAINTAINING ITS LOCATION
	 */
	private Rectangle breakpointSettingsDialogBds;

	/**
	 * Each bounds field is passed to openDialog and replaced by the value it returns, so the next
	 * dialog of that kind opens where the last one was left. Each is null on first use.
	 */
	private Rectangle dataSettingsDialogBds;

	private Rectangle customizeCommandsDialogBds;

	private Rectangle customizeShortcutsDialogBds;

	private Rectangle sessionSettingsDialogBds;

	private Rectangle acceptEnvVariableDialogBds;

	private Rectangle acceptVariableDialogBds;

	private Rectangle breakpointDialogBds;

	private Rectangle connectDialogBds;

	private Rectangle consoleSettingsDialogBds;

	private Rectangle displayVariableDialogBds;

	private Rectangle displayEnvVariableDialogBds;

	private Rectangle setParametersDialogBds;

	private Rectangle displayOffsetDialogBds;

	private Rectangle displayLengthDialogBds;

	private Rectangle stepToDialogBds;

	private Rectangle jumpToDialogBds;

	private Rectangle monitorDialogBds;

	private Rectangle settingsDialogBds;

	private Rectangle traceDialogBds;

	private static final int ATTEMPT_NUMBER = 10;

	/**
	 * The autostep item switches between these label, action command and mnemonic pairs. Its
	 * listener reads the action command to decide whether to start or stop.
	 */
	private static final String START_AUTOSTEP_LBL = "Start autostep [ston]";
	private static final String STOP_AUTOSTEP_LBL = "Stop autostep [stoff]";
	private static final String START_AUTOSTEP_ACTION = "start";
	private static final String STOP_AUTOSTEP_ACTION = "stop";
	private static final int START_AUTOSTEP_MNEMONIC = 'A';
	private static final int STOP_AUTOSTEP_MNEMONIC = 'U';

	/* PRIVATE VARIABLES */
	private static String mainClassName;
	/**
	 * JVM arguments followed by the original command line. process launches the local program
	 * again with them on each restart.
	 */
	private static String[] dbgArgv;
	/**
	 * Target of remote connections. doRemoteDebugging and the Connect dialog set them, and every
	 * later invokeRemote and the auto-connect dialog read them.
	 */
	private static String hostname = "localhost";
	private static int port = 9999;
	/**
	 * Program arguments appended to run. main builds them, the Run menu edits them, and session
	 * files save and restore them.
	 */
	private static String chainingString = "";

	/**
	 * Panel holding source, output and the tabs; nearly all visible updates go through it.
	 */
	private DebugPanel preview;

	/**
	 * Path of the last file picked in the load chooser, with backslashes turned into slashes; null
	 * when nothing was selected.
	 */
	private String lparam;
	
	/**
	 * Command history, oldest first, without consecutive duplicates.
	 */
	private List previousCommands = new Vector();

	/**
	 * Integer.MIN_VALUE means no history browsing is in progress. Otherwise it is the index that
	 * the next Previous or Next step reads.
	 */
	private int previousCommandIndex = Integer.MIN_VALUE;

	/**
	 * Code passed from setTextCommand to the loop thread. -1 means no command, and process does
	 * nothing for it.
	 */
	private int lastCommandCode = -1;

	/**
	 * Tokenizer of the command line being executed. genericCommand copies it under the monitor and
	 * passes it to the invoker.
	 */
	private DebugTM tm;

	private boolean remote;

	private boolean remoteThinClient;

	/**
	 * Starts true so the first pass of run waits instead of auto-connecting. It is set again after
	 * an explicit quit or a cancelled auto-connect, so the loop does not reconnect by itself.
	 */
	private boolean quitCmdExecuted = true;

	/**
	 * True while a command runs or an asynchronous response is pending. It is volatile because the
	 * Swing thread, the loop thread and the response threads all read and write it.
	 */
	private volatile boolean processing;

	/**
	 * False when a remote program started without stopping at its first block. Breakpoint commands
	 * then stay allowed while it runs, and the breakpoint menu stays untouched.
	 */
	boolean stopImmediately = true;

	/**
	 * True from the first step-type response until the program finishes or the session is stopped.
	 * The run menu is enabled only while it is true.
	 */
	private boolean running;

	/**
	 * Once true, handleResponse ignores every response and the run loop ends.
	 */
	private boolean exitDebug;

	/**
	 * Watched-variable commands saved when a session ends. They are replayed by reloadSession on
	 * the next start.
	 */
	private String[] watchedVariableCommands;

	// variables used in dataSettings
	private int maxHexDumpLength;
	/**
	 * These cached values mirror the last data settings sent to the debuggee. They are reset to 0
	 * at session end, so any nonzero setting is sent again.
	 */
	private int hexDumpStartOffset;
	private int maxArrayLength;
	private int arrayStartOffset;
	private int maxTextValueLength;
	private int maxTextValueLengthOutput;
	/**
	 * Starts true so the first processed command carries every data setting that differs from the
	 * zeroed cache.
	 */
	boolean dataSettingsChanged = true;

	/**
	 * One-shot timer that issues a step when it fires. handleResponse restarts it after each
	 * response while autostep is active.
	 */
	private Timer autoStepTimer;

	/**
	 * True while autostep runs. handleResponse then keeps the frame where it is and restarts the
	 * step timer instead of bringing the window to the front.
	 */
	private boolean isASActive;

	/**
	 * Shared chooser for loading source files. Its action listener does the loading.
	 */
	private JFileChooser fileChooser;

	/* MENU ITEMS */
	private JMenu runMenu;

	private JMenu dataMenu;

	private JMenu bpMenu;

	private JMenuItem tronItem, troffItem;
	
	private JMenuItem loadItem, unloadItem;

	private JMenuItem saveDebugItem;

	private JMenuItem loadDebugItem;

	private JMenuItem exitItem;
	
	private JMenuItem setParametersItem;
	
	private JMenuItem displayEnvVarItem;
	
	private JMenuItem acceptEnvVarItem;

	private JMenuItem displayVersionItem;
	
	private JMenuItem startItem, quitItem, continueItem, suspendItem,
			stepIntoItem, stepOverItem, continueToLineItem, runToSelLineItem,
			runToNextProgItem, stepOutParItem, stepOutProgItem,
			autostepItem;
	
	private JMenuItem firstItem, firstExecItem, lastItem, currentLineItem;
	
	private JMenuItem findItem, gotoItem, gotoDeclItem,	backItem, forwardItem,
			findForwardItem, findBackwardItem, findFromTopItem,
			expandAllCopyItem, collapseAllCopyItem, repeatFindItem;
	
	private JMenuItem clearoutItem;
	
	private JMenuItem lastCmdItem, prevCmdItem, nextCmdItem;
	
	private JMenuItem displayItem, displayOnLineItem, offsetItem, lengthItem,
	acceptItem, setMonitorItem, clearAllMonitorsItem;
	
	private JMenuItem setBreakpointItem, toggleBreakpointItem, clearAllBreakpointsItem;
	
	private JMenuItem commandsItem, aboutItem;
	
	private JMenuItem incrFontSizeItem, decrFontSizeItem;

	private JMenuItem jumpToItem, jumpToSelLineItem, jumpOutParItem,
			jumpOutProgItem, jumpNextItem;

	private JMenuItem fontsAndColorsItem, shortcutsItem, custCommandsItem,
			consoleItem, quickWatchItem, refreshItem, f10Item;

	private JCheckBoxMenuItem expandCopiesOnLoadItem;
	/**
	 * Radio items for the debuggee's threads, appended to the Run menu. setThreads replaces the
	 * whole array on each update.
	 */
	private JRadioButtonMenuItem[] threadItems = new JRadioButtonMenuItem[0];

	/**
	 * One item per font size from 9 to 20; a size's index is the size minus 9.
	 */
	private JRadioButtonMenuItem[] fontSizeItems = new JRadioButtonMenuItem[12];

	private JRadioButtonMenuItem autoItem, ansiItem, termItem, freeItem,
			variableItem, longItem;

	private JMenuItem dataItem, breakpointsItem, sessionItem;
	/**
	 * Holds the Format radio items. Its selected action command is parsed as the source format
	 * code.
	 */
	private ButtonGroup sfGroup;
	
	/**
	 * Maps command codes to Boolean. A code without an entry counts as enabled, so only codes
	 * passed to setCommandEnabled can ever be refused.
	 */
	private Map commandEnablingTable = new HashMap();

	/**
	 * The invoker all commands go through; the constructor links it back to this frame.
	 */
	private MyDebuggerInvoker invoker;

	/**
	 * Creates the main frame and the debug panel and shows them.
	 */
	private GraphDebugger(MyDebuggerInvoker inv, LocalDebugInfo info, String title, boolean remote,
			boolean remoteThinClient) throws IOException {
		// The invoker is linked before the panel is built, because the invoker's processCommand
		// reads gd.
		this.invoker = inv;
		this.invoker.gd = this;
		this.remote = remote;
		// New breakpoints and monitors start enabled or disabled according to the saved settings.
		DebuggerInvoker.setDefaultMonitorEnabledState(Settings.getDefaultMonitorEnabledState());
		DebuggerInvoker.setDefaultBreakpointEnabledState(Settings.getDefaultBreakpointEnabledState());
		this.jframe = new JFrame();
		// Losing window focus hides the panel's tooltip popup so that it does not stay above other
		// windows.
		jframe.addWindowFocusListener(new WindowFocusListener() {
			public void windowLostFocus(WindowEvent e) {
				// close popup tooltip
				if (preview != null) {
					preview.hideTipPopup();
				}
			}

			public void windowGainedFocus(WindowEvent e) {
			}
		});
		// Closing the window does nothing by itself. The windowClosing listener added in
		// createAndShow decides after asking for confirmation.
		jframe.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		jframe.setTitle(title);
		this.remoteThinClient = remoteThinClient;
		// The panel must exist before createAndShow, which configures dialogs and menus that refer
		// to it.
		preview = new DebugPanel(this, info, true);
		createAndShow(remoteThinClient);
	}

	/**
	 * Creates the graphic interface (the main frame). This method also initialize some parts of each dialog.
	 */
	private void createAndShow(boolean remoteThinClient) {
		// Fires a single step. With autostep on, the next step is issued only after the previous
		// step's response has been handled.
		autoStepTimer = new Timer(1000, new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("step");
			}
		});
		// Non-repeating, because handleResponse restarts the timer after each response.
		// setAutostepDelay changes its initial delay, which is the delay restart uses.
		autoStepTimer.setRepeats(false);
		// dialogs creation
		findDialog = new FindDialog(jframe, "Find", false, preview);
		findDialog.setMatchCaseSelected(Settings.isFindMatchCase());
		findDialog.setMatchMinusUnderscoreSelected(Settings.isFindMatchMinusUnderscore());
		findDialog.setSearchFromTopSelected(Settings.isFindTopSearch());
		findDialog.setWholeWordsSelected(Settings.isFindWholeWord());
		findDialog.setWrapSearchSelected(Settings.isFindWrapSearch());
		findDialog.setBackwardSearchSelected(Settings.isFindBackwardSearch());
		gotoDialog = new GotoDialog(jframe, "Go To", false, preview);
		fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(System.getProperty("user.dir", ".")));
		// The listener resolves the chosen path to a class name and asks the invoker for its debug
		// info. It loads the debug source when the info has no error, and otherwise shows the raw
		// file without debug info.
		fileChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				lparam = (fileChooser.getSelectedFile() != null) ? 
						fileChooser.getSelectedFile().getAbsolutePath() : null;
				// A null path means no file was selected, and the panel is left as it is.
				if (lparam != null) {
					// Windows file path conversion
					lparam = lparam.replace('\\', '/');
					String returnedClassName = DebugUtilities
							.getVelteraClassName(lparam);
					// The current processing flag is passed on, so the lookup knows whether a
					// command is in progress.
					LocalDebugInfo info = getInvoker().getInfo(returnedClassName, processing, true);
					if (info != null) {
						if (info.getErrorString() == null) {
							preview.loadFile(info, new Filename(info
									.getSourcefile()), info.getTimestamp(), true);
						} else {
							preview.loadFile(null, new Filename(lparam), info
									.getTimestamp(), false);
						}
					} else {
						preview.loadFile(null, new Filename(lparam), 0, false);
					}
				}
			}
		});

		// create, initialize and set properties of the graphic interface (the
		// main frame)
		Rectangle bds = Settings.getWindowBounds();
		// Saved bounds are used only when both coordinates are positive. For example, a saved x of
		// 0 keeps only the size and centres the window on the screen.
		if (bds.x > 0 && bds.y > 0) {
			jframe.setBounds(Settings.getWindowBounds());
		} else {
			jframe.setSize(bds.getSize());
			jframe.setLocationRelativeTo(null);
		}

		// Menus are built before the window is shown. buildMenuBar also fills the command enable
		// table that setTextCommand checks.
		buildMenuBar();
		
		Image img = Toolkit.getDefaultToolkit().getImage(
				getClass().getResource("favicon.gif"));
		jframe.getContentPane().setLayout(new GridLayout(1, 0));
		jframe.setIconImage(img);
		// Closing the window behaves like the Exit item: confirm, then close, which saves state
		// and ends the JVM.
		jframe.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (showConfirmExitDialog()) {
					close(GraphDebugger.this, getInvoker());
				}
			}
		});
		jframe.getContentPane().add(preview);
		preview.setInitFocus();
		jframe.setVisible(true);
		preview.setVisible(true);
		
		// Window state				
		int windowState;
		// Restores a saved maximised or iconified state after the frame is visible.
		if ((windowState = Settings.getWindowState()) != Frame.NORMAL) {
			jframe.setExtendedState(windowState);
		}

		// A thin client started by another process prints "Ready" on standard output and flushes
		// it right away.
		if (remoteThinClient) {
			System.out.println("Ready");
			System.out.flush();
			if (Settings.isConsoleAttached()) {
				// With the console attached, a background thread copies each line read from
				// standard input to standard output until end of input, then closes the reader.
				new Thread(new Runnable() {
					public void run() {
						BufferedReader in = new BufferedReader(
								new InputStreamReader(System.in));
						try {
							for (String line = in.readLine(); line != null; line = in
									.readLine()) {
								System.out.println(line);
							}
						} catch (IOException e) {
						}
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}).start();
			}
		}
		// With the console attached, the panel takes over System.out and System.err. Otherwise the
		// saved original streams are put back.
		if (Settings.isConsoleAttached()) {
			preview.overwriteSysOut();
			preview.overwriteSysErr();
		} else {
			GraphUtilities.setOut(GraphUtilities.systemOut);
			GraphUtilities.setErr(GraphUtilities.systemErr);
		}
		// A global key dispatcher sees F10 before the focused component does. A plain F10 clicks
		// the item whose shortcut is F10, and the event is consumed so no other handler acts on
		// it.
		KeyboardFocusManager kfm = KeyboardFocusManager
				.getCurrentKeyboardFocusManager();
		kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent e) {
				if (e.getID() == KeyEvent.KEY_PRESSED
						&& e.getKeyCode() == KeyEvent.VK_F10
						&& e.getModifiers() == 0 && f10Item != null) {
					f10Item.doClick(20);
					e.consume();
					return true;
				}
				return false;
			}
		});
	}
	
	/**
	 * Builds the File, Edit, Run, Data, Breakpoint, Settings and Help menus. Most items send a
	 * text command through setTextCommand, so they obey the same enable table and processing
	 * checks as typed commands.
	 */
	private void buildMenuBar() {
		JMenuBar menuBar = new JMenuBar();
		jframe.setJMenuBar(menuBar);
		
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		JMenuItem item;
		item = new JMenuItem("Trace On... [tron]", KeyEvent.VK_N);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showTraceDialog();
			}
		});
		tronItem = item;
		item = new JMenuItem("Trace Off [troff]", KeyEvent.VK_F);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("troff");
			}
		});
		troffItem = item;
		fileMenu.addSeparator();
		item = new JMenuItem("Load file...", KeyEvent.VK_L);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				// The chooser's own action listener, registered in createAndShow, loads the chosen
				// file.
				fileChooser.showDialog(jframe, "Load");
			}
		});
		loadItem = item;
		item = new JMenuItem("Unload current file", KeyEvent.VK_U);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.unload();
			}
		});
		unloadItem = item;
		fileMenu.addSeparator();
		item = new JMenuItem("Load debugger session... [readsession]", KeyEvent.VK_D);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				JFileChooser fc = getIsdFileChooser("Load debugger session",
						null);
				// Only an approved choice issues readsession, with the absolute path as its
				// argument.
				if (fc.showDialog(jframe, "Load info") == JFileChooser.APPROVE_OPTION) {
					setTextCommand("readsession "
									+ fc.getSelectedFile().getAbsolutePath());
				}
			}
		});
		loadDebugItem = item;
		item = new JMenuItem("Save debugger session... [writesession]",
				KeyEvent.VK_E);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				String fileName = Settings.getSessionOutputFileName();
				// An empty setting proposes the main class name with the .isd extension as the
				// file name.
				if (fileName.length() == 0) {
					fileName = mainClassName + ".isd";
				}
				JFileChooser fc = getIsdFileChooser("Save debugger session",
						fileName);
				if (fc.showDialog(jframe, "Save info") == JFileChooser.APPROVE_OPTION) {
					String selectedFileName = fc.getSelectedFile()
							.getAbsolutePath();
					// .isd is appended only when there is no dot anywhere in the absolute path. A
					// dot in a directory name therefore also prevents it.
					if (selectedFileName.lastIndexOf('.') < 0) {
						selectedFileName += ".isd";
					}
					setTextCommand("writesession "
									+ selectedFileName);
				}
			}
		});
		saveDebugItem = item;
		fileMenu.addSeparator();
		item = new JMenuItem("Exit", KeyEvent.VK_X);
		fileMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (showConfirmExitDialog()) {
					close(GraphDebugger.this, getInvoker());
				}
			}
		});
		exitItem = item;
		
		runMenu = new JMenu("Run");
		runMenu.setMnemonic(KeyEvent.VK_R);
		// In remote mode this item edits the connection target; otherwise it edits the program
		// arguments.
		String s = remote ? "Connect to" : "Set command line parameters";
		item = new JMenuItem(s + "...", KeyEvent.VK_S);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (remote) {
					preview.hideTipPopup();
					ConnectDialog connectDialog = new ConnectDialog(jframe,
							s, hostname, "" + port);
					// Only an OK result changes the static hostname and port, which the next
					// connection attempt uses.
					connectDialogBds = connectDialog.openDialog(connectDialogBds);
					if (connectDialog.isOk()) {
						hostname = connectDialog.getHost();
						port = connectDialog.getPort();
					}
				} else {
					preview.hideTipPopup();
					InputDialog inputDialog = new InputDialog(jframe, s,
							"Arguments:",
							"this change will take effect at the next run",
							chainingString, 20, false);
					setParametersDialogBds = inputDialog.openDialog(setParametersDialogBds);
					// A null value means the dialog was cancelled, so the arguments are left as
					// they were.
					String value = inputDialog.getValue();
					if (value != null) {
						chainingString = value;
					}
				}
			}
		});
		setParametersItem = item;
		runMenu.addSeparator();
				
		String cmdDisplay = "display";
		item = new JMenuItem("Display class info [" 
				+ cmdDisplay.substring(0, 3) + " "
				+ "-classinfo" + "]", KeyEvent.VK_L);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("display -classinfo");
			}
		});
		displayVersionItem = item;
		runMenu.addSeparator();

		String sessionLabel = remote ? "Connect" : "Start session";
		String iconName = remote ? "connect.gif" : "rundebug.gif";
		cmdDisplay = "run";
		item = new JMenuItem(sessionLabel + " [" + cmdDisplay + "]", new ImageIcon(
				GraphUtilities.getImage(iconName)));
		item.setMnemonic(KeyEvent.VK_E);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The program arguments are appended, so starting from the menu passes the current
				// chaining string.
				setTextCommand("run " + chainingString);
			}
		});
		startItem = item;
		sessionLabel = remote ? "Disconnect" : "Finish session";
		iconName = remote ? "disconnect.gif" : "stop.gif";
		cmdDisplay = "quit";
		item = new JMenuItem(sessionLabel + " [" + cmdDisplay + "]", new ImageIcon(
				GraphUtilities.getImage(iconName)));
		item.setMnemonic(KeyEvent.VK_N);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// While a command is in progress the loop thread is busy, so the session is ended
				// directly through the invoker instead of queueing quit.
				if (processing) {
					if (showConfirmQuitDialog()) {
						quitCmdExecuted = true;
						getInvoker().exitDebug(isRemote()
								&& Settings.getForceStopRun());
					}
				} else {
					setTextCommand("quit");
				}
			}
		});
		quitItem = item;
		runMenu.addSeparator();
		cmdDisplay = "continue";
		item = new JMenuItem("Continue [" + cmdDisplay.substring(0, 2) + "]",
				new ImageIcon(GraphUtilities.getImage("continue.gif")));
		item.setMnemonic(KeyEvent.VK_C);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("continue");
			}
		});
		continueItem = item;
		cmdDisplay = "pause";
		item = new JMenuItem("Pause [" + cmdDisplay.substring(0, 2) + "]",
				new ImageIcon(GraphUtilities.getImage("suspend.gif")));
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("pause");
			}
		});
		suspendItem = item;
		cmdDisplay = "step";
		item = new JMenuItem("Step into [" + cmdDisplay + "]",
				new ImageIcon(GraphUtilities.getImage("stepinto.gif")));
		item.setMnemonic(KeyEvent.VK_I);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("step");
			}
		});
		stepIntoItem = item;
		cmdDisplay = "next";
		item = new JMenuItem("Step over [" + cmdDisplay + "]",
				new ImageIcon(GraphUtilities.getImage("stepover.gif")));
		item.setMnemonic(KeyEvent.VK_O);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("next");
			}
		});
		stepOverItem = item;
		cmdDisplay = "outpar";
		item = new JMenuItem("Step out paragraph [" + cmdDisplay + "]",
				new ImageIcon(GraphUtilities.getImage("stepout.gif")));
		item.setMnemonic(KeyEvent.VK_P);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("outpar");
			}
		});
		stepOutParItem = item;
		cmdDisplay = "outprog";
		item = new JMenuItem("Step out program [" + cmdDisplay + "]",
				new ImageIcon(GraphUtilities.getImage("stepoutprog.gif")));
		item.setMnemonic(KeyEvent.VK_R);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("outprog");
			}
		});
		stepOutProgItem = item;
		runMenu.addSeparator();
		item = new JMenuItem("Continue to line number [to]", KeyEvent.VK_M);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showStepToDialog();
			}
		});
		continueToLineItem = item;
		item = new JMenuItem("Run to selected line",
				new ImageIcon(GraphUtilities.getImage("runtilcurs.gif")));
		item.setMnemonic(KeyEvent.VK_T);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				runToSelectedLine(preview.getSelectedLine(), preview.getFile());
			}
		});
		runToSelLineItem = item;
		cmdDisplay = "prog";
		item = new JMenuItem("Run to next program [" + cmdDisplay + "]",
				new ImageIcon(GraphUtilities.getImage("runtilpgm.gif")));
		item.setMnemonic(KeyEvent.VK_G);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("prog");
			}
		});
		runToNextProgItem = item;
		runMenu.addSeparator();
		item = new JMenuItem(START_AUTOSTEP_LBL,	new ImageIcon(
												GraphUtilities.getImage("autostep.gif")));
		item.setActionCommand(START_AUTOSTEP_ACTION);
		item.setMnemonic(START_AUTOSTEP_MNEMONIC);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The item's current action command decides the request: start while it reads
				// start, and stop once startAutostep has swapped it.
				preview.setAutostepState(
						autostepItem.getActionCommand().equals(START_AUTOSTEP_ACTION));				
			}
		});
		autostepItem = item;
		runMenu.addSeparator();
		item = new JMenuItem("Jump next statement [j -next]",
				new ImageIcon(GraphUtilities.getImage("jumpover.gif")));
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("jump -next");
			}
		});
		item.setEnabled(false);
		jumpNextItem = item;
		item = new JMenuItem("Jump out paragraph [j -outpar]",
				new ImageIcon(GraphUtilities.getImage("jumpout.gif")));
		item.setEnabled(false);
		setCommandEnabled(29, false);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("jump -outpar");
			}
		});
		jumpOutParItem = item;
		item = new JMenuItem("Jump out program [j -outprog]",
				new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif")));
		item.setEnabled(false);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("jump -outprog");
			}
		});
		jumpOutProgItem = item;
		item = new JMenuItem("Jump to [j]");
		item.setMnemonic(KeyEvent.VK_J);
		item.setEnabled(false);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showJumpToDialog();
			}
		});
		jumpToItem = item;
		item = new JMenuItem("Jump to selected line",
				new ImageIcon(GraphUtilities.getImage("jump.gif")));
		item.setEnabled(false);
		runMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				int n = preview.getSelectedLine();
				// A negative index means no line is selected. Lines that getBPArgs cannot map are
				// ignored as well.
				if (n >= 0) {
					CobolRef line = preview.getFile().getBPArgs(preview.getListingline(n));
					if (line != null) {
						setTextCommand("jump " + line.lineNo()
								+ " " + line.filename() + " -fi " + line.getFileIndex());
					}
				}
			}
		});
		jumpToSelLineItem = item;
		runMenu.addSeparator();
		
		JMenu editMenu = new JMenu("Edit");
		editMenu.setMnemonic(KeyEvent.VK_E);
		item = new JMenuItem("First line [wt]", KeyEvent.VK_F);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.select(0, 0);
			}
		});
		firstItem = item;
		item = new JMenuItem("First executable line [w0]", KeyEvent.VK_X);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Moves to the first debug paragraph of the loaded file; nothing happens when the
				// file has none.
				DebugParagraph[] pars = preview.getFile().getDebugParagraphs();
				if (pars != null && pars.length > 0) {
					preview.goTo(pars[0].getLineNumber(),pars[0].getParagraphName(), pars[0].getFileIndex());
				}
			}
		});
		firstExecItem = item;
		item = new JMenuItem("Last line [wb]", KeyEvent.VK_L);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.selectLast();
			}
		});
		lastItem = item;
		item = new JMenuItem("Current line [w@]", new ImageIcon(
				GraphUtilities.getImage("gotocurrline.gif")));
		item.setMnemonic(KeyEvent.VK_C);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.selectCurrentLine();
			}
		});
		currentLineItem = item;
		editMenu.addSeparator();
		item = new JMenuItem("Find...",	new ImageIcon(GraphUtilities
										.getImage("find.gif")));
		item.setMnemonic(KeyEvent.VK_I);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				// The dialog opens prefilled with the word highlighted in the source.
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		editMenu.add(item);
		findItem = item;
		item = new JMenuItem("Repeat find [f]", new ImageIcon(
				GraphUtilities.getImage("find_repeat.gif")));
		item.setMnemonic(KeyEvent.VK_R);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.repeatFind();
			}
		});
		repeatFindItem = item;
		item = new JMenuItem("Find forwards... [ff]", KeyEvent.VK_N);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				// Forward, backward and from-top finds reset the other direction options first, so
				// the dialog opens in the requested mode.
				findDialog.setBackwardSearchSelected(false);
				findDialog.setSearchFromTopSelected(false);
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		findForwardItem = item;
		item = new JMenuItem("Find backwards... [fb]", KeyEvent.VK_S);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				findDialog.setBackwardSearchSelected(true);
				findDialog.setSearchFromTopSelected(false);
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		findBackwardItem = item;
		item = new JMenuItem("Find from top... [ft]", KeyEvent.VK_T);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				findDialog.setSearchFromTopSelected(true);
				findDialog.setBackwardSearchSelected(false);
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		findFromTopItem = item;
		editMenu.addSeparator();
		item = new JMenuItem("Expand all copy books");
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.expandAllCopies();
			}
		});
		expandAllCopyItem = item;
		item = new JMenuItem("Collapse all copy books");
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.collapseAllCopies();
			}
		});
		collapseAllCopyItem = item;
		editMenu.addSeparator();
		item = new JMenuItem("Go to...", KeyEvent.VK_G);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showGotoDialog();
			}
		});
		gotoItem = item;
		item = new JMenuItem("Go to declaration", KeyEvent.VK_D);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DebugPanel.MyVarName vn = preview.getVarName();
				if (vn != null) {
					// The declaration is searched from the listing line under the quick watch
					// point, converted back to a source line and file index.
					int index = preview.previewArea
							.locationToIndex(preview.quickWatchPoint);
					int oldline = preview.getListingline(index);
					CobolRef cobLine = preview.getFile().toCobolLine(oldline);
					preview.goTo(cobLine.lineNo(), vn.varName,
							cobLine.getFileIndex());
				}
			}
		});
		gotoDeclItem = item;
		backItem = item = new JMenuItem("Back");
		item.setMnemonic(KeyEvent.VK_K);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.back();
			}
		});
		// Back and Forward start disabled; updateGotoActions enables them as navigation history
		// builds up.
		backItem.setEnabled(false);
		forwardItem = item = new JMenuItem("Forward");
		item.setMnemonic(KeyEvent.VK_W);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.forward();
			}
		});
		forwardItem.setEnabled(false);
		editMenu.addSeparator();
		item = new JMenuItem("Clear output", KeyEvent.VK_O);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.clearOutput();
			}
		});
		clearoutItem = item;
		editMenu.addSeparator();
		item = new JMenuItem("Previous command", KeyEvent.VK_P);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String command = getPreviousCommand();
				if (command != null) {
					preview.setLineCommandText(command);
				}
			}
		});
		prevCmdItem = item;
		item = new JMenuItem("Next command", KeyEvent.VK_E);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String command = getNextCommand();
				if (command != null) {
					preview.setLineCommandText(command);
				}
			}
		});
		nextCmdItem = item;
		item = new JMenuItem("Last command", KeyEvent.VK_A);
		editMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Resetting the index makes the next getPreviousCommand start again from the
				// newest entry.
				previousCommandIndex = Integer.MIN_VALUE;
				String command = getPreviousCommand();
				if (command != null) {
					preview.setLineCommandText(command);
				}
			}
		});
		lastCmdItem = item;
		menuBar.add(fileMenu);
		menuBar.add(editMenu);
		menuBar.add(runMenu);
				
		dataMenu = new JMenu("Data");
		dataMenu.setMnemonic(KeyEvent.VK_D);
		cmdDisplay = "display";
		item = new JMenuItem("Display environment variable... [" 
				+ cmdDisplay.substring(0, 3) + " "
				+ "-env" + "]", KeyEvent.VK_D);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showEnvDialog();
			}
		});
		displayEnvVarItem = item;
		item = new JMenuItem("Accept environment variable... [let -env]",
				KeyEvent.VK_A);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showAcceptEnvVarDialog();
			}
		});
		acceptEnvVarItem = item;
		dataMenu.addSeparator();
		cmdDisplay = "display";
		item = new JMenuItem("Display... [" + cmdDisplay.substring(0, 3) + "]",
				KeyEvent.VK_D);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showDisplayVariableDialog();
			}
		});
		displayItem = item;
		item = new JMenuItem("Display variables on selected line", KeyEvent.VK_Y);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.displayVarsOnSelLine();
			}
		});
		displayOnLineItem = item;
		item = new JMenuItem("Offset... [of]", KeyEvent.VK_O);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showOffsetVariableDialog();
			}
		});
		offsetItem = item;
		item = new JMenuItem("Length... [len]", KeyEvent.VK_L);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showLengthVariableDialog();
			}
		});
		lengthItem = item;
		item = new JMenuItem("Quick watch", KeyEvent.VK_Q);
		// Uses the variable under the quick watch point, or the highlighted variable when there is
		// none.
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				DebugPanel.MyVarName vn = preview.getVarName();
				showQuickWatchDialog(vn != null ? vn.varName : preview
						.getHighlightedVariable());
			}
		});
		dataMenu.add(item);
		quickWatchItem = item;
		quickWatchItem.setEnabled(false);
		item = new JMenuItem("Refresh Variables Area");
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.refreshVariables();
			}
		});
		dataMenu.add(item);
		refreshItem = item;
		refreshItem.setEnabled(false);
		dataMenu.addSeparator();
		
		item = new JMenuItem("Accept... [let]", KeyEvent.VK_A);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showAcceptVariableDialog();
			}
		});
		acceptItem = item;
		dataMenu.addSeparator();
		cmdDisplay = "monitor";
		item = new JMenuItem("Set monitor... [" + cmdDisplay.substring(0, 3) + "]", KeyEvent.VK_S);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showMonitorDialog();
			}
		});
		setMonitorItem = item;
		cmdDisplay = "unmonitor";
		item = new JMenuItem("Clear all monitors [" 
				+ cmdDisplay.substring(0, 5)
				+ " " + "-a" + "]", KeyEvent.VK_E);
		dataMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("unmonitor -a");
			}
		});
		clearAllMonitorsItem = item;
		menuBar.add(dataMenu);
				
		bpMenu = new JMenu("Breakpoint");
		bpMenu.setMnemonic(KeyEvent.VK_B);
		item = new JMenuItem("Set... [break]", KeyEvent.VK_F4);
		bpMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showBreakpointDialog(null);
			}
		});
		setBreakpointItem = item;
		item = new JMenuItem("Toggle breakpoint at current line", 'c');
		bpMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				toggleBreakpoint(preview.getSelectedLine(), preview.getFile(),
						preview.isBreakpoint(preview.getSelectedLine()));
			}
		});
		toggleBreakpointItem = item;
		item = new JMenuItem("Clear all [clear -a]", 'a');
		bpMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				setTextCommand("clear -a");
			}
		});
		clearAllBreakpointsItem = item;
		menuBar.add(bpMenu);
				
		JMenu settingsMenu = new JMenu("Settings");
		settingsMenu.setMnemonic(KeyEvent.VK_S);
		item = new JMenuItem("Data", KeyEvent.VK_D);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showDataSettingsDialog();
			}
		});
		settingsMenu.add(item);
		dataItem = item;
		item = new JMenuItem("Breakpoint", KeyEvent.VK_B);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showBreakpointsSettingsDialog();
			}
		});
		settingsMenu.add(item);
		breakpointsItem = item;
		JMenu sourceMenu = new JMenu("Source");
		sourceMenu.setMnemonic(KeyEvent.VK_R);
		settingsMenu.add(sourceMenu);
		JMenu formatMenu = new JMenu("Format");
		formatMenu.setMnemonic(KeyEvent.VK_F);
		sourceMenu.add(formatMenu);
		ActionListener l = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The selected radio item's action command is the format code. For example, Free
				// stores 3 and the source is repainted.
				Settings.setSourceFormat(Integer.parseInt(sfGroup
						.getSelection().getActionCommand()));
				preview.repaintSource();
			}
		};
		sfGroup = new ButtonGroup();
		autoItem = new JRadioButtonMenuItem("Auto");
		autoItem.setActionCommand("0");
		autoItem.setMnemonic(KeyEvent.VK_A);
		autoItem.addActionListener(l);
		formatMenu.add(autoItem);
		sfGroup.add(autoItem);
		ansiItem = new JRadioButtonMenuItem("Ansi");
		ansiItem.setActionCommand("" + ANSI_FORMAT);
		ansiItem.setMnemonic(KeyEvent.VK_N);
		ansiItem.addActionListener(l);
		formatMenu.add(ansiItem);
		sfGroup.add(ansiItem);
		termItem = new JRadioButtonMenuItem("Terminal");
		termItem.setActionCommand("" + TERMINAL_FORMAT);
		termItem.setMnemonic(KeyEvent.VK_T);
		termItem.addActionListener(l);
		formatMenu.add(termItem);
		sfGroup.add(termItem);
		freeItem = new JRadioButtonMenuItem("Free");
		freeItem.setActionCommand("" + FREE_FORMAT);
		freeItem.setMnemonic(KeyEvent.VK_F);
		freeItem.addActionListener(l);
		formatMenu.add(freeItem);
		sfGroup.add(freeItem);
		variableItem = new JRadioButtonMenuItem("Variable");
		variableItem.setActionCommand("" + VARIABLE_FORMAT);
		variableItem.setMnemonic(KeyEvent.VK_V);
		variableItem.addActionListener(l);
		formatMenu.add(variableItem);
		sfGroup.add(variableItem);
		longItem = new JRadioButtonMenuItem("Long Line");
		longItem.setActionCommand("" + LONG_FORMAT);
		longItem.setMnemonic(KeyEvent.VK_L);
		longItem.addActionListener(l);
		formatMenu.add(longItem);
		sfGroup.add(longItem);
		// Selects the radio item matching the saved format; unknown codes select Auto.
		setSourceFormat(Settings.getSourceFormat());
		expandCopiesOnLoadItem = new JCheckBoxMenuItem(
				"Expand copy books when loading source");
		expandCopiesOnLoadItem.setMnemonic(KeyEvent.VK_E);
		sourceMenu.add(expandCopiesOnLoadItem);
		expandCopiesOnLoadItem.setSelected(Settings.isExpandCopiesOnLoad());
		expandCopiesOnLoadItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Settings.setExpandCopiesOnLoad(expandCopiesOnLoadItem
						.isSelected());
			}
		});
		JMenu fontSizeMenu = new JMenu("Font size");
		fontSizeMenu.setMnemonic(KeyEvent.VK_F);
		settingsMenu.add(fontSizeMenu);
		incrFontSizeItem = new JMenuItem("Increment font size", KeyEvent.VK_I);
		fontSizeMenu.add(incrFontSizeItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						preview.setSourceFontSize(preview.getSourceFontSize() + 1);
						// Keeps the radio selection in step with the new size. For example,
						// growing from 13 to 14 selects index 5.
						fontSizeItems[preview.getSourceFontSize() - 9].setSelected(true);
					}
				});
		decrFontSizeItem = new JMenuItem("Decrement font size", KeyEvent.VK_D);
		fontSizeMenu.add(decrFontSizeItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						preview.setSourceFontSize(preview.getSourceFontSize() - 1);
						fontSizeItems[preview.getSourceFontSize() - 9].setSelected(true);
					}
				});
		ButtonGroup group = new ButtonGroup();
		// Builds the radio items for sizes 9 to 20. The item equal to the current source font size
		// starts selected.
		for (int fs = 9, j = 0; fs <= 20; fs++, j++) {
			fontSizeItems[j] = new JRadioButtonMenuItem("" + fs,
					fs == preview.getSourceFontSize());
			// A final copy of the loop variable is needed because the listener captures it.
			final int fs2 = fs;
			fontSizeMenu.add(fontSizeItems[j]).addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							preview.setSourceFontSize(fs2);
						}
					});
			group.add(fontSizeItems[j]);
		}
		JMenu customize = new JMenu("Customize");
		settingsMenu.add(customize);
		customize.setMnemonic('c');
		item = new JMenuItem("Commands", 'c');
		customize.add(item);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				customizeCommandsDialogBds = new CustomizeCommandsDialog(jframe, "Commands").openDialog(
						customizeCommandsDialogBds);
			}
		});
		custCommandsItem = item;
		item = new JMenuItem("Shortcuts", 's');
		customize.add(item);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				customizeShortcutsDialogBds = new CustomizeShortcutsDialog(jframe, "Shortcuts",
						GraphDebugger.this).openDialog(customizeShortcutsDialogBds);
			}
		});
		shortcutsItem = item;
		item = new JMenuItem("Fonts And Colors", 'f');
		customize.add(item);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				settingsDialogBds = new SettingsDialog(jframe, "Fonts and Colors", true, preview)
						.openDialog(settingsDialogBds);
			}
		});
		fontsAndColorsItem = item;
		item = new JMenuItem("Session", KeyEvent.VK_S);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showSessionSettingsDialog();
			}
		});
		settingsMenu.add(item);
		sessionItem = item;
		item = new JMenuItem("Console", KeyEvent.VK_O);
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				showConsoleSettingsDialog();
			}
		});
		settingsMenu.add(item);
		consoleItem = item;
		menuBar.add(settingsMenu);
				
		JMenu openMenu = new JMenu("Help");
		openMenu.setMnemonic(KeyEvent.VK_H);
		item = new JMenuItem("Commands... [help]", KeyEvent.VK_C);
		openMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				showHelpDialog(null);
			}
		});
		commandsItem = item;
		item = new JMenuItem("About...", KeyEvent.VK_A);
		openMenu.add(item).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				preview.hideTipPopup();
				JOptionPane.showMessageDialog(jframe, version(), TITLE,
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		aboutItem = item;
		
		// Accelerators are set after every item exists, because setAccelerators reads many item
		// fields.
		setAccelerators();
		
		menuBar.add(openMenu);
		// initial settings of menu and tool bar (numbers are command codes)
		unloadItem.setEnabled(false);
		quitItem.setEnabled(false);
		setCommandEnabled(21, false);
		continueItem.setEnabled(false);
		setCommandEnabled(1, false);
		suspendItem.setEnabled(false);
		setCommandEnabled(28, false);
		stepIntoItem.setEnabled(false);
		setCommandEnabled(3, false);
		stepOverItem.setEnabled(false);
		setCommandEnabled(4, false);
		continueToLineItem.setEnabled(false);
		setCommandEnabled(12, false);
		runToSelLineItem.setEnabled(false);
		setCommandEnabled(56, false);
		runToNextProgItem.setEnabled(false);
		jumpToItem.setEnabled(false);
		setCommandEnabled(29, false);
		jumpToSelLineItem.setEnabled(false);
		jumpOutParItem.setEnabled(false);
		jumpOutProgItem.setEnabled(false);
		jumpNextItem.setEnabled(false);
		stepOutParItem.setEnabled(false);
		setCommandEnabled(10, false);
		stepOutProgItem.setEnabled(false);
		setCommandEnabled(11, false);
		displayItem.setEnabled(false);
		offsetItem.setEnabled(false);
		lengthItem.setEnabled(false);
		setCommandEnabled(5, false);
		displayOnLineItem.setEnabled(false);
		quickWatchItem.setEnabled(false);
		if (displayVersionItem != null) {
			displayVersionItem.setEnabled(false);
		}
		acceptItem.setEnabled(false);
		setCommandEnabled(6, false);
	}

	/**
	 * Loop run on the thread that called start. Each pass waits on this object until setCommand or
	 * one of the enable-all setters notifies it, then runs the stored command through process. It
	 * ends only when exitDebug is set.
	 */
	private void run() {
		while (!exitDebug) {
			synchronized (this) {
				// The quit marker is read and cleared in one step under the monitor. An explicit
				// quit therefore suppresses only the next auto-connect.
				boolean _quitCmdExecuted = quitCmdExecuted;
				quitCmdExecuted = false;
				if (!getInvoker().isRunning()) {
					// In remote mode with auto-connect on, a finished session reconnects right
					// away with the run code, without waiting for a command.
					if (!_quitCmdExecuted && remote && Settings.getAutoConnect()) {
						lastCommandCode = 2;
						process(true);
						continue;
					}
					try {
						// The monitor is released while waiting, which lets setCommand store the
						// next code and notify.
						wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					if (!exitDebug) {
						process(false);
					}
				} else {
					try {
						wait();
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
					}
					if (!exitDebug) {
						process(false);
					}
				}
			}
		}
	}

	/**
	 * The response is ignored; the answer comes from whether the loaded file supports jump.
	 */
	boolean canJump(DebugResponse res) {
		return preview.getFile().isSupportingJumpCommand();
	}

	/**
	 * Builds the frame, registers it as the invoker's file loader helper, and in remote mode
	 * handles the connect response. It then calls run, so it returns only when the run loop ends.
	 */
	private static GraphDebugger start(MyDebuggerInvoker inv, DebugResponse res,
			LocalDebugInfo info, boolean remoteThinClient, boolean remote) throws IOException {
		String title = TITLE;
		if (remote)
			title += " [Remote execution]";
		GraphDebugger gd = new GraphDebugger(inv, info, title, remote, remoteThinClient);
		inv.setFileLoaderHelper(gd);
		if (remote) {
			// A remote session is already connected, so quit is enabled and the run commands are
			// set for the connected state.
			gd.setRunCommandsButtonsEnabled(true, gd.canJump(null));
			gd.processing = true;
			gd.setEnabledAll(false, false);
			gd.handleResponse(res, true);
			// A first block mode other than 1 makes the debugger stop at once and wait for the
			// next response.
			gd.stopImmediately = res.getFirstBlockMode() != 1;
			if (!gd.stopImmediately) {
				gd.running = true;
				gd.setEnabledAll(false, false);
				// Output redirection and the saved session are applied only while the invoker
				// reports a running program.
				if (inv.isRunning()) {
					inv.processCommand(new SetRedirectStreamsCommand(Settings.isConsoleAttached()));
					gd.loadDebugSession();
				}
				// Without an immediate stop the program runs freely. Its next response is awaited
				// on a separate thread, which clears processing and enables the menus when it
				// arrives.
				getAsynchronousResponse(new Runnable() {
					public void run() {
						DebugResponse res = inv
								.getResponse(1);
						gd.handleResponse(res, true);
						gd.processing = false;
						gd.setEnabledAll(true, gd.canJump(res));
					}
				});
			} else {
				// With an immediate stop the next response is read on this thread, before the
				// menus are enabled.
				DebugResponse res2 = inv.getResponse();
				gd.handleResponse(res2, true);
				if (inv.isRunning()) {
					inv.processCommand(new SetRedirectStreamsCommand(Settings.isConsoleAttached()));
					gd.loadDebugSession();
				}
				gd.processing = false;
				gd.setEnabledAll(true, gd.canJump(res2));
			}
		} else {
			// In local mode the start command stays enabled, and a running program only gets its
			// saved session loaded.
			gd.setRunCommandsButtonsEnabled(false, gd.canJump(null));
			if (inv.isRunning()) {
				gd.loadDebugSession();
			}
			gd.processing = false;
		}
		// Blocks here until the loop ends.
		gd.run();
		return gd;
	}

	/**
	 * Returns the newest history entry, or null when the history is empty.
	 */
	public String getLastCommand() {
		if (!previousCommands.isEmpty())
			return (String) previousCommands.get(previousCommands.size() - 1);
		return null;
	}

	/**
	 * Appends a command unless it equals the newest entry. For example, typing step twice stores
	 * it once. Browsing always restarts from the newest entry afterwards.
	 */
	public void setLastCommand(String cmd) {
		String oldCmd = getLastCommand();
		if (oldCmd == null || !oldCmd.equals(cmd)) {
			if (previousCommands.size() == COMMAND_HISTORY_LIMIT) {
				previousCommands.remove(0);
			}
			previousCommands.add(cmd);
			preview.setLastCommand(cmd);
		}
		previousCommandIndex = Integer.MIN_VALUE;
	}

	/**
	 * Walks backwards through the history and stops at the oldest entry. With [a,b,c] it returns
	 * c, b, a, a. After Next has reached c, the extra decrement makes the next Previous return b
	 * instead of c again.
	 */
	public String getPreviousCommand() {
		if (previousCommandIndex == Integer.MIN_VALUE) {
			if (!previousCommands.isEmpty()) {
				previousCommandIndex = previousCommands.size() - 1;
			}
		} else if (previousCommandIndex == previousCommands.size() - 1
				&& previousCommands.size() > 1) {
			previousCommandIndex--;
		}
		if (previousCommandIndex >= 0 && !previousCommands.isEmpty()) {
			String command = (String) previousCommands
					.get(previousCommandIndex);
			if (previousCommandIndex > 0) {
				previousCommandIndex--;
			}
			return command;
		}
		return null;
	}

	/**
	 * Walks forwards after browsing has started, and returns null before any Previous. With
	 * [a,b,c], after going back to a, it returns b, then c, then c again.
	 */
	public String getNextCommand() {
		if (previousCommandIndex == Integer.MIN_VALUE)
			return null;
		// At index 0 the index first moves on by one, so the entry just shown by Previous is not
		// returned again.
		if (previousCommandIndex == 0 && previousCommands.size() > 1) {
			previousCommandIndex++;
		}
		if (previousCommandIndex < previousCommands.size()) {
			String command = (String) previousCommands
					.get(previousCommandIndex);
			if (previousCommandIndex < previousCommands.size() - 1) {
				previousCommandIndex++;
			}
			return command;
		}
		return null;
	}

	/**
	 * Entry point for every command string. Empty input repeats the last command, the first word
	 * is replaced by its alias, and the code is checked against the enable table. The code then
	 * either opens a dialog, acts on the panel, or is handed to the loop thread. It returns
	 * non-null only for a let without a value.
	 */
	public String[] setTextCommand(String s) {
		if (s != null) {
			s = s.trim();
			String rollback = getLastCommand();
			// Blank input reuses the newest history entry, so pressing Enter repeats the last
			// command.
			if (s.length() == 0 && rollback != null) {
				s = rollback;
			}
			if (s.length() > 0) {
			// Only the first word is looked up as an alias and replaced in place; the arguments
			// are kept.
			String cmdString = new StringTokenizer(s).nextToken();
			String shortCmdString = Settings.getCommandAlias("debugger.commands.alias."
									+ cmdString);
			if (shortCmdString != null) {
				s = (new StringBuffer(s)).replace(0, cmdString.length(),
						shortCmdString).toString();
			}
			String command = s;
			setLastCommand(command);
			// The command is tokenized on spaces, punctuation and quotes, with the default command
			// table resolving names and abbreviations.
			tm = new DebugTMWithAliases(command, " ,;(:=)+*\"<>",
							DebuggerInvoker.defCommands);
			int code = Integer.MIN_VALUE;
			try {
				code = tm.getCommand(tm.getToken());
				// A code disabled in the enable table is refused before anything runs.
				if (!isCommandEnabled(code)) {
					preview.outputResult("- command not allowed" + eol);
					return null;
				}
			} catch (DebuggerException e1) {
				preview.outputResult(e1.getMessage() + eol);
				return null;
			}
			switch (code) {
			case 0:
				// A command without arguments opens the matching dialog instead of being executed.
				if (tm.countTokens() == 0) {
					showBreakpointDialog(null);
				} else {
					caseDefault(code);
				}
				break;
			case 2:
				if (!processing) {
					String chainingString;
					// A bare run with a nonempty chaining string is rewritten as run plus those
					// arguments. The tokenizer is rebuilt and its first token consumed, so
					// genericCommand sees only the arguments.
					if (tm.countTokens() == 0
							&& (chainingString = getChainingString()).length() > 0) {
						s = "run " + chainingString;
						setLastCommand(s);
						tm = new DebugTMWithAliases(s, " ,;(:=)+*\"<>",
								DebuggerInvoker.defCommands);
						tm.getToken();
					}
					setCommand(code);
				} else {
					preview.outputResult("- debugger running" + eol);
				}
				break;
			case 5:
				if (tm.countTokens() == 0) {
					showDisplayVariableDialog();
				} else {
					caseDefault(code);
				}
				break;
			case 6:
				if (tm.countTokens() == 0) {
					showAcceptVariableDialog();
				} else {
					try {
						// The marker lets the tokenizer rewind after this test parse, so the real
						// execution parses the command from the start.
						DebugTM.Marker marker = tm.setMarker();
						LetCommand cmd = (LetCommand) getInvoker()
										.parseCommand(code, tm);
						// A let without a new value fetches the current value through display. It
						// returns the command text completed with "=value" and the caret position
						// just after the "=". For example, "let X" with X equal to 5 gives "let
						// X=5" and 6.
						if (cmd.getNewValue() == null) {
							if (!processing) {
								String cmdStr = "display" + s.substring(s.indexOf(' '));
								DebugResponse response = getInvoker()
										.processCommand(cmdStr);
								if (response != null
										&& response.getReturnCode() == 0) {
									return new String[] { s + "="
											+ response.getVarValue(),
											Integer.toString(s.length() + 1) };
								}
								// If the display fails, the let is executed as typed and reports
								// its own error.
								tm.rewindToMarker(marker);
								caseDefault(code);
							} else {
								// While a command is in progress the value cannot be fetched, so
								// only the usage text is printed.
								preview.outputResult(LetCommand.USAGE + eol);
							}
						} else {
							tm.rewindToMarker(marker);
							caseDefault(code);
						}
					} catch (DebuggerException e) {
						preview.outputResult(e.getMessage() + eol);
					}
				}
				break;
			case 12:
				if (tm.countTokens() == 0) {
					showStepToDialog();
				} else {
					caseDefault(code);
				}
				break;
			case 13:
				if (tm.countTokens() == 0) {
					showMonitorDialog();
				} else {
					caseDefault(code);
				}
				break;
			case 16:
				caseDefault(code);
				break;
			case 17:
				if (tm.countTokens() == 0) {
					showTraceDialog();
				} else {
					caseDefault(code);
				}
				break;
			case 21:
				if (!processing) {
					setCommand(code);
				} else {
					preview.outputResult("- debugger running" + eol);
				}
				break;
			// Pause is the only command sent straight to the invoker, and only while a command is
			// in progress.
			case 28:
				if (!processing) {
					preview.outputResult("- the debugger is already paused"
							+ eol);
				} else {
					getInvoker().suspend();
				}
				break;
			case 29:
				// Jump is refused with a message when the loaded file does not support it.
				if (preview.getFile().isSupportingJumpCommand()) {
					if (tm.countTokens() == 0) {
						showJumpToDialog();
					} else {
						caseDefault(code);
					}
				} else {
					preview.outputResult("- JUMP command not supported" +
							" for this program. Please recompile with -dx option"
							+ eol);
				}
				break;
			case 26:
				if (tm.countTokens() == 0) {
					showEnvDialog();
				} else {
					caseDefault(code);
				}
				break;
			case 31:
				preview.doFind(s, false, false);
				break;
			case 32:
				preview.doFind(s, true, false);
				break;
			case 33:
				preview.doFind(s, false, true);
				break;
			case 34:
				preview.repeatFind();
				break;
			case 35:
				preview.select(0, 0);
				break;
			case 36:
				preview.selectLast();
				break;
			case 37:
				preview.selectCurrentLine();
				break;
			case 38:
				DebugParagraph[] pars = preview.getFile().getDebugParagraphs();
				if (pars != null && pars.length > 0) {
					preview.goTo(pars[0].getLineNumber(),pars[0].getParagraphName(), 
							pars[0].getFileIndex());
				}
				break;
			case 39:
				try {
					AutoOnCommand cmd = (AutoOnCommand) getInvoker().parseCommand(
							code, tm);
					// The autostep command either reports the delay, sets the delay and reports
					// it, or starts autostep.
					if (cmd.isGet()) {
						preview.outputResult("Autostep Delay: "
								+ preview.getAutostepDelay());
					} else if (cmd.isSet()) {
						preview.setAutostepDelay(cmd.getDelay());
						preview.outputResult("Autostep Delay: "
										+ preview.getAutostepDelay());
					} else {
						preview.setAutostepState(true);
					}
				} catch (DebuggerException e) {
					preview.outputResult(e.getMessage() + eol);
				}
		        break;
			case 40:
         		preview.setAutostepState(false);
		        break;
			case 55:
				if (tm.countTokens() == 0) {
					showOffsetVariableDialog();
				} else {
					caseDefault(code);
				}
		        break;
			case 54:
				if (tm.countTokens() == 0) {
					showLengthVariableDialog();
				} else {
					caseDefault(code);
				}
		        break;
			case 20:
				preview.hideTipPopup();
				// The next token, if any, selects the help topic.
				showHelpDialog(tm.getToken());
		        break;
			case 27:
				if (showConfirmExitDialog()) {
					close(GraphDebugger.this, getInvoker());
				}
			    break;
			default:
				caseDefault(code);
				break;
			}
			} else {
				if (!processing) {
					// Reached only for blank input with an empty history; the last stored code is
					// executed again.
					setCommand(lastCommandCode);
				} else {
					preview.outputResult("- debugger running" + eol);
				}
			}
		}
		return null;
	}

	/**
	 * While a command is in progress, only codes allowed by isCommandAllowedInProcessing reach the
	 * loop thread.
	 */
	private void caseDefault(int code) {
		if (processing && !isCommandAllowedInProcessing(code)) {
			preview.outputResult("- debugger running" + eol);
		} else {
			setCommand(code);
		}
	}

	/**
	 * Stores the code and wakes the run loop. It is synchronized because notify needs the monitor
	 * the loop waits on.
	 */
	private synchronized void setCommand(int code) {
		lastCommandCode = code;
		notify();
	}

	/**
	 * Codes 48 and 49 make process enable or disable every breakpoint.
	 */
	protected synchronized void setAllBreakpointsEnabledCommand(boolean enabled) {
		lastCommandCode = enabled ? 48 : 49;
		notify();
	}

	/**
	 * Codes 50 and 51 make process enable or disable every monitor.
	 */
	protected synchronized void setAllMonitorsEnabledCommand(boolean enabled) {
		lastCommandCode = enabled ? 50 : 51;
		notify();
	}

	/**
	 * Handles the first response of a new session. It returns true only when handling it found the
	 * program already finished, in which case process skips reloading the session.
	 */
	private boolean startRemoteSession(DebugResponse res) {
		boolean retVal = false;
		// A local session always stops at once; a remote one stops unless its first block mode is
		// 1.
		stopImmediately = !remote || res.getFirstBlockMode() != 1;
		if (remote) {
			preview.outputResult("+ Connected at host '" + hostname
					+ "' on port " + port + eol);
		}
		if (remote) {
			handleResponse(res, true);
			processing = true;
			quitItem.setEnabled(true);
			setCommandEnabled(21, true);
			preview.setQuitEnabled(true);
			if (stopImmediately) {
				res = getInvoker().getResponse();
			} else {
				// For a free-running remote program the menus stay disabled until the asynchronous
				// response arrives. That thread also reloads breakpoints, monitors and watches.
				setEnabledAll(false, false);
				getAsynchronousResponse(new Runnable() {
					public void run() {
						DebugResponse res1 = getInvoker()
								.getResponse(1);
						handleResponse(res1, true);
						processing = false;
						setEnabledAll(true, canJump(res1));
						reloadSession(preview
								.getBreakpoints(), preview.getMonitors(),
								watchedVariableCommands);
					}
				});
			}
		}
		if (stopImmediately) {
			retVal = handleResponse(res, true);
			processing = false;
		}
		return retVal;
	}

	/**
	 * Builds the refusal message from the current static host and port.
	 */
	private String connectionRefusedMsg() {
		return connectionRefusedMsg(hostname, port);
	}

	private static String connectionRefusedMsg(String host, int port) {
		return "- Connection refused: host = '" + host + "', port = " + port;
	}

	/**
	 * Runs the stored command on the loop thread. If no program is running it first starts one: it
	 * connects remotely, offering the auto-connect dialog on failure, or launches the local
	 * program and connects to it. It then replays the session. While the command runs, menus are
	 * disabled and processing is set.
	 */
	private void process(boolean autoConnect) {
		boolean ok = false;
		if (!getInvoker().isRunning()) {
			setRunEnabled(false);
			preview.outputResult("Restarting debugger..." + eol);
			preview.resetIdxs();
			int attempt = 0;
			if (remote) {
				int retCode = 106;
				DebugResponse res = null;
				// With autoConnect, no connection is attempted here; the result depends on how
				// isErrorCode treats the preset code.
				if (!autoConnect) {
					res = getInvoker().invokeRemote(hostname, port, 1, true);
					retCode = res.getReturnCode();
				}
				ok = !DebugResponse.isErrorCode(retCode);
				if (ok) {
					ok = startRemoteSession(res);
				} else {
					// Without auto-connect a refused connection is reported on standard output,
					// and the start command is enabled again.
					if (!Settings.getAutoConnect()) {
						System.out.println(connectionRefusedMsg());
						setRunEnabled(true);
						return;
					}
					res = showAutoConnectDialog(invoker, jframe); 
					ok = res != null
							&& !DebugResponse
									.isErrorCode(retCode = res.getReturnCode());
					if (ok) {
						ok = startRemoteSession(res);
					} else {
						if (res == null) {
							// Cancelling the dialog counts as a quit, so the run loop does not try
							// to reconnect by itself.
							quitCmdExecuted = true;
						}
						System.out.println(connectionRefusedMsg());
						setRunEnabled(true);
						return;
					}
				}

			} else {
				int port = getInvoker().launchVelteRaProgram(dbgArgv);
				// A launch that yields no port leaves the session stopped and the start command
				// enabled again.
				ok = port > 0;
				if (!ok) {
					setRunEnabled(true);
					return;
				}
				DebugResponse res = getInvoker().invokeRemote("localhost", port,
						10, true);
				ok = !DebugResponse.isErrorCode(res.getReturnCode());
				if (ok) {
					ok = startRemoteSession(res);
				}
			}
			// A program that ended during its first response has nothing to reload or execute.
			if (ok) {
				return;
			}
			if (remote && !remoteThinClient) {
				getInvoker().processCommand(
						new SetRedirectStreamsCommand(Settings
								.isConsoleAttached()));
			}
			// Monitors and watches are replayed here only when the session stopped at once. A
			// free-running remote session gets them from the asynchronous thread in
			// startRemoteSession.
			reloadSession(preview.getBreakpoints(),
					stopImmediately ? preview.getMonitors() : null,
					stopImmediately ? watchedVariableCommands : null);
		}
		// Nested calls leave processing and the menus as they are, so only the outermost call
		// disables and re-enables them.
		boolean oldProcessing = processing;
		if (!oldProcessing) {
			processing = true;
			setEnabledAll(false, false);
		}
		switch (lastCommandCode) {
		case -1:
			break;
		// Quit asks for confirmation and, if confirmed, marks the quit so the loop does not
		// auto-connect.
		case 21:
			if (showConfirmQuitDialog()) {
				quitCmdExecuted = true;
				stopSession();
			}
			break;
		case 1:
		case 3:
		case 4:
		case 10:
		case 11:
			genericCommand();
			break;
		// For a remote run the restart above already made the connection; only a local run still
		// sends the run command.
		case 2:
			setRunQuitEnabled(true);
			if (!remote) {
				genericCommand();
			}
			break;
		case 48:
			handleResponse(setAllBreakpointsEnabled(preview.getBreakpoints(),
					true), false);
			break;
		case 49:
			handleResponse(setAllBreakpointsEnabled(preview.getBreakpoints(),
					false), false);
			break;
		case 50:
			handleResponse(setAllMonitorsEnabled(preview.getMonitors(), true),
					false);
			break;
		case 51:
			handleResponse(setAllMonitorsEnabled(preview.getMonitors(), false),
					false);
			break;
		default:
			// Other codes are sent to the invoker only when a command line exists to go with them.
			if(getLastCommand() != null){ 
				genericCommand();
			}
			break;
		}
		if (!oldProcessing) {
			setEnabledAll(true, canJump(null));
			// If no program is running after the command, run becomes available again.
			if (!running) {
				setRunEnabled(true);
			}
			processing = false;
		}
	}

	/**
	 * Replays a session on a fresh connection in one composite: clear all breakpoints, clear
	 * monitors if some are given, then each breakpoint, monitor and watch command. Entries that
	 * fail to parse are skipped. The monitors in the response replace the panel's list.
	 */
	private void reloadSession(Breakpoint[] breakpoints, Watch[] monitors,
			String[] tomonitor) {
		Vector vector = new Vector();
		vector.addElement(new ClearBreakpointCommand(true));
		if (monitors != null) {
			vector.addElement(new ClearMonitorCommand(true));
		}
		DebugResponse res = null;
		if (breakpoints != null) {
			for (int i = 0; i < breakpoints.length; i++) {
				try {
					vector.addElement(getInvoker().parseCommand(
							breakpoints[i].getDebugCommand()));
				} catch (Exception e) {
				}
			}
		}
		if (monitors != null) {
			for (int i = 0; i < monitors.length; i++) {
				try {
					vector.addElement(getInvoker().parseCommand(
							monitors[i].getDebugCommand()));
				} catch (Exception e) {
				}
			}
		}
		if (tomonitor != null) {
			for (int i = 0; i < tomonitor.length; i++) {
				try {
					DisplayCommand dc = (DisplayCommand) getInvoker()
							.parseCommand(tomonitor[i]);
					// Watches are deferred when the program is not running yet, so they take
					// effect once it is.
					dc.setDeferredIfNotRunning(true);
					vector.addElement(dc);
				} catch (Exception e) {
				}
			}
		}
		if (!vector.isEmpty()) {
			CompositeCommand cmds = new CompositeCommand(vector);
			res = getInvoker().processCommand(cmds);
		}
		if (res != null) {
			preview.setMonitors(res.getMonitors());
		}
	}

	/**
	 * Sets each monitor's enabled state and sends its command one by one. The messages are joined
	 * onto the last response. The result is null for an empty array or when every response was
	 * null.
	 */
	private DebugResponse setAllMonitorsEnabled(Watch[] monitors,
			boolean enabled) {
		DebugResponse res = null;
		StringBuffer message = new StringBuffer();
		if (monitors.length > 0) {
			for (int i = 0; i < monitors.length; i++) {
				monitors[i].setEnabled(enabled);
				res = getInvoker().processCommand(
						monitors[i].getDebugCommand());
				if (res != null) {
					message.append(res.getMessage());
				}
			}
		}
		if (res != null) {
			res.setMessage(message.toString());
		}
		return res;
	}

	/**
	 * Same scheme as setAllMonitorsEnabled, applied to breakpoints: the messages of all replies
	 * end up in the last response.
	 */
	private DebugResponse setAllBreakpointsEnabled(Breakpoint[] breakpoints,
			boolean enabled) {
		DebugResponse res = null;
		StringBuffer message = new StringBuffer();
		if (breakpoints.length > 0) {
			for (int i = 0; i < breakpoints.length; i++) {
				breakpoints[i].setEnabled(enabled);
				res = getInvoker().processCommand(
						breakpoints[i].getDebugCommand());
				if (res != null) {
					message.append(res.getMessage());
				}
			}
		}
		if (res != null) {
			res.setMessage(message.toString());
		}
		return res;
	}
	
	void setUnloadEnabled(boolean enabled) {
		if (unloadItem != null) {
			unloadItem.setEnabled(enabled);
		}
	}

	/**
	 * Ends the session and clears per-session display state. The watch commands are kept for the
	 * next start. The cached data settings are zeroed so they are sent again.
	 */
	void stopSession() {
		// A forced stop is requested only for remote sessions with that setting on.
		getInvoker().exitDebug(isRemote() && Settings.getForceStopRun());
		running = false;
		preview.setAutostepState(false);
		setRunCommandsButtonsEnabled(false, false);
		preview.setParStack(null);
		preview.setMemory(0, 0);
		preview.deactivateMonitors();
		watchedVariableCommands = preview.getWatchedVariableCommands();
		preview.clearTrees();
		maxHexDumpLength = 0;
		hexDumpStartOffset = 0;
		maxArrayLength = 0;
		arrayStartOffset = 0;
		maxTextValueLength = 0;
		maxTextValueLengthOutput = 0;
		dataSettingsChanged = true;
		setThreads(null, null);
		preview.outputResult("- Program finished" + eol);
	}

	/**
	 * Menus are enabled only when the caller allows it and a program is running.
	 */
	private void setEnabledAll(boolean enabled, boolean canJump) {
		setRunMenuEnabled(enabled && running, canJump);
		preview.setEnabledAll(enabled && running, canJump);
	}

	/**
	 * Sets each run and data menu item and the matching command code together, so the menus and
	 * the typed commands stay consistent. Pause is the inverse: available only while running with
	 * the menus disabled, that is, while the program executes.
	 */
	private void setRunMenuEnabled(boolean enabled, boolean canJump) {
		dataMenu.setEnabled(enabled);
		// The breakpoint menu is changed only when the session stops at once. When nothing runs it
		// stays enabled, so breakpoints can be set before starting.
		if (stopImmediately) {
			bpMenu.setEnabled(running ? enabled : true);
		}
		stepIntoItem.setEnabled(enabled);
		setCommandEnabled(3, enabled);
		stepOverItem.setEnabled(enabled);
		setCommandEnabled(4, enabled);
		continueItem.setEnabled(enabled);
		setCommandEnabled(1, enabled);
		suspendItem.setEnabled(!enabled && running);
		setCommandEnabled(28, !enabled && running);
		continueToLineItem.setEnabled(enabled);
		runToSelLineItem.setEnabled(enabled);
		setCommandEnabled(12, enabled);
		runToNextProgItem.setEnabled(enabled);
		setCommandEnabled(56, enabled);
		jumpToSelLineItem.setEnabled(enabled && canJump);
		jumpToItem.setEnabled(enabled && canJump);
		jumpOutParItem.setEnabled(enabled && canJump);
		jumpOutProgItem.setEnabled(enabled && canJump);
		jumpNextItem.setEnabled(enabled && canJump);
		setCommandEnabled(29, enabled && canJump);
		acceptItem.setEnabled(enabled);
		setCommandEnabled(6, enabled);
		stepOutParItem.setEnabled(enabled);
		setCommandEnabled(10, enabled);
		stepOutProgItem.setEnabled(enabled);
		setCommandEnabled(11, enabled);
		autostepItem.setEnabled(enabled);
		displayItem.setEnabled(enabled);
		offsetItem.setEnabled(enabled);
		lengthItem.setEnabled(enabled);
		setCommandEnabled(5, enabled);
		quickWatchItem.setEnabled(enabled);
		refreshItem.setEnabled(enabled);
		displayOnLineItem.setEnabled(enabled);
		// Trace and session file items stay available when the menus are enabled or when no
		// program runs.
		boolean fileOp = enabled || !running;
		tronItem.setEnabled(fileOp);
		troffItem.setEnabled(fileOp);
		loadDebugItem.setEnabled(fileOp);
		saveDebugItem.setEnabled(fileOp);
		if (displayVersionItem != null) {
			displayVersionItem.setEnabled(enabled);
		}
	}

	/**
	 * Copies the code, tokenizer and command text under the monitor, then runs the command outside
	 * it. Setters are not blocked during a long command as a result.
	 */
	private void genericCommand() {
		DebugResponse res = null;
		int code;
		DebugTM lcltm = null;
		String cmdStr = null;
		synchronized (this) {
			code = this.lastCommandCode;
			lcltm = this.tm;
			cmdStr = getLastCommand();
		}
		try {
			res = getInvoker().processCommand(code, lcltm);
		} catch (DebuggerException e) {
			// Parse errors and bad arguments become code-1 responses, so handleResponse prints
			// them instead of the loop thread failing.
			res = new DebugResponse(1, e.getMessage() + eol);
		} catch (IllegalArgumentException e) {
			res = new DebugResponse(1,
					"Internal error: " + cmdStr + eol);
		}
		handleResponse(res, false);
	}
	
	/**
	 * Index of the first argument not starting with "-". For example, ["-a","-b","Main","x"] gives
	 * 2; when every argument is an option it equals the array length.
	 */
	static int getClassNameIndex(String [] args) {
		int index = 0;
		for (; index < args.length && args[index].startsWith("-"); index++);
		return index;
	}
	
	/**
	 * Tries the normal class path first. If that fails, the veltera.code_prefix loader is tried;
	 * the original ClassNotFoundException is rethrown if that also fails.
	 */
	static boolean isVelteRaClass(String className) 
			throws ClassNotFoundException {
		try {
			return isVelteRaClass(DebugUtilities.classForNameNoInitialize(
					className));
		} catch (ClassNotFoundException e) {
			if (isVelteRaClass(Config.getProperty3("veltera.code_prefix", ""), 
					className)) {
				return true;
			}
			throw e;
		}
	}
	
	/**
	 * Loads the class through the loader registered for the prefix. A ClassNotFoundException from
	 * that loader reaches the caller.
	 */
	static boolean isVelteRaClass(String codePrefix, String className) 
			throws ClassNotFoundException {
		CallLoader loader;
		// A null loader for the prefix means the class cannot be checked, and that counts as "not
		// an velteRa class".
		if ((loader = CallLoader.getInstance(codePrefix)) != null) {
			return isVelteRaClass(loader.loadClass(className));
		}
		return false;
	}
	
	static boolean isVelteRaClass(Class cls) {
		try {
			// The marker class is loaded without initialization through this class's loader. If it
			// cannot be found, nothing counts as an velteRa class.
			return Class.forName(
					"com.veltera.rts.VelteraClass", false, 
					GraphDebugger.class.getClassLoader()).isAssignableFrom(cls);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * Applies a response. It prints the message unless an active quick watch consumes it, and may
	 * exit after termination. A finished program, a null response or codes 103 and 104 end the
	 * session and reset its state; any other response updates the view. It returns whether the
	 * session ended.
	 */
	private boolean handleResponse(DebugResponse res, boolean init) {
		if (exitDebug) {
			return true;
		}
		boolean laststate = false;
		// Outside autostep each response brings the frame to the front and focuses it.
		if (!isASActive) {
			jframe.toFront();
			preview.setInitFocus();
		}
		boolean quickWatchVisible = quickWatchDialog != null && quickWatchDialog.isActive();
		// Tree output is ignored while the quick watch dialog is open, unless the display came
		// from that dialog.
		boolean ignoreTrees = quickWatchVisible 
			&& !quickWatchDialog.isExecutingDisplayCommand(); 
		if (res != null) {
			laststate = res.getReturnCode() == 103
					|| res.getReturnCode() == 104;
			if (quickWatchVisible) {
				if (!quickWatchDialog.commandExecuted(res)) {
					preview.outputResult(res.getMessage());
				}
			} else {
				preview.outputResult(res.getMessage());
			}
			// With exit-after-termination set, code 103 closes the debugger, which ends the JVM.
			if (Settings.getExitAfterTermination() &&
					res.getReturnCode() == 103) {
				close(this, null);
			}
		} else {
			laststate = true;
		}
		if (laststate) {
			String cmdStr = "- The program is finished. Type ";
			if (!remote) {
				cmdStr += "'run' to restart session or ";
			}
			cmdStr += "'exit' to exit debug";
			getInvoker().exitDebug();
			setRunCommandsButtonsEnabled(false, false);
			running = false;
			preview.outputResult(cmdStr + eol);
			if (isASActive) {
	         preview.setAutostepState(false);
			}
			// For code 104 the position where the program stopped is still shown.
			if (res != null && res.getReturnCode() == 104) {
				setCurrentLine(res, res.getInfo());
			}
			preview.setParStack(null);
			preview.setMemory(0, 0);
			setThreads(null, null);
			preview.deactivateMonitors();
			watchedVariableCommands = preview.getWatchedVariableCommands();
			preview.clearTrees();
			// Zeroing the cache and setting the flag makes the next command resend every nonzero
			// data setting.
			maxHexDumpLength = 0;
			hexDumpStartOffset = 0;
			maxArrayLength = 0;
			arrayStartOffset = 0;
			maxTextValueLength = 0;
			maxTextValueLengthOutput = 0;
			dataSettingsChanged = true;
		} else {
			// A step response restarts the autostep timer, so the next step fires one delay after
			// the previous one finished.
			update(res, init, ignoreTrees);
			if (isASActive) {
				autoStepTimer.restart();
			}
		}
		return laststate;
	}

	/**
	 * Shows the line where the program stopped. It first loads another source when the program
	 * changed or the known timestamp differs. If the exact line has no listing row, the nearest
	 * earlier line that has one is used.
	 */
	private void setCurrentLine(DebugResponse res, DebugResponse.DebugInfo info) {
		// An empty program name leaves the view as it is.
		if ("".equals(res.getLastProgram()))
			return;
		int lastLine = res.getLine();
		int fi = res.getLastFileIndex();
		Filename lastProgram = new Filename(res.getLastProgram());
		Filename lastFile = new Filename(res.getLastFile());
		long timestamp = res.getLastProgramTimestamp();
		TextFile lcf = preview.getFile();
		long oldtimestamp = lcf.getTimestamp();
		// A stored timestamp of 0 counts as unknown, so only a program change forces a reload in
		// that case.
		if (!lastProgram.equals(new Filename(lcf.getFilename()))
				|| (oldtimestamp > 0 && timestamp != oldtimestamp)) {
			LocalDebugInfo li = null;
			if (res.getCurrentThread() != null
					&& (res.getInfo() == null || res.getInfo().getErrorString() == null)) {
				// Debug info is taken from the last entry of the current thread's paragraph stack,
				// prefixed with its class location when one is given.
				ParagraphObject[] stack = res.getCurrentThread().getParStack();
				if (stack != null && stack.length > 0) {
					ParagraphObject po = stack[stack.length - 1];
					String className = po.getProgName();
					// The first program seen becomes the main class when none was known or it was
					// the placeholder "$Dummy$".
					if (mainClassName == null || mainClassName.equals("$Dummy$"))
						mainClassName = className;
					if (po.getProgClassLocation() != null) {
						className = po.getProgClassLocation() + '/' + className;
					}
					li = getInvoker().getInfo(className, false, true);
				}
			}
			// If that lookup failed, the debug info carried by the response is wrapped and stored
			// in the invoker for later lookups.
			if ((li == null || li.getErrorString() != null) && info != null && info.getErrorString() == null) {
				li = new LocalDebugInfo(getInvoker(), info);
				getInvoker().putLocalDebugInfo(li.getClassName(),
						991,
						li, true);
			}
			if (li != null && li.getErrorString() == null) {
				lcf = preview.loadFile(li, lastProgram, timestamp, true);
				boolean canJump = li.isJumpCommandSupported();
				// Jump items follow whether the newly loaded program supports jump.
				jumpToItem.setEnabled(canJump);
				jumpToSelLineItem.setEnabled(canJump);
				jumpOutParItem.setEnabled(canJump);
				jumpOutProgItem.setEnabled(canJump);
				jumpNextItem.setEnabled(canJump);
				setCommandEnabled(29, canJump);
				preview.setJumpCommandEnabled(canJump);
			} else {
				// Without usable debug info an empty file is loaded.
				lcf = preview.loadFile(null, new Filename(""), 0, true);
			}
		}
		int oldline = lastLine;
		int row = lcf.toListingLine(lastLine, lastFile, fi);
		lcf.setTimestamp(timestamp);
		if (row == -1 && oldline > 0) {
			int i = oldline - 1;
			while (row == -1 && i >= 0) {
				row = lcf.toListingLine(i, lastFile, fi);
				i--;
			}
		}
		int n = preview.getLineIndex(row, true);
		if (n >= 0) {
			preview.setCurrentLine(n);
		}
	}

	/**
	 * Runs the given response handler on its own thread, so waiting for the response does not
	 * block the caller.
	 */
	private static void getAsynchronousResponse(Runnable runnable) {
		Thread thread = new Thread(runnable);
		thread.setName("AsynchronousGetResponse");
		thread.start();
	}
	
	/**
	 * Refreshes the side tabs from a response. The variables area and monitors are skipped when
	 * the flag is true, as on the first response of a session. Old values are compared only while
	 * the program stays the same; otherwise -1 is passed for the old line and file index.
	 */
	private void updateTabs(DebugResponse res, boolean update) {
		if (!update) {
			int oldValuesLine;
			int oldValuesFi;
			if (res.getLastProgram().equals(res.getOldProgram())) {
				oldValuesLine = res.getOldLine();
				oldValuesFi = res.getOldFileIndex();
			} else {
				oldValuesLine = -1;
				oldValuesFi = -1;
			}
			if (preview.isAutoRefreshEnabled()) {
				preview.refreshCurrentVariables(res.getLine(), res
						.getLastFileIndex(), oldValuesLine, oldValuesFi);
				preview.refreshVariables(1);
			}
			preview.setMonitors(res.getMonitors());
		}
		preview.setParStack(res.getParStack());
		preview.setMemory(res.getTotalMemory(), res.getFreeMemory());
		setThreads(res.getThreads(), res.getCurrentThread());
	}

	/**
	 * Updates the view from a response. Codes 101 and 102, or a reply to pause, mean a stop in the
	 * program: the line and tabs are refreshed. Code 0 chooses what to refresh from the command
	 * that produced it, and trees in the response are applied afterwards.
	 */
	private void update(DebugResponse res, boolean init, boolean ignoreTrees) {
		int lastCmd = -1;
		int retCode = res.getReturnCode();
		if (retCode == 101 || retCode == 102 || res.getLastCmd() == 28) {
			running = true;
			setCurrentLine(res, null);
			updateTabs(res, init);
		} else if (retCode == 0) {
			lastCmd = res.getLastCmd();
			Breakpoint[] breaks = res.getBreakpoints();
			Watch[] monitors = res.getMonitors();
			Tree[] trees = res.getTrees();
			switch (lastCmd) {
			case 0:
			case 9:
			case 19:
			case 48:
			case 49:
			case 52:
				preview.selectBreakpointsTab();
				preview.setBreakpoints(breaks);
				break;
			// Run marks the session running and then falls through to the step handling, which
			// shows the new line.
			case 2:
				running = true;
			case 1:
			case 3:
			case 4:
			case 10:
			case 11:
			case 12:
			case 29:
			case 56:
				setCurrentLine(res, null);
				updateTabs(res, init);
				break;
			case 13:
			case 14:
			case 50:
			case 51:
				preview.selectMonitorsTab();
				preview.setMonitors(res.getMonitors());
				break;
			case 15:
				preview.selectPerformStackTab();
				break;
			case 16:
				preview.selectThreadsTab();
				setCurrentLine(res, null);
				updateTabs(res, init);
				break;
			case 22:
				// Lists are replaced only when the response carries them.
				if (breaks != null) {
					preview.setBreakpoints(breaks);
				}
				if (monitors != null) {
					preview.setMonitors(monitors);
				}
				break;
			case 24:
			case 25:
				preview.setMemory(res.getTotalMemory(), res.getFreeMemory());
				break;
			default:
				break;
			}
			// Each tree is applied in order; only the last one is flagged as last.
			if (trees != null && !ignoreTrees) {
				for (int i = 0; i < trees.length; i++) {
					preview.setTree(trees[i], i == trees.length - 1);
				}
			}
		}
	}

	/**
	 * Rebuilds the thread items in the Run menu through an IsguiWorker. Old items are removed, the
	 * threads are sorted, one radio item is added per thread, and the current thread is selected.
	 * A null array leaves no items.
	 */
	private void setThreads(final ThreadObject[] threads,
			final ThreadObject currThread) {
		IsguiWorker isguiwk = new IsguiWorker(false) {
			public void launch() {
				int i;
				for (i = 0; i < threadItems.length; i++) {
					runMenu.remove(threadItems[i]);
				}
				if (threads != null) {
					// Sorting needs the threads to be mutually comparable.
					Arrays.sort(threads);
					ButtonGroup group = new ButtonGroup();
					threadItems = new JRadioButtonMenuItem[threads.length];
					Font font = runMenu.getFont();
					for (i = 0; i < threads.length; i++) {
						threadItems[i] = new JRadioButtonMenuItem(threads[i]
								.toString());
						threadItems[i].setName(threads[i].getName());
						group.add(threadItems[i]);
						runMenu.add(threadItems[i]);
						threadItems[i].setFont(font);
						threadItems[i].addActionListener(preview
								.getThreadActionListener());
					}
					// Only the first thread equal to the current one is selected.
					for (i = 0; i < threads.length; i++) {
						if (threads[i].equals(currThread)) {
							threadItems[i].setSelected(true);
							break;
						}
					}
				} else {
					threadItems = new JRadioButtonMenuItem[0];
				}
				preview.setThreads(threads, currThread);
			}
		};
		isguiwk.start();
	}
	
	/**
	 * Starts autostep only if it is not already active. With no session yet, the run command
	 * starts one; otherwise the step timer is restarted. The item then turns into the stop item
	 * with the stop shortcut.
	 */
	void startAutostep() {
		if (!isASActive) {
			IsguiWorker isguiwk = new IsguiWorker(false) {
				public void launch() {
					if (startItem.isEnabled()) {
						setTextCommand("run " + chainingString);
					} else {
						autoStepTimer.restart();
					}
					isASActive = true;
					autostepItem.setText(STOP_AUTOSTEP_LBL);
					autostepItem
							.setActionCommand(STOP_AUTOSTEP_ACTION);
					autostepItem.setMnemonic(STOP_AUTOSTEP_MNEMONIC);
					autostepItem.setAccelerator(getKeyStroke(autostepItem,
							"graphdebugger.shortcut.stoff"));
				}
			};
			isguiwk.start();
		} 
	}

	/**
	 * Stops the timer and turns the item back into the start item with the start shortcut. Nothing
	 * happens when autostep is not active.
	 */
	void stopAutostep() {
		if (isASActive) {
			IsguiWorker isguiwk = new IsguiWorker(false) {
				public void launch() {
					autoStepTimer.stop();
					isASActive = false;
					autostepItem.setText(START_AUTOSTEP_LBL);
					autostepItem
							.setActionCommand(START_AUTOSTEP_ACTION);
					autostepItem.setMnemonic(START_AUTOSTEP_MNEMONIC);
					autostepItem.setAccelerator(getKeyStroke(autostepItem,
							"graphdebugger.shortcut.ston"));
				}
			};
			isguiwk.start();
		} 
	}

	/**
	 * Makes run and quit mutually exclusive, in the menu and in the command table alike.
	 */
	private void setRunQuitEnabled(boolean enabled) {
		startItem.setEnabled(!enabled);
		setCommandEnabled(2, !enabled);
		quitItem.setEnabled(enabled);
		setCommandEnabled(21, enabled);
		preview.setRunQuitEnabled(enabled);
	}

	private void setRunEnabled(boolean enabled) {
		startItem.setEnabled(enabled);
		setCommandEnabled(2, enabled);
		preview.setRunEnabled(enabled);
	}

	/**
	 * Sets run and quit from the session state and updates the whole run menu with it.
	 */
	private void setRunCommandsButtonsEnabled(boolean quitEnabled,
			boolean canJump) {
		startItem.setEnabled(!quitEnabled);
		setCommandEnabled(2, !quitEnabled);
		quitItem.setEnabled(quitEnabled);
		setCommandEnabled(21, quitEnabled);
		setRunMenuEnabled(quitEnabled, canJump);
		preview.setRunCommandsButtonsEnabled(quitEnabled, canJump);
	}

	public void setSourceFormat(int sf) {
		switch (sf) {
		case ANSI_FORMAT:
			ansiItem.setSelected(true);
			break;
		case TERMINAL_FORMAT:
			termItem.setSelected(true);
			break;
		case FREE_FORMAT:
			freeItem.setSelected(true);
			break;
		case VARIABLE_FORMAT:
			variableItem.setSelected(true);
			break;
		case LONG_FORMAT:
			longItem.setSelected(true);
			break;
		default:
			autoItem.setSelected(true);
		}
	}

	/**
	 * Creates a new chooser for session files. It lists only directories and files ending in .isd,
	 * ignoring case, starts in the working directory, and preselects the given name when there is
	 * one.
	 */
	private JFileChooser getIsdFileChooser(String title,
			String defaultFilename) {
		JFileChooser fc = new JFileChooser();
		fc.resetChoosableFileFilters();
		fc
				.addChoosableFileFilter(new FileFilter() {
					public boolean accept(File f) {
						return f.isDirectory()
								|| (f.isFile() && f.getName().toLowerCase()
										.endsWith(".isd"));
					}

					public String getDescription() {
						return "*.isd";
					}
				});
		fc.setAcceptAllFileFilterUsed(false);
		fc.setDialogTitle(title);
		fc.setCurrentDirectory(new File(System.getProperty("user.dir", ".")));
		if (defaultFilename != null) {
			fc.setSelectedFile(new File(defaultFilename));
		}
		return fc;
	}
	
	/**
	 * Entry point. It reads the arguments, then connects to a remote debugger or launches a local
	 * program and connects to it. It ends through close once the run loop returns. Exit paths show
	 * a message box and end the JVM with -1 or -2.
	 */
	public static void main(String args[]) throws IOException {
		// Makes Arrays.sort on objects use the legacy merge sort, which tolerates comparisons that
		// break the contract.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		Config.markCurrentThread();
		// Forces English as the default locale for the whole process.
		Locale.setDefault(Locale.ENGLISH);

		String usage = "Usage: java GraphDebugger [-opt1 ... -optN] java-class [arg1 ... argN]"
				+ eol + "Usage: java GraphDebugger -r [hostname [port]]";
		if (args.length == 0) {
			exit(usage, -1);
		}
		// A single -v only shows the version box and exits.
		if (args.length == 1 && args[0].equals("-v")) {
			SwingErrorBox.message(
					RuntimeProperties.getFullVersionNumber(), 
					version(), TITLE, "Inform.gif");
			System.exit(0);
		}
		// A first argument starting with -r_notifyclient marks a start by the client. Two static
		// byte arrays are then read by reflection from the client class and turned into one
		// property name and value. The properties are stored as bytes and handed to Config, and
		// any failure is only printed.
		boolean startedByClient = args[0].startsWith("-r_notifyclient");
		Class serverbk;
		if (startedByClient) {
			try {
				serverbk = Class.forName("com.veltera.gui.client.Client");
				
				Field field = serverbk.getDeclaredField("a");
				field.setAccessible(true);
				byte[] array = (byte[])field.get(null);
				
				field = serverbk.getDeclaredField("b");
				field.setAccessible(true);
				byte[] array1 = (byte[])field.get(null);
				
				Properties p = new Properties();
				p.setProperty(RtsUtil.newUTFString(array), 
						RtsUtil.newUTFString(array1));
				
				ByteArrayOutputStream os = new ByteArrayOutputStream();
		        p.store(os, "GraphDebugger Static Configurations");
		        os.close();
		        Config.setPropertiesBytes(os.toByteArray());
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
		
		MyDebuggerInvoker inv = new MyDebuggerInvoker();
		GraphDebugger gd = null;
		List newArgs = new ArrayList();
		// The launch arguments are the JVM arguments followed by the original arguments. Argument
		// parsing below still uses the original array.
		newArgs.addAll(Factory.getJVMArguments());
		for (int i = 0; i < args.length; i++) {
			newArgs.add(args[i]);
		}
		String[] argv = new String[newArgs.size()];
		newArgs.toArray(argv);
		// -r connects to a remote debugger; a client start does the same but as a thin client.
		if (args[0].equalsIgnoreCase("-r")) {
			gd = doRemoteDebugging(inv, args, false, true);
		} else if (startedByClient) {
			gd = doRemoteDebugging(inv, args, true, true);
		} else {
			int port = 0;
			// check if the debugged class has to be executed in a "local"
			// RemoteDebugger instance or if it is a "real" remote debug (for
			// example when the specified class is not a local class)
			int index = getClassNameIndex(args);
			String className = null;
			boolean isiscobol = false;
			if (index >= args.length) {
				exit(usage, -1);
			} else {
				className = args[index];
			}
			try {
				// A known class is launched right away, and the launch returns the debug port.
				if (isVelteRaClass(className)) {
					isiscobol = true;
					port = inv.launchVelteRaProgram(argv);
				} else {
					exit("Invalid class '" + className + "'",	-1);
				}
			} catch (ClassNotFoundException e) {
				// check if the class can be loaded with the code prefix
				// given on the command line or in the configuration file
				String codePrefixOpt = "-Discobol.code_prefix=";
				String isconfOpt = "-Discobol.conf=";
				// Options are scanned in order. A code prefix option always ends the scan. A
				// configuration file option ends it only if that file defines a code prefix.
				for (int i = 0; i < args.length; i++) {
					String codePrefix;
					if (args[i].startsWith(codePrefixOpt)) {
						codePrefix = args[i].substring(codePrefixOpt.length());
						try {
							if (isVelteRaClass(codePrefix, className)) {
								isiscobol = true;
								port = inv.launchVelteRaProgram(argv);
							}
						} catch (ClassNotFoundException e2) {
						}
						break;
					} else if (args[i].startsWith(isconfOpt)) {
						Properties properties = new Properties();
						String isconf = args[i].substring(isconfOpt.length());
						RtsUtil.loadPropertiesWithImport(properties, isconf);
						codePrefix = properties
								.getProperty("veltera.code_prefix");
						if (codePrefix != null) {
							try {
								if (isVelteRaClass(codePrefix, className)) {
									isiscobol = true;
									port = inv.launchVelteRaProgram(argv);
								}
							} catch (ClassNotFoundException e2) {
							}
							break;
						}
					}
				}
				if (!isiscobol) {
					exit("Cannot load class '" + className + "'", -1);
				}
			}
			// The arguments after the class name become the chaining string, and arguments
			// containing a space are quoted. For example, "Main a b c" with the last one being "b
			// c" gives: a "b c".
			if (port > 0) {
				dbgArgv = argv;
				mainClassName = className;
				chainingString = "";
				for (int i = index + 1; i < args.length; i++) {
					boolean isString;
					if (isString = args[i].indexOf(' ') >= 0) {
						chainingString += '"';
					}
					chainingString += args[i];
					if (isString) {
						chainingString += '"';
					}
					if (i < args.length - 1) {
						chainingString += ' ';
					}
				}
			} else {
				exit("Cannot load class '" + className + "'",	-1);
			}
			// The launched program is debugged through a local connection, in non-remote mode.
			if (isiscobol) {
				String[] nargv = new String[3];
				nargv[0] = "-r";
				nargv[1] = "localhost";
				nargv[2] = Integer.toString(port);
				gd = doRemoteDebugging(inv, nargv, false, false);
			}
		}
		// Reached after the run loop ends; close saves state and ends the JVM.
		close(gd, inv);
	}
	
	/**
	 * Saves the session, window layout, find options and settings when a frame exists, stops the
	 * debugger through the invoker, then exits with 0.
	 */
	private static void close(GraphDebugger gd, DebuggerInvoker inv) {
		if (gd != null) {
			gd.saveDebugSession();
			gd.saveWindowLayout();
			Settings.setFindFlags(gd.findDialog.isMatchCaseSelected(),
					gd.findDialog.isBackwardSearchSelected(), 
					gd.findDialog.isWrapSearchSelected(), 
					gd.findDialog.isWholeWordsSelected(), 
					gd.findDialog.isSearchFromTopSelected(), 
					gd.findDialog.isMatchMinusUnderscoreSelected());
			Settings.saveSettings();
		}
		if (inv != null) {
			inv.exitDebug(gd != null && gd.isRemote() && Settings.getForceStopRun());
		}
		System.exit(0);
	}

	/**
	 * Writes the session file only when autosave is on, to the configured name or to the main
	 * class name with .isd.
	 */
	private void saveDebugSession() {
		if (Settings.getAutosave()) {
			String fileName;
			if ((fileName = Settings.getSessionOutputFileName()) .length() == 0)
				fileName = mainClassName + ".isd";
			DebuggerInvoker.save(fileName, preview.getBreakpoints(), preview
					.getMonitors(), preview.getWatchedVariableCommands(),
					chainingString);
		}
	}

	/**
	 * Reads the session file into breakpoints, monitors, trees and the chaining string. Saved
	 * arguments replace the current ones only when those are empty. Watched variable names are
	 * taken from the display commands in the file.
	 */
	private void loadDebugSession() {
		Vector brks = new Vector();
		Vector mons = new Vector();
		Vector trees = new Vector();
		String fileName;
		if ((fileName = Settings.getSessionOutputFileName()) .length() == 0)
			fileName = mainClassName + ".isd";
		String[] chainings = new String[1];
		CompositeCommand cmds;
		if ((cmds = getInvoker().load(fileName, brks, mons, trees,
				chainings)) != null) {
			if (chainings[0] != null
					&& (chainingString == null || chainingString.trim().length() == 0)) {
				chainingString = chainings[0];
			}
			if (mons.size() > 0) {
				Watch[] monitors = new Watch[mons.size()];
				mons.toArray(monitors);
				preview.setMonitors(monitors);
			}
			if (brks.size() > 0) {
				Breakpoint[] breakpoints = new Breakpoint[brks.size()];
				brks.toArray(breakpoints);
				preview.setBreakpoints(breakpoints);
			}
			Vector vector = cmds.getCommandList();
			List varNames = new ArrayList();
			for (int i = 0; i < vector.size(); i++) {
				if (vector.get(i) instanceof DisplayCommand) {
					varNames.add(((DisplayCommand) vector.get(i))
							.getVarName().getFullName());
				}
			}
			preview.setWatchedVariableNames(varNames);
			if (trees.size() > 0) {
				for (int i = 0; i < trees.size(); i++) {
					preview.setTree((Tree) trees.elementAt(i), i == trees.size() - 1);
				}
			}
		}
	}

	/**
	 * Connects to host and port taken from the arguments or the configuration, then starts the
	 * frame. On failure in remote mode it offers the auto-connect dialog; otherwise it exits with
	 * the error message. An unparsable port falls back to the configured one.
	 */
	private static GraphDebugger doRemoteDebugging(MyDebuggerInvoker inv, String[] args,
			boolean connectedByClient, boolean connectedRemote) throws IOException {
		GraphDebugger gd = null;
		if (args.length > 1) {
			hostname = args[1];
		} else {
			hostname = Config.getProperty3("veltera.hostname",
					"localhost");
		}
		if (args.length > 2) {
			try {
				port = Integer.parseInt(args[2]);
			} catch (NumberFormatException e) {
				port = Config.getIntProperty("veltera.debug.port", 9999);
			}
		} else {
			port = Config.getIntProperty("veltera.debug.port", 9999);
		}
		DebugResponse resp = inv.invokeRemote(hostname, port,
				connectedRemote ? 1 : 10, true);
		if (!DebugResponse.isErrorCode(resp.getReturnCode())) {
			// The debug info for the main class comes from the invoker's cache, or is built from
			// the connect response.
			mainClassName = resp.getInfo().getClassName();
			LocalDebugInfo li = inv.getInfo(mainClassName, true, false);
			if (li == null) {
				li = inv.createLocalDebugInfo(resp);
			}
			gd = start(inv, resp, li, connectedByClient, connectedRemote);
		} else {
			if (connectedRemote) {
				resp = showAutoConnectDialog(inv, null);
				if (resp != null
						&& !DebugResponse.isErrorCode(resp.getReturnCode())) {
					mainClassName = resp.getInfo().getClassName();
					LocalDebugInfo li = inv.getInfo(mainClassName, true, false);
					if (li == null) {
						li = inv.createLocalDebugInfo(resp);
					}
					gd = start(inv, resp, li, connectedByClient, connectedRemote);
				} else {
					exit(connectionRefusedMsg(hostname, port),	-2);
				}
			} else {
				exit(resp.getMessage(), -2);
			}
		}
		return gd;
	}

	public void runToSelectedLine(int n, TextFile file) {
		CobolRef line = file.toCobolLine(preview.getListingline(n));
		String command = "to " + line.lineNo() + " \""
				+ line.filename() + "\"";
		if (line.getFileIndex() >= 0) {
			command += " -fi " + line.getFileIndex();
		}
		setTextCommand(command);
	}

	/**
	 * Ignored while a command is in progress or when no line is selected. Otherwise it sends clear
	 * for a line that has a breakpoint and break for one that has none, with the file index and
	 * program name when they are known.
	 */
	public void toggleBreakpoint(int n, TextFile file, boolean isBreakpoint) {
		if (!processing && n >= 0) {
			CobolRef line = file.getBPArgs(preview.getListingline(n));
			if (line == null) {
				return;
			}
			String command;
			if (isBreakpoint) {
				command = "clear " + line.lineNo() + " \""
						+ line.filename() + "\"";
				if (line.getFileIndex() >= 0) {
					command += " -fi " + line.getFileIndex();
				}
				if (line.progname() != null) {
					command += " " + line.progname();
				}
				setTextCommand(command);
			} else {
				command = "break " + line.lineNo() + " \""
						+ line.filename() + "\"";
				if (line.getFileIndex() >= 0) {
					command += " -fi " + line.getFileIndex();
				}
				if (line.progname() != null) {
					command += " " + line.progname();
				}
				setTextCommand(command);
			}
		}
	}

	// DIALOG VARIOUS
	private void showAcceptVariableDialog() {
		preview.hideTipPopup();
		String s = preview.getHighlightedVariable();
		String varName = s != null ? s : "";
		String value = null;
		if (varName.length() > 0) {
			// The dialog is prefilled with the highlighted variable's current value when display
			// succeeds.
			DebugResponse response = invoker.processCommand("display " + varName);
			if (response != null && response.getReturnCode() == 0) {
				value = response.getVarValue();
			}
		}
		String command = showAcceptVariableDialog(varName, value, 
				value, exitDebug);
		if (command != null) {
			setTextCommand(command);
		}
	}

	public String showAcceptVariableDialog(String name, String currValue,
			String newValue, boolean dialogExit) {
		AcceptVariableDialog acceptVariableDialog = new AcceptVariableDialog(
				jframe, "Modify variable", name, null, currValue, 
				null, Settings.getHexOption());
		acceptVariableDialogBds = acceptVariableDialog.openDialog(acceptVariableDialogBds);
		return acceptVariableDialog.getCommandString();
	}

	private void showDataSettingsDialog() {
		preview.hideTipPopup();
		DataSettingsDialog dataSettingsDialog = new DataSettingsDialog(jframe, "Data Settings",
				preview);
		dataSettingsDialogBds = dataSettingsDialog.openDialog(dataSettingsDialogBds);
	}

	private void showBreakpointsSettingsDialog() {
		preview.hideTipPopup();
		BreakpointsSettingsDialog breakpointsSettingsDialog = new BreakpointsSettingsDialog(jframe,
				"Breakpoint Settings");
		breakpointSettingsDialogBds = breakpointsSettingsDialog.openDialog(breakpointSettingsDialogBds);
	}

	/**
	 * Created on first use and reused. A visible dialog is only brought to the front, and a
	 * command tag selects its help topic.
	 */
	private void showHelpDialog(String cmdTag) {
		if (helpDialog == null) {
			helpDialog = new HelpDialog(jframe, "Debug commands");
		}
		if (helpDialog.isVisible()) {
			helpDialog.toFront();
		} else {
			helpDialog.openDialog(helpDialog.getLastBounds());
		}
		if (cmdTag != null) {
			helpDialog.selectCommand(cmdTag);
		}
	}

	private void showSessionSettingsDialog() {
		preview.hideTipPopup();
		SessionSettingsDialog sessionSettingsDialog = new SessionSettingsDialog(jframe, 
				"Session Settings", true);
		sessionSettingsDialogBds = sessionSettingsDialog
				.openDialog(sessionSettingsDialogBds);
	}

	private void showConsoleSettingsDialog() {
		preview.hideTipPopup();
		ConsoleSettingsDialog consoleSettingsDialog = new ConsoleSettingsDialog(jframe, preview);
		consoleSettingsDialogBds = consoleSettingsDialog.openDialog(consoleSettingsDialogBds);
	}

	private void showDisplayVariableDialog() {
		String variableName = preview.getHighlightedVariable();
		showDisplayVariableDialog(variableName != null ? variableName : "",
				false);
	}

	void showDisplayVariableDialog(String varName, boolean hexadecimal) {
		preview.hideTipPopup();
		DisplayVariableDialog displayVariableDialog = new DisplayVariableDialog(
				jframe, "Display variable", varName, hexadecimal);
		displayVariableDialogBds = displayVariableDialog.openDialog(displayVariableDialogBds);
		String command = displayVariableDialog.getCommandString();
		if (command != null) {
			setTextCommand(command);
		}
	}

	private void showOffsetVariableDialog() {
		preview.hideTipPopup();
		String varName = preview.getHighlightedVariable();
		InputDialog inputDialog = new InputDialog(jframe,
				"Display offset of variable", "Name:", null, varName, 20,
				false);
		displayOffsetDialogBds = inputDialog.openDialog(displayOffsetDialogBds);
		String value = inputDialog.getValue();
		// An empty or cancelled name sends nothing.
		if (value != null && value.length() > 0) {
			setTextCommand("offset "
							+ value);
		}
	}

	private void showLengthVariableDialog() {
		String varName = preview.getHighlightedVariable();
		InputDialog inputDialog = new InputDialog(jframe,
				"Display length of variable", "Name:", null, varName, 20,
				false);
		displayLengthDialogBds = inputDialog.openDialog(displayLengthDialogBds);
		String value = inputDialog.getValue();
		if (value != null && value.length() > 0) {
			setTextCommand("length "
							+ value);
		}
	}

	private void showStepToDialog() {
		InputDialog inputDialog = new InputDialog(jframe,
				"Continue to line number", "TO line-number [filename]:", null,
				null, 20, false);
		stepToDialogBds = inputDialog.openDialog(stepToDialogBds);
		String value = inputDialog.getValue();
		if (value != null && value.length() > 0) {
			setTextCommand("to " + value);
		}
	}

	private void showJumpToDialog() {
		preview.hideTipPopup();
		JumpToDialog jumpToDialog = new JumpToDialog(jframe, "Jump to", preview);
		jumpToDialogBds = jumpToDialog.openDialog(jumpToDialogBds);
		// A positive line number takes precedence over a paragraph name; neither means the dialog
		// was cancelled.
		if (jumpToDialog.getSelectedLineNumber() > 0) {
			setTextCommand("jump " + jumpToDialog.getSelectedLineNumber() + " "
							+ jumpToDialog.getSelectedFileName());
		} else if (jumpToDialog.getSelectedParagraphName() != null) {
			setTextCommand("jump " + jumpToDialog.getSelectedParagraphName());
		}
	}

	void showMonitorDialog() {
		String s = preview.getHighlightedVariable();
		showMonitorDialog(s != null ? s : "", null, running,
				Settings.getHexOption());
	}

	/**
	 * Opens the monitor dialog for the given variable, sends the command it builds, and returns
	 * that command. It returns null when the dialog was cancelled.
	 */
	public String showMonitorDialog(String name, String placeholder,
			boolean running, boolean hexadecimal) {
		preview.hideTipPopup();
		MonitorDialog monitorDialog = new MonitorDialog(jframe, "Set monitor",
				name, placeholder, running, hexadecimal, Settings
						.getDefaultMonitorEnabledState());
		monitorDialogBds = monitorDialog.openDialog(monitorDialogBds);
		String command = monitorDialog.getCommandString();
		if (command != null) {
			this.setTextCommand(command);
		}
		return command;
	}

	void showModifyMonitorDialog(Watch monitor) {
		preview.hideTipPopup();
		MonitorDialog monitorDialog = new MonitorDialog(jframe,
				"Modify monitor", monitor, running, Settings.getHexOption(),
				Settings.getDefaultMonitorEnabledState());
		monitorDialogBds = monitorDialog.openDialog(monitorDialogBds);
		String command = monitorDialog.getCommandString();
		if (command != null) {
			setTextCommand(command);
		}
	}

	private void showAcceptEnvVarDialog() {
		preview.hideTipPopup();
		AcceptEnvVariableDialog acceptEnvVariableDialog = new AcceptEnvVariableDialog(
				jframe, "Accept environment variable");
		acceptEnvVariableDialogBds = acceptEnvVariableDialog.openDialog(acceptEnvVariableDialogBds);
		String command = acceptEnvVariableDialog.getCommandString();
		if (command != null) {
			setTextCommand(command);
		}
	}

	void showBreakpointDialog(Breakpoint bp) {
		preview.hideTipPopup();
		BreakpointDialog breakpointDialog = new BreakpointDialog(jframe,
				"Set breakpoint", bp, running);
		breakpointDialogBds = breakpointDialog.openDialog(breakpointDialogBds);
		String command = breakpointDialog.getCommandString();
		if (command != null) {
			setTextCommand(command);
		}
	}

	private void showTraceDialog() {
		preview.hideTipPopup();
		TraceDialog traceDialog = new TraceDialog(jframe, "Start tracing", true);
		traceDialogBds = traceDialog.openDialog(traceDialogBds);
		String command = traceDialog.getCommandString();
		if (command != null) {
			setTextCommand(command);
		}
	}

	public void showGotoDialog() {
		preview.hideTipPopup();
		gotoDialog.openDialog(gotoDialog.getLastBounds());
	}

	private void showEnvDialog() {
		preview.hideTipPopup();
		InputDialog inputDialog = new InputDialog(jframe,
				"Display environment variable", "Name:", null, null, 20, true);
		displayEnvVariableDialogBds = inputDialog.openDialog(displayEnvVariableDialogBds);
		String value = inputDialog.getValue();
		boolean hexadecimal = inputDialog.isHexadecimal();
		// The -x flag is added when hexadecimal output was chosen.
		if (value != null && value.length() > 0) {
			String tempValue = "display";
			if (hexadecimal) {
				tempValue += " -x";
			}
			setTextCommand(tempValue + " -env " + value);
		}
	}

	/**
	 * Created on first use, then reopened at its last bounds with the new variable name.
	 */
	void showQuickWatchDialog(String varName) {
		preview.hideTipPopup();
		if (quickWatchDialog == null) {
			quickWatchDialog = new QuickWatchDialog(this, jframe, "Quick Watch");
		}
		quickWatchDialog.setVariableName(varName);
		quickWatchDialog.openDialog(quickWatchDialog.getLastBounds());
	}

	/**
	 * Returns true without asking once the user has chosen always. Ticking the box stores that
	 * choice for later quits.
	 */
	boolean showConfirmQuitDialog() {
		preview.hideTipPopup();
		if (!Settings.getAskConfirmWhenQuit()) {
			return true;
		}
		boolean values[] = showConfirmDialog("Quit session?", 
				"Always quit without prompt");
		Settings.setAskConfirmWhenQuit(!values[1]);
		return values[0];
	}

	boolean showConfirmExitDialog() {
		preview.hideTipPopup();
		if (!Settings.getAskConfirmWhenExit()) {
			return true;
		}
		boolean values[] = showConfirmDialog("Exit debug?", 
				"Always exit without prompt");
		Settings.setAskConfirmWhenExit(!values[1]);
		return values[0];
	}
	
	/**
	 * Shows a question with OK and No, and a checkbox given as the first option. It returns
	 * whether OK was chosen and whether the box was ticked.
	 */
	private boolean[] showConfirmDialog(String question, String alwaysLabel) {
		JCheckBox checkbox = new JCheckBox(alwaysLabel);
		checkbox.setFont(checkbox.getFont().deriveFont(8));
		Object[] content = new Object[] { checkbox, "OK", "No" };
		// the "OK" option is at index 1 of the options
		int n = JOptionPane.showOptionDialog(null, question, "Question",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
				content, "OK");
		// The dialog returns the index of the chosen option, and NO_OPTION equals 1, the index of
		// OK.
		return new boolean[] { n == JOptionPane.NO_OPTION,
				checkbox.isSelected() };
	}

	/**
	 * Modal countdown dialog shown after a refused connection. It retries once the countdown
	 * reaches zero or when Reconnect is pressed, and restarts the countdown after each failure. It
	 * returns the successful response, or null on Cancel. For a delay of 3, the label shows 3, 2,
	 * 1, 0 at one-second steps and the attempt is made at 0.
	 */
	private static DebugResponse showAutoConnectDialog(final DebuggerInvoker inv,
			JFrame jframe) {
		class AutoConnectTimer extends Timer {
			private static final long serialVersionUID = 1L;
			int times;
			AutoConnectTimer(int times) {
				super(1000, null);
				this.times = times;
			}
		}
		// The counter starts one below the delay, because the label already shows the full delay
		// before the first tick.
		final AutoConnectTimer delaying = new AutoConnectTimer(
				Settings.getAutoConnectDelay() - 1);
		final DebugDialog dialog = new DebugDialog(jframe, "Connect", true);
		final DebugResponse[] ret = new DebugResponse[1];
		dialog.setLocationRelativeTo(jframe);
		dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		dialog.getContentPane().setLayout(new BorderLayout());
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 30));
		final int autoConnectDelay = Settings.getAutoConnectDelay();
		final JLabel msgLabel = new JLabel("Connection refused.");
		msgLabel.setForeground(Color.red);
		final JButton reconnect = new JButton("Reconnect " + autoConnectDelay + ".");
		reconnect.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delaying.stop();
				reconnect.setEnabled(false);
				ret[0] = inv.invokeRemote(hostname, port, 1, true);
				if ((DebugResponse.isErrorCode(ret[0].getReturnCode()))) {
					msgLabel.setVisible(true);
					delaying.times = Settings.getAutoConnectDelay();
					delaying.start();
				} else {
					dialog.closeDialog();
				}
			}
		});
		reconnect.setToolTipText("hostname: " + hostname + ", port: " + port);
		reconnect.setPreferredSize(new Dimension(200, 25));
		panel.add(reconnect);
		final JButton cancel = new JButton("Cancel");
		cancel.setMnemonic(KeyEvent.VK_C);
		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				delaying.stop();
				ret[0] = null;
				dialog.dispose();
			}
		});
		cancel.setPreferredSize(new Dimension(80, 25));
		panel.add(cancel);
		delaying.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reconnect.setEnabled(true);
				msgLabel.setVisible(false);
				reconnect.setText("Reconnect " + delaying.times + ".");
				if (delaying.times == 0) {
					reconnect.setEnabled(false);
					ret[0] = inv.invokeRemote(hostname, port, 1, true);
					if ((DebugResponse.isErrorCode(ret[0].getReturnCode()))) {
						msgLabel.setVisible(true);
						delaying.times = Settings.getAutoConnectDelay();
						delaying.start();
					} else {
						dialog.dispose();
					}
				} else {
					delaying.times--;
					delaying.start();
				}
			}
		});
		delaying.setRepeats(false);
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.getContentPane().add(msgLabel, BorderLayout.SOUTH);
		msgLabel.setVisible(false);
		dialog.setResizable(false);
		dialog.pack();
		delaying.start();
		dialog.setVisible(true);
		// Reached once the modal dialog is disposed.
		return ret[0];
	}

	/**
	 * Called by the panel as its navigation history changes.
	 */
	void updateGotoActions(boolean enableBack, boolean enableForward) {
		backItem.setEnabled(enableBack);
		forwardItem.setEnabled(enableForward);
	}

	public String getDebugPanelInfoRow(int row) {
		return preview.menuBPintoCMD(row);
	}

	/**
	 * Builds the accelerator for an action from the saved shortcut. An item bound to a plain F10
	 * is remembered, so the key dispatcher can click it.
	 */
	private KeyStroke getKeyStroke(JMenuItem item, String actionId) {
		int[] shortcutParams = Settings.getShortcutParams(Settings
				.getShortcut(actionId));
		if (shortcutParams[1] == KeyEvent.VK_F10 && shortcutParams[0] == 0) {
			f10Item = item;
		}
		return KeyStroke.getKeyStroke(shortcutParams[1], shortcutParams[0]);
	}

	/**
	 * Clears the remembered F10 item first, so only the item currently bound to F10 is clicked
	 * after shortcuts change.
	 */
	public void setAccelerators() {
		f10Item = null;
		tronItem.setAccelerator(getKeyStroke(tronItem,
				"graphdebugger.shortcut.tron"));
		troffItem.setAccelerator(getKeyStroke(troffItem,
				"graphdebugger.shortcut.troff"));
		loadItem.setAccelerator(getKeyStroke(loadItem,
		"graphdebugger.shortcut.loadfile"));
		unloadItem.setAccelerator(getKeyStroke(unloadItem,
		"graphdebugger.shortcut.unloadfile"));
		exitItem.setAccelerator(getKeyStroke(exitItem,
				"graphdebugger.shortcut.exit"));
		startItem.setAccelerator(getKeyStroke(startItem,
		"graphdebugger.shortcut.run"));
		quitItem.setAccelerator(getKeyStroke(quitItem,
		"graphdebugger.shortcut.quit"));
		continueItem.setAccelerator(getKeyStroke(continueItem,
		"graphdebugger.shortcut.continue"));
		stepIntoItem.setAccelerator(getKeyStroke(stepIntoItem,
		"graphdebugger.shortcut.step"));
		stepOverItem.setAccelerator(getKeyStroke(stepOverItem,
		"graphdebugger.shortcut.next"));
		stepOutParItem.setAccelerator(getKeyStroke(stepOutParItem,
		"graphdebugger.shortcut.outpar"));
		stepOutProgItem.setAccelerator(getKeyStroke(stepOutProgItem,
		"graphdebugger.shortcut.outprog"));
		continueToLineItem.setAccelerator(getKeyStroke(continueToLineItem,
		"graphdebugger.shortcut.to"));
		runToSelLineItem.setAccelerator(getKeyStroke(runToSelLineItem,
		"graphdebugger.shortcut.toline"));
		runToNextProgItem.setAccelerator(getKeyStroke(runToNextProgItem,
		"graphdebugger.shortcut.prog"));
		jumpToItem.setAccelerator(getKeyStroke(jumpToItem,
		"graphdebugger.shortcut.jump"));
		// The autostep item gets the start or stop shortcut to match its current state.
		autostepItem.setAccelerator(getKeyStroke(autostepItem, 
				autostepItem.getActionCommand().equals(
						START_AUTOSTEP_ACTION) ? 
								"graphdebugger.shortcut.ston" :	
								"graphdebugger.shortcut.stoff"));
		findItem.setAccelerator(getKeyStroke(findItem,
		"graphdebugger.shortcut.find"));
		gotoItem.setAccelerator(getKeyStroke(gotoItem,
		"graphdebugger.shortcut.goto"));
		gotoDeclItem.setAccelerator(getKeyStroke(gotoDeclItem,
		"graphdebugger.shortcut.gotodecl"));
		backItem.setAccelerator(getKeyStroke(backItem,
		"graphdebugger.shortcut.gotoback"));
		forwardItem.setAccelerator(getKeyStroke(forwardItem,
		"graphdebugger.shortcut.gotoforw"));
		clearoutItem.setAccelerator(getKeyStroke(clearoutItem,
		"graphdebugger.shortcut.clearout"));
		lastCmdItem.setAccelerator(getKeyStroke(lastCmdItem,
		"graphdebugger.shortcut.lastcmd"));
		prevCmdItem.setAccelerator(getKeyStroke(prevCmdItem,
		"graphdebugger.shortcut.prevcmd"));
		nextCmdItem.setAccelerator(getKeyStroke(nextCmdItem,
		"graphdebugger.shortcut.nextcmd"));
		displayItem.setAccelerator(getKeyStroke(displayItem,
		"graphdebugger.shortcut.display"));
		quickWatchItem.setAccelerator(getKeyStroke(quickWatchItem,
		"graphdebugger.shortcut.quickwatch"));
		refreshItem.setAccelerator(getKeyStroke(refreshItem,
		"graphdebugger.shortcut.refreshvararea"));
		displayOnLineItem.setAccelerator(getKeyStroke(displayOnLineItem,
		"graphdebugger.shortcut.displayonselline"));
		acceptItem.setAccelerator(getKeyStroke(acceptItem,
		"graphdebugger.shortcut.let"));
		setMonitorItem.setAccelerator(getKeyStroke(setMonitorItem,
		"graphdebugger.shortcut.monitor"));
		setBreakpointItem.setAccelerator(getKeyStroke(setBreakpointItem,
		"graphdebugger.shortcut.break"));
		toggleBreakpointItem.setAccelerator(getKeyStroke(toggleBreakpointItem,
		"graphdebugger.shortcut.togglebreak"));
		incrFontSizeItem.setAccelerator(getKeyStroke(incrFontSizeItem,
		"graphdebugger.shortcut.incfont"));
		decrFontSizeItem.setAccelerator(getKeyStroke(decrFontSizeItem,
		"graphdebugger.shortcut.decfont"));
		commandsItem.setAccelerator(getKeyStroke(commandsItem,
				"graphdebugger.shortcut.help"));
		firstItem.setAccelerator(getKeyStroke(firstItem,
		"graphdebugger.shortcut.first_line"));
		firstExecItem.setAccelerator(getKeyStroke(firstExecItem,
		"graphdebugger.shortcut.first_exec_line"));
		lastItem.setAccelerator(getKeyStroke(lastItem,
		"graphdebugger.shortcut.last_line"));
		currentLineItem.setAccelerator(getKeyStroke(currentLineItem,
		"graphdebugger.shortcut.curr_line"));
		preview.setAccelerators();
	}

	/**
	 * Builds the About text from the license property. The last eight characters fill the
	 * expiration field, and the text before them is split on "##" into the first two fields. A
	 * missing second field shows "Missing".
	 */
	public static String version() {
		String s = Config.getProperty3(".licinfo", "Missing license!");
		String date = s.substring(s.length() - 8);
		if (date.equals("99991231"))
			date = "None";
		else
			date = s.substring(s.length() - 8);
		String[] ss = s.substring(0, s.length() - 8).split("(##)");
		String client, validity;
		if (ss.length > 1) {
			validity = ss[1];
		} else {
			validity = "Missing";
		}
		client = ss[0];
		String javaSpec = System.getProperty("java.version") + " "
		+ System.getProperty("java.vendor");
		String v = RuntimeProperties.getFullVersionNumber();
		String copyr = RuntimeProperties.getProductCopyright();
		return v + eol + "Company:         " + client + eol + "License ID:      "
				+ validity + eol +
				"Expiration Date: " + date + eol + copyr + eol + eol
				+ "Java version:    " + javaSpec + eol + "                 "
				+ System.getProperty("java.home");
	}
	
	public boolean isProcessing() {
		return processing;
	}

	public boolean isRunning() {
		return running;
	}

	public JFrame getFrame() {
		return jframe;
	}

	public boolean isRemote() {
		return remote;
	}

	public boolean isRemoteThinClient() {
		return remoteThinClient;
	}

	public static String getChainingString() {
		return chainingString;
	}

	/**
	 * Sets the delay that restart uses before the next autostep fires.
	 */
	public void setAutostepDelay(int autostepDelay) {
		autoStepTimer.setInitialDelay(autostepDelay);
	}

	public void setQuitCommandExecuted(boolean cmdExecuted) {
		this.quitCmdExecuted = cmdExecuted;
	}

	public FindDialog getFindDialog() {
		return findDialog;
	}

	private JFrame jframe;
	
	private void saveWindowLayout() {
		Settings.setWindowBounds(jframe.getBounds());
		Settings.setWindowState(jframe.getExtendedState());
		preview.saveWindowLayout();
	}

	/**
	 * Records whether a command code may be run from setTextCommand.
	 */
	private void setCommandEnabled(int code, boolean enabled) {
		commandEnablingTable.put(new Integer(code), new Boolean(enabled));
	}

	/**
	 * Codes never registered count as enabled.
	 */
	private boolean isCommandEnabled(int code) {
		Boolean b = (Boolean) commandEnablingTable.get(new Integer(code));
		return b == null || b.booleanValue() == true;
	}

	protected void clearCommandHistory() {
		previousCommands.clear();
		previousCommandIndex = Integer.MIN_VALUE;
	}
	
	/**
	 * While the program runs a command, text that is not an allowed debugger command goes to the
	 * program as input.
	 */
	protected void executeCommand(String cmd) {
		if (isProcessing() && isRunning() && !isCommandAllowedInProcessing(cmd)) {
			getInvoker().putInput(cmd);
		} else {
			setTextCommand(cmd);
		}
	}
	
	/**
	 * Returns the listing text of a source line, or null before the panel exists.
	 */
	public String getLine(int line, String filename, int fileIndex) {
		if (preview != null) {
			TextFile lcf = preview.getFile();
			return lcf.getLine(lcf
					.toListingLine(line, new Filename(filename), fileIndex),
					false, false);
		}
		return null;
	}
	
	public DebuggerInvoker getInvoker() {
		return invoker;
	}

	/**
	 * Shows the message in an error box and ends the JVM with the given code. Multi-line text is
	 * turned into HTML with line breaks, while toString keeps the plain text. No stack trace is
	 * captured.
	 */
	private static void exit(final String output, int val) {
		String corrected;
		if (output.indexOf(eol) >= 0) {
			corrected = "<html>" + output.replace(eol, "<br>") + "</html>";
		} else {
			corrected = output;
		}
		Exception e = new Exception(corrected) {
			private static final long serialVersionUID = 1L;
			public synchronized Throwable fillInStackTrace() {
				return this;
			}
			public String toString() {
				return output;
			}
			
		};
		ErrorBox.showDirect(e);
		System.exit(val);
	}
	
	/**
	 * For each data setting that differs from its cached copy, it updates the cache and appends a
	 * let command that sets the matching internal property. Equal values add nothing.
	 */
	private void addLetEnvPropCommands(Vector vector) {
		// specific let env property
		if (Settings.getMaxHexDumpLength() != maxHexDumpLength) {
			maxHexDumpLength = Settings.getMaxHexDumpLength();
			vector.addElement(new LetCommand(
					"debug.internal.max_hex_dump_length", Integer
							.toString(maxHexDumpLength)));
		}
		if (Settings.getHexDumpStartOffset() != hexDumpStartOffset) {
			hexDumpStartOffset = Settings.getHexDumpStartOffset();
			vector.addElement(new LetCommand(
					"debug.internal.hex_dump_start", Integer
							.toString(hexDumpStartOffset)));
		}
		if (Settings.getMaxArrayLength() != maxArrayLength) {
			maxArrayLength = Settings.getMaxArrayLength();
			vector.addElement(new LetCommand("debug.internal.max_array_length",
					Integer.toString(maxArrayLength)));
		}
		if (Settings.getArrayStartOffset() != arrayStartOffset) {
			arrayStartOffset = Settings.getArrayStartOffset();
			vector.addElement(new LetCommand("debug.internal.array_start", Integer
					.toString(arrayStartOffset)));
		}
		if (Settings.getMaxTextValueLength() != maxTextValueLength) {
			maxTextValueLength = Settings.getMaxTextValueLength();
			vector.addElement(new LetCommand("debug.internal.max_text_length",
					Integer.toString(maxTextValueLength)));
		}
		if (Settings.getMaxTextValueLengthOutput() != maxTextValueLengthOutput) {
			maxTextValueLengthOutput = Settings.getMaxTextValueLengthOutput();
			vector.addElement(new LetCommand("debug.internal.max_text_length_out",
					Integer.toString(maxTextValueLengthOutput)));
		}
	}
	
	/**
	 * Only the first character of the lowercased text is compared. Text starting with p is always
	 * allowed; b, c or m are allowed only when the session did not stop at once.
	 */
	boolean isCommandAllowedInProcessing(String cmdStr) {
		cmdStr = cmdStr.toLowerCase().trim();
		return cmdStr.startsWith("pause".substring(0, 1)) 
			|| (!stopImmediately 
					&& (cmdStr.startsWith("break".substring(0, 1))
				|| cmdStr.startsWith("clear".substring(0, 1))
				|| cmdStr.startsWith("b0".substring(0, 1))
				|| cmdStr.startsWith("m0".substring(0, 1)))
			);
	}
	
	/**
	 * The pause code is always allowed. The breakpoint-related codes 0, 9, 19 and 52 are allowed
	 * only when the session did not stop at once.
	 */
	boolean isCommandAllowedInProcessing(int code) {
		switch (code) {
		case 28:
			return true;
		case 0:
		case 9:
		case 19:
		case 52:
			return !stopImmediately;
		default:
			return false;
		}
	}

	void outputResult(String str) {
		preview.outputResult0(str);
	}
}
