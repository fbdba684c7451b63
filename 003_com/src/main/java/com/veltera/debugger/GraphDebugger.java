/*
 * GraphDebugger builds the Swing main window of the graphical debugger and turns every menu
 * action, dialog result and typed line into a text command that goes through setTextCommand. main
 * parses the arguments and either launches a local program or connects to a remote one. It then
 * calls start(), which builds the window and enters run(), a loop that waits on this object until
 * setCommand stores a command code and calls notify. process() makes sure a debug session exists,
 * disables the controls, dispatches on lastCommandCode and feeds the invoker's response to
 * handleResponse and update, which refresh the DebugPanel. The threads share processing, running,
 * stopImmediately, tm and lastCommandCode, and commandEnablingTable mirrors the menu enabling so
 * typed commands obey the same rules. Breakpoints, monitors and watched variables are replayed
 * into each new session and can be saved to and loaded from .isd session files.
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
import com.veltera.debugger.dialogs.OffsetLengthDialog;
import com.veltera.debugger.dialogs.QuickWatchDialog;
import com.veltera.debugger.dialogs.SessionSettingsDialog;
import com.veltera.debugger.dialogs.SettingsDialog;
import com.veltera.debugger.dialogs.SourceSettingsDialog;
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
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.event.PopupMenuListener;
import javax.swing.filechooser.FileFilter;

/**
 * The java-class GraphDebugger implements the debugger main-graphic interface.
 */
public class GraphDebugger implements FileLoaderHelper {

	/**
	 * Used as the frame title, with " [Remote execution]" appended in remote mode, and as the
	 * title of the About box.
	 */
	static final String TITLE = "velteRa Graphic Debugger";
	/**
	 * Appended to every line written to the output area; exit() also looks for it to turn a
	 * multi-line message into HTML.
	 */
	public static final String eol = System.getProperty("line.separator", "\n");
	/**
	 * The command history holds at most this many entries; setLastCommand drops the oldest entry
	 * once the list is full.
	 */
	public static final int COMMAND_HISTORY_LIMIT = 50;

	public static final int ANSI_FORMAT = 1;
	public static final int TERMINAL_FORMAT = 2;
	public static final int FREE_FORMAT = 3;
	public static final int VARIABLE_FORMAT = 4;
	public static final int LONG_FORMAT = 5;

	private static final int ATTEMPT_NUMBER = 10;
	/**
	 * The autostep menu item swaps between these label, action-command and mnemonic pairs, and its
	 * listener reads the action command to decide whether to start or stop autostep.
	 */
	private static final String START_AUTOSTEP_LBL = "Start autostep [ston]";
	private static final String STOP_AUTOSTEP_LBL = "Stop autostep [stoff]";
	private static final String START_AUTOSTEP_ACTION = "start";
	private static final String STOP_AUTOSTEP_ACTION = "stop";
	private static final int START_AUTOSTEP_MNEMONIC = KeyEvent.VK_A;
	private static final int STOP_AUTOSTEP_MNEMONIC = KeyEvent.VK_U;

	/**
	 * Static because main and doRemoteDebugging set it before any window exists; it also gives the
	 * default session file name "<name>.isd", and setCurrentLine replaces it while it is null or
	 * "$Dummy$".
	 */
	private static String mainClassName;
	/**
	 * Full argument vector, JVM arguments first, that process() passes to launchVelteRaProgram
	 * each time a local session is started again.
	 */
	private static String[] dbgArgv;
	/**
	 * Defaults that doRemoteDebugging and the Connect dialog overwrite; the reconnect dialog and
	 * the connection-refused message read the current values.
	 */
	private static String hostname = "localhost"; // default hostname
	private static int port = 9999; // default port
	/**
	 * Program arguments that are appended to "run" and "restart"; main builds the string from the
	 * words after the class name, the parameters dialog edits it, loadDebugSession fills it from a
	 * session file when it is blank, and MyDebuggerInvoker reads and writes it.
	 */
	private static String chainingString = "";

	//
	// GUI
	//

	private JFrame jframe;
	/**
	 * Created once in createAndShow with its option flags restored from Settings; close() writes
	 * those flags back.
	 */
	private FindDialog findDialog;
	private GotoDialog gotoDialog;
	private QuickWatchDialog quickWatchDialog;
	/**
	 * Each Rectangle remembers where a dialog was last placed: openDialog takes the previous
	 * bounds and returns the new ones, so a dialog that is opened again reappears in the same
	 * place.
	 */
	private Rectangle breakpointSettingsDialogBds,
			sourceSettingsDialogBds,
			dataSettingsDialogBds, customizeCommandsDialogBds,
			customizeShortcutsDialogBds, sessionSettingsDialogBds;
	private HelpDialog helpDialog;
	private Rectangle acceptEnvVariableDialogBds;
	private Rectangle acceptVariableDialogBds;
	private Rectangle breakpointDialogBds;
	private Rectangle connectDialogBds;
	private Rectangle
			consoleSettingsDialogBds,
			displayVariableDialogBds;
	private Rectangle displayEnvVariableDialogBds;
	private Rectangle setParametersDialogBds;
	private Rectangle displayOffsetDialogBds;
	private Rectangle displayLengthDialogBds;
	private Rectangle stepToDialogBds;
	private Rectangle jumpToDialogBds;
	private Rectangle monitorDialogBds;
	private Rectangle settingsDialogBds;
	private Rectangle traceDialogBds;
	/**
	 * The DebugPanel holds the source view, output area, tabs, breakpoints and monitors; almost
	 * every visible update goes through it.
	 */
	private DebugPanel preview;
	/**
	 * Absolute path picked in the Load file chooser, with backslashes turned into forward slashes
	 * before use.
	 */
	private String lparam;
	/**
	 * Command history, oldest first, newest last.
	 */
	private List previousCommands = new Vector();
	/**
	 * Browsing cursor into previousCommands; Integer.MIN_VALUE means no browsing is in progress,
	 * and every newly recorded command resets it to that value.
	 */
	private int previousCommandIndex = Integer.MIN_VALUE;

	//
	// Internal
	//

	private int lastCommandCode = -1;
	/**
	 * Together with lastCommandCode, this carries the current command from the event thread to the
	 * loop thread: setTextCommand leaves the tokenizer positioned just after the verb, and
	 * genericCommand reads both fields under this object's monitor. lastCommandCode is -1 until
	 * the first command, and process() does nothing for -1.
	 */
	private DebugTM tm;
	/**
	 * Chooses between connecting to a remote host and launching a local program, and changes
	 * several menu labels and icons.
	 */
	private boolean remote;
	private boolean remoteThinClient;
	/**
	 * Starts as true so the first pass of run() waits instead of auto-connecting; quitting sets it
	 * again so that run() does not reconnect at once after a session ends.
	 */
	private boolean quitCmdExecuted = true;
	/**
	 * Volatile because the event thread, the loop thread and the asynchronous response threads all
	 * read it; while it is true most typed commands are refused with "- debugger running".
	 */
	private volatile boolean processing;
	/**
	 * False only when a remote session reports first-block mode 1, meaning the program runs
	 * without stopping at once; in that mode breakpoint and monitor commands are accepted while
	 * processing.
	 */
	boolean stopImmediately = true;
	/**
	 * True while a debug session is live; setEnabledAll enables the step and data controls only
	 * when this is true.
	 */
	private boolean running;
	/**
	 * Both the interaction loop and handleResponse stop doing work once this is true.
	 */
	private boolean exitDebug;
	/**
	 * Snapshot of the panel's watched-variable display commands, taken whenever a session ends so
	 * that reloadSession can replay them in the next session.
	 */
	private String[] watchedVariableCommands;

	/**
	 * Last data-display limits sent to the debuggee. addLetEnvPropCommands compares them with
	 * Settings to decide which let commands to send, and ending a session resets them all to 0 so
	 * the next session receives every value again.
	 */
	private int maxHexDumpLength;
	private int hexDumpStartOffset;
	private int maxArrayLength;
	private int arrayStartOffset;
	private int maxTextValueLength;
	private int maxTextValueLengthOutput;
	/**
	 * When true, MyDebuggerInvoker.processCommand prefixes the next command with let commands for
	 * the changed data settings and then clears the flag.
	 */
	boolean dataSettingsChanged = true;

	/**
	 * One-shot timer that sends a single "step"; handleResponse restarts it after each response,
	 * so while autostep is on each step begins one delay after the previous response arrives.
	 */
	private Timer autoStepTimer; // (1 sec.)
	/**
	 * True while autostep is on; it keeps handleResponse from raising the window and makes it
	 * restart the step timer.
	 */
	private boolean isASActive;
	/**
	 * Chooser behind "Load file..."; its action listener loads whatever file the user picks.
	 */
	private JFileChooser fileChooser;

	//
	// Menus
	//

	private JMenu runMenu,
			dataMenu,
			bpMenu;
	private JMenuItem
			tronItem,
			troffItem,
			loadItem,
			unloadItem,
			saveDebugItem,
			loadDebugItem,
			exitItem,
			setParametersItem,
			displayEnvVarItem,
			acceptEnvVarItem,
			displayVersionItem,
			startItem,
			restartItem,
			quitItem,
			continueItem,
			suspendItem,
			stepIntoItem,
			stepOverItem,
			continueToLineItem,
			runToSelLineItem,
			runToNextProgItem,
			stepOutParItem,
			stepOutProgItem,
			autostepItem,
			copySourceItem,
			firstItem,
			firstExecItem,
			lastItem,
			currentLineItem,
			findItem,
			gotoItem,
			gotoDeclItem;
	private DebugPanel.MyVarName gotoDeclItemVn;
	private JMenuItem backItem, forwardItem;
	private JMenuItem findForwardItem, findBackwardItem, findFromTopItem;
	private JMenuItem expandAllCopyItem, collapseAllCopyItem, repeatFindItem;
	private JMenuItem clearoutItem, lastCmdItem, prevCmdItem, nextCmdItem;
	private JMenuItem displayItem,
			displayOnLineItem,
			offsetItem,
			lengthItem;
	private JMenuItem
			acceptItem,
			setMonitorItem,
			clearAllMonitorsItem,
			setBreakpointItem,
			toggleBreakpointItem,
			clearAllBreakpointsItem,
			commandsItem,
			aboutItem,
			incrFontSizeItem,
			decrFontSizeItem,
			jumpToItem,
			jumpToSelLineItem,
			jumpOutParItem,
			jumpOutProgItem,
			jumpNextItem,
			fontsAndColorsItem,
			shortcutsItem,
			custCommandsItem,
			consoleItem,
			quickWatchItem,
			refreshItem;
	private JMenuItem f10Item;
	/**
	 * Radio items for the program's threads, appended at the end of the Run menu; setThreads
	 * removes and rebuilds them on every response.
	 */
	private JRadioButtonMenuItem[] threadItems = new JRadioButtonMenuItem[0];
	/**
	 * One radio item per font size from 9 to 20, so the index of a size is the size minus 9.
	 */
	private JRadioButtonMenuItem[] fontSizeItems = new JRadioButtonMenuItem[12];
	private JMenuItem dataItem;
	private JMenuItem breakpointsItem;
	private JMenuItem sessionItem;
	/**
	 * Maps a command code to its enabled flag; setTextCommand refuses typed commands whose code
	 * maps to false, and a code that is absent counts as enabled.
	 */
	private Map commandEnablingTable = new HashMap();
	private MyDebuggerInvoker invoker;

	/**
	 * Invoker subclass that adapts parsing, processing and session saving to the GUI; the gd
	 * back-reference is set by the GraphDebugger constructor.
	 */
	static class MyDebuggerInvoker extends DebuggerInvoker {

		GraphDebugger gd;

		/**
		 * Passes true as the extra argument of the two-argument parseLet for every let command
		 * typed in the GUI.
		 */
		protected DebugCommand parseLet(DebugTM tm) throws DebuggerException {
			return super.parseLet(tm, true);
		}

		/**
		 * When a display is requested as a tree, hex and text views are forced on, and the
		 * child-display level is 2 while the Quick Watch dialog is active and 0 otherwise.
		 */
		protected DebugCommand parseDisplay(DebugTM tm)
				throws DebuggerException {
			DisplayCommand dCmd = (DisplayCommand) super.parseDisplay(tm);
			if (dCmd.displayAsTree()) {
				dCmd.setDisplayAsHex(true);
				dCmd.setDisplayAsText(true);
				dCmd.setShowChildren(gd.isQuickWatchActive() //
						? (short) 2
						: (short) 0);
			}
			return dCmd;
		}

		/**
		 * Pending data-setting changes always run before the command they accompany. For a
		 * composite command the let commands are inserted at the front of its own list; a single
		 * command is wrapped with them into a new composite. For example, if only the maximum
		 * array length changed from 0 to 100, "step" is sent as a composite of one let command and
		 * then the step. The flag is cleared even when nothing changed.
		 */
		public DebugResponse processCommand(DebugCommand cmd) {
			if (cmd instanceof CompositeCommand) {
				Vector cmds = ((CompositeCommand) cmd).getCommandList();
				if (gd.dataSettingsChanged) {
					Vector changes = new Vector();
					gd.addLetEnvPropCommands(changes);
					if (changes.size() > 0) {
						cmds.addAll(0, changes);
					}
					gd.dataSettingsChanged = false;
				}
			} else if (gd.dataSettingsChanged) {
				// A lone command is wrapped only when there is at least one change; otherwise it
				// is processed unchanged.
				Vector changes = new Vector();
				gd.addLetEnvPropCommands(changes);
				if (changes.size() > 0) {
					changes.addElement(cmd);
					cmd = new CompositeCommand(changes);
				}
				gd.dataSettingsChanged = false;
			}
			return super.processCommand(cmd);
		}

		/**
		 * Both accessors work on the static GraphDebugger field, so the invoker and the window
		 * always share one argument string.
		 */
		protected String getChainingString() {
			return GraphDebugger.chainingString;
		}

		protected void setChainingString(String val) {
			GraphDebugger.chainingString = val;
		}

		/**
		 * With a window attached, the session file gets the panel's breakpoints, monitors and
		 * watched-variable commands plus the argument string; the response has code 0 and a
		 * confirmation message on success, or code 1 and an empty message on failure. Without a
		 * window the base behaviour is used.
		 */
		protected DebugResponse save(DebugTM tm) {
			if (gd != null) {
				SaveCommand cmd = (SaveCommand) parseSave(tm);
				if (save(cmd.getFilename(), //
						gd.preview.getBreakpoints(), //
						gd.preview.getMonitors(), //
						gd.preview.getWatchedVariableCommands(), //
						GraphDebugger.chainingString)) {
					return new DebugResponse(0, "+ saved information in '"
							+ cmd.getFilename() + "'" + eol,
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
	 * The steps run in a fixed order: the invoker gets its back-reference first, the default
	 * enabled states of new breakpoints and monitors come from Settings, and the panel must exist
	 * before createAndShow, because the dialogs and menu listeners it builds refer to it.
	 */
	private GraphDebugger(MyDebuggerInvoker invoker,
			LocalDebugInfo ldi,
			String windowTitle,
			boolean remote,
			boolean threadMode) throws IOException {
		this.invoker = invoker;
		this.invoker.gd = this;
		//
		this.remote = remote;
		// These defaults are static on DebuggerInvoker, so they hold for every breakpoint and
		// monitor created after this point.
		DebuggerInvoker.setDefaultMonitorEnabledState(Settings.getDefaultMonitorEnabledState());
		DebuggerInvoker.setDefaultBreakpointEnabledState(Settings.getDefaultBreakpointEnabledState());
		//
		this.jframe = new JFrame();
		// Losing window focus hides any tip popup so that it does not float over other
		// applications; the null check covers focus events that arrive before the panel is built.
		jframe.addWindowFocusListener(new WindowFocusListener() {
			public void windowGainedFocus(WindowEvent e) {
			}
			public void windowLostFocus(WindowEvent e) {
				if (preview != null) {
					preview.hideTipPopup();
				}
			}
		});
		// With DO_NOTHING_ON_CLOSE the window closes only through the windowClosing listener
		// below, which asks for confirmation and then goes through close().
		jframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		jframe.setTitle(windowTitle);
		//
		this.remoteThinClient = threadMode;
		// In thread mode the debugger counts as a remote thin client, which keeps process() from
		// sending the stream-redirect command.
		this.preview = new DebugPanel(this, ldi, true);
		createAndShow(threadMode);
	}

	/**
	 * Creates and shows the debugger window.
	 */
	private void createAndShow(boolean threadMode) {
		//
		// Instantiate auxiliary
		//
		this.autoStepTimer = new javax.swing.Timer(1000,
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setTextCommand("step");
					}
				});
		// Non-repeating, so each tick sends exactly one "step"; the next tick is scheduled by
		// handleResponse once that step's response has been handled.
		autoStepTimer.setRepeats(false);
		//
		// Instantiate dialogs
		//
		this.findDialog = new FindDialog(jframe, "Find", false, preview);
		// The Find dialog's options are restored from the saved settings each time the debugger
		// starts.
		findDialog.setMatchCaseSelected(Settings.isFindMatchCase());
		findDialog.setMatchMinusUnderscoreSelected(Settings.isFindMatchMinusUnderscore());
		findDialog.setSearchFromTopSelected(Settings.isFindTopSearch());
		findDialog.setWholeWordsSelected(Settings.isFindWholeWord());
		findDialog.setWrapSearchSelected(Settings.isFindWrapSearch());
		findDialog.setBackwardSearchSelected(Settings.isFindBackwardSearch());
		this.gotoDialog = new GotoDialog(jframe, "Go To", false, preview);
		//
		// File chooser used to load a source file
		//
		this.fileChooser = new JFileChooser();
		// The chooser opens in the working directory, or in "." when the user.dir property is
		// missing.
		fileChooser.setCurrentDirectory(new File(System.getProperty(
				"user.dir",
				".")));
		// The listener fires for both approve and cancel; a cancel leaves no selected file, so
		// nothing is loaded.
		fileChooser.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				lparam = fileChooser.getSelectedFile() != null
						? fileChooser.getSelectedFile().getAbsolutePath()
						: null;
				if (lparam != null) {
					// The path is turned into a class name, and the invoker is asked for that
					// class's debug info, passing the processing flag along.
					lparam = lparam.replace('\\', '/');
					String cls = DebugUtilities.getVelteraClassName(lparam);
					LocalDebugInfo ldi2 = GraphDebugger.this.getInvoker()
							.getInfo(cls, processing, true);
					// There are three outcomes: with valid debug info the panel loads the info's
					// source file; with debug info that carries an error it loads the chosen file
					// as plain text with the info's timestamp; with no info at all it loads the
					// file with timestamp 0.
					if (ldi2 != null) {
						if (ldi2.getErrorString() == null) {
							preview.loadFile(ldi2, //
									new Filename(ldi2.getSourcefile()), //
									ldi2.getTimestamp(), true);
						} else {
							preview.loadFile(null, //
									new Filename(lparam), //
									ldi2.getTimestamp(), false);
						}
					} else {
						preview.loadFile(null, //
								new Filename(lparam), //
								0, false);
					}
				}
			}
		});
		//
		// Instantiate JFrame
		//
		Rectangle r = Settings.getWindowBounds();
		// Saved bounds are reused only when both x and y are positive; a window saved at (0, 50),
		// for example, is given its saved size and centred on the screen instead.
		if (r.x > 0 && r.y > 0) {
			jframe.setBounds(Settings.getWindowBounds());
		} else {
			jframe.setSize(r.getSize());
			jframe.setLocationRelativeTo(null);
		}
		//
		// Instantiate menu bar
		//
		buildMenuBar();
		//
		Image gifImage = Toolkit.getDefaultToolkit().getImage(getClass().getResource("favicon.gif"));
		jframe.getContentPane().setLayout(new GridLayout(1, 0));
		jframe.setIconImage(gifImage);
		jframe.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent winEvt) {
				if (showConfirmExitDialog()) {
					GraphDebugger.close(GraphDebugger.this, //
							GraphDebugger.this.getInvoker());
				}
			}
		});
		jframe.getContentPane().add(preview);
		preview.setInitFocus();
		jframe.setVisible(true);
		preview.setVisible(true);
		//
		int state;
		// The extended state, such as maximized, is applied after the frame is visible and only
		// when it differs from NORMAL.
		if ((state = Settings.getWindowState()) != Frame.NORMAL) {
			jframe.setExtendedState(state);
		}
		// Thread mode writes "Ready" to standard output and flushes it at once.
		if (threadMode) {
			System.out.println("Ready");
			System.out.flush();
			// With the console attached in thread mode, a background thread copies standard input
			// to standard output line by line until end of stream; read and close errors are
			// ignored.
			if (Settings.isConsoleAttached()) {
				new Thread(new Runnable() {
					public void run() {
						BufferedReader rdr = new BufferedReader(//
								new InputStreamReader(System.in));
						try {
							String s = rdr.readLine();
							while (s != null) {
								System.out.println(s);
								s = rdr.readLine();
							}
						} catch (IOException e) {
						}
						try {
							rdr.close();
						} catch (IOException e) {
						}
					}
				}).start();
			}
		}
		// With an attached console, System.out and System.err are routed into the panel's output
		// area; otherwise the original streams are restored.
		if (Settings.isConsoleAttached()) {
			preview.overwriteSysOut();
			preview.overwriteSysErr();
		} else {
			GraphUtilities.setOut(GraphUtilities.systemOut);
			GraphUtilities.setErr(GraphUtilities.systemErr);
		}
		// A global dispatcher handles plain F10, with no modifiers, by clicking whichever menu
		// item getKeyStroke last bound to that key; returning true consumes the press so no other
		// F10 binding sees it. When no item uses F10 the event passes on.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(
				new KeyEventDispatcher() {
					public boolean dispatchKeyEvent(KeyEvent e) {
						if (e.getID() == KeyEvent.KEY_PRESSED
								&& e.getKeyCode() == KeyEvent.VK_F10
								&& e.getModifiers() == 0) {
							if (f10Item != null) {
								f10Item.doClick(20);
								e.consume();
								return true;
							}
						}
						return false;
					}
				});
	}

	/**
	 * Build the internal menu bar.
	 */
	private void buildMenuBar() {
		// Nearly every item builds a text command and hands it to setTextCommand, so menu clicks
		// and typed commands share one path, including history, aliases and the enabling checks.
		// The end of this method disables the session controls and their command codes until a
		// session starts.
		JMenuBar jjmenubar = new JMenuBar();
		jframe.setJMenuBar(jjmenubar);
		//
		// File
		//
		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic(KeyEvent.VK_F);
		//
		this.tronItem = new JMenuItem("Trace On... [tron]", KeyEvent.VK_N);
		// Items that open dialogs first hide the tip popup so it does not cover the dialog.
		fileMenu.add(tronItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showTraceDialog();
			}
		});
		this.troffItem = new JMenuItem("Trace Off [troff]", KeyEvent.VK_F);
		fileMenu.add(troffItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("troff");
			}
		});
		fileMenu.addSeparator();
		//
		this.loadItem = new JMenuItem("Load file...", KeyEvent.VK_L);
		fileMenu.add(loadItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				fileChooser.showDialog(jframe, "Load");
			}
		});
		this.unloadItem = new JMenuItem("Unload current file", KeyEvent.VK_U);
		fileMenu.add(unloadItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.unload();
			}
		});
		fileMenu.addSeparator();
		//
		this.loadDebugItem = new JMenuItem("Load debugger session... "
				+ "[readsession]", KeyEvent.VK_D);
		// The chosen file is loaded by the "readsession" text command, not directly, so the action
		// follows the normal command path.
		fileMenu.add(loadDebugItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// The session chooser accepts only directories and .isd files.
				JFileChooser fc = getIsdFileChooser("Load debugger session",
						null);
				if (fc.showDialog(jframe,
						"Load info") == JFileChooser.APPROVE_OPTION) {
					setTextCommand("readsession "
							+ fc.getSelectedFile().getAbsolutePath());
				}
			}
		});
		this.saveDebugItem = new JMenuItem("Save debugger session... "
				+ "[writesession]", KeyEvent.VK_E);
		fileMenu.add(saveDebugItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// The suggested file name is the configured session file or, when that is blank,
				// "<main class>.isd".
				String filename = Settings.getSessionOutputFileName();
				if (filename.length() == 0) {
					filename = mainClassName + ".isd";
				}
				JFileChooser fc = getIsdFileChooser("Save debugger session",
						filename);
				if (fc.showDialog(jframe,
						"Save info") == JFileChooser.APPROVE_OPTION) {
					filename = fc.getSelectedFile().getAbsolutePath();
					// ".isd" is added only when the path has no dot at all; for example "/tmp/s"
					// becomes "/tmp/s.isd".
					if (filename.lastIndexOf('.') < 0) {
						filename += ".isd";
					}
					setTextCommand("writesession " + filename);
				}
			}
		});
		fileMenu.addSeparator();
		//
		this.exitItem = new JMenuItem("Exit", KeyEvent.VK_X);
		fileMenu.add(exitItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (showConfirmExitDialog()) {
					GraphDebugger.close(GraphDebugger.this, //
							GraphDebugger.this.getInvoker());
				}
			}
		});
		//
		// Run
		//
		this.runMenu = new JMenu("Run");
		runMenu.setMnemonic(KeyEvent.VK_R);
		//
		final String setParams = remote ? "Connect to" //
				: "Set command line parameters";
		// In remote mode this item edits the host and port; locally it edits the program arguments
		// used by the next run.
		this.setParametersItem = new JMenuItem(setParams + "...", KeyEvent.VK_D);
		runMenu.add(setParametersItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The host and port change only when the dialog ends with OK.
				if (remote) {
					preview.hideTipPopup();
					ConnectDialog dlg;
					dlg = new ConnectDialog(jframe,
							setParams,
							hostname, "" + port);
					connectDialogBds = dlg.openDialog(connectDialogBds);
					if (dlg.isOk()) {
						hostname = dlg.getHost();
						port = dlg.getPort();
					}
				} else {
					preview.hideTipPopup();
					InputDialog dlg2 = new InputDialog(jframe, //
							setParams, //
							"Arguments:", //
							"this change will take effect at the next run",
							chainingString, 20, false, false);
					setParametersDialogBds = dlg2.openDialog(setParametersDialogBds);
					// A null value means the dialog was cancelled, so the old arguments stay in
					// place.
					String retval = dlg2.getValue();
					if (retval != null) {
						chainingString = retval;
					}
				}
			}
		});
		runMenu.addSeparator();
		//
		this.displayVersionItem = new JMenuItem("Display class info ["
				+ "display".substring(0, 3)
				+ " "
				+ "-classinfo"
				+ "]", KeyEvent.VK_F);
		// The label is built from "display".substring(0, 3), so it reads "Display class info [dis
		// -classinfo]".
		runMenu.add(displayVersionItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("display -classinfo");
			}
		});
		runMenu.addSeparator();
		//
		final String start = remote ? "Connect" : "Start session";
		// In remote mode the start and stop items read Connect and Disconnect and use different
		// icons.
		final String startI = remote ? "connect.gif" : "rundebug.gif";
		this.startItem = new JMenuItem(start + " [" + "run" + "]",
				new ImageIcon(GraphUtilities.getImage(startI)));
		startItem.setMnemonic(KeyEvent.VK_E);
		// Start always sends "run" with the current argument string appended.
		runMenu.add(startItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// command run explicit
				setTextCommand("run " + chainingString);
			}
		});
		//
		if (!remote) {
			// Only local sessions get a Restart item, so code elsewhere checks restartItem for
			// null before using it.
			this.restartItem = new JMenuItem("Restart session [restart]",
					new ImageIcon(GraphUtilities.getImage("restart.png")));
			restartItem.setMnemonic(KeyEvent.VK_S);
			runMenu.add(restartItem).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// command restart
					setTextCommand("restart " + chainingString);
				}
			});
		}
		//
		final String stop = remote ? "Disconnect" : "Finish session";
		final String stopI = remote ? "disconnect.gif" : "stop.gif";
		this.quitItem = new JMenuItem(stop + " [" + "quit" + "]", //
				new ImageIcon(GraphUtilities.getImage(stopI)));
		quitItem.setMnemonic(KeyEvent.VK_N);
		runMenu.add(quitItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While a command is being processed a typed "quit" would be refused as "debugger
				// running", so after confirmation the session is ended directly through the
				// invoker, with a forced stop only for remote sessions when the settings ask for
				// it.
				if (processing) {
					if (showConfirmQuitDialog()) {
						quitCmdExecuted = true;
						getInvoker().exitDebug(
								isRemote() && Settings.getForceStopRun());
					}
				} else {
					setTextCommand("quit");
				}
			}
		});
		runMenu.addSeparator();
		//
		this.continueItem = new JMenuItem("Continue [" + "continue".substring(0, 2) + "]",
				new ImageIcon(GraphUtilities.getImage("continue.gif")));
		continueItem.setMnemonic(KeyEvent.VK_C);
		runMenu.add(continueItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("continue");
			}
		});
		//
		this.suspendItem = new JMenuItem("Pause [" + "pause".substring(0, 2) + "]",
				new ImageIcon(GraphUtilities.getImage("suspend.gif")));
		suspendItem.setMnemonic(KeyEvent.VK_U);
		runMenu.add(suspendItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("pause");
			}
		});
		//
		this.stepIntoItem = new JMenuItem("Step into [step]",
				new ImageIcon(GraphUtilities.getImage("stepinto.gif")));
		stepIntoItem.setMnemonic(KeyEvent.VK_I);
		runMenu.add(stepIntoItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("step");
			}
		});
		//
		this.stepOverItem = new JMenuItem("Step over [next]",
				new ImageIcon(GraphUtilities.getImage("stepover.gif")));
		stepOverItem.setMnemonic(KeyEvent.VK_O);
		runMenu.add(stepOverItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("next");
			}
		});
		//
		this.stepOutParItem = new JMenuItem("Step out paragraph [outpar]",
				new ImageIcon(GraphUtilities.getImage("stepout.gif")));
		stepOutParItem.setMnemonic(KeyEvent.VK_P);
		runMenu.add(stepOutParItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("outpar");
			}
		});
		//
		this.stepOutProgItem = new JMenuItem("Step out program [outprog]",
				new ImageIcon(GraphUtilities.getImage("stepoutprog.gif")));
		stepOutProgItem.setMnemonic(KeyEvent.VK_R);
		runMenu.add(stepOutProgItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("outprog");
			}
		});
		runMenu.addSeparator();
		//
		this.continueToLineItem = new JMenuItem("Continue to line number [to]", //
				KeyEvent.VK_B);
		runMenu.add(continueToLineItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showStepToDialog();
			}
		});
		//
		this.runToSelLineItem = new JMenuItem("Run to selected line",
				new ImageIcon(GraphUtilities.getImage("runtilcurs.gif")));
		runToSelLineItem.setMnemonic(KeyEvent.VK_T);
		runMenu.add(runToSelLineItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runToSelectedLine(preview.getSelectedLine(), preview.getFile());
			}
		});
		//
		this.runToNextProgItem = new JMenuItem("Run to next program [prog]",
				new ImageIcon(GraphUtilities.getImage("runtilpgm.gif")));
		runToNextProgItem.setMnemonic(KeyEvent.VK_G);
		runMenu.add(runToNextProgItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("prog");
			}
		});
		runMenu.addSeparator();
		//
		this.autostepItem = new JMenuItem(
				START_AUTOSTEP_LBL,
				new ImageIcon(GraphUtilities.getImage("autostep.gif")));
		autostepItem.setActionCommand(START_AUTOSTEP_ACTION);
		autostepItem.setMnemonic(START_AUTOSTEP_MNEMONIC);
		runMenu.add(autostepItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				boolean flag;
				// The action command is "start" or "stop"; startAutostep and stopAutostep swap it,
				// so the same item toggles autostep.
				flag = e.getActionCommand().equals(START_AUTOSTEP_ACTION);
				preview.setAutostepState(flag);
			}
		});
		runMenu.addSeparator();
		//
		this.jumpNextItem = new JMenuItem("Jump next statement [j -next]",
				new ImageIcon(GraphUtilities.getImage("jumpover.gif")));
		jumpNextItem.setMnemonic(KeyEvent.VK_E);
		// The jump items start disabled; setRunMenuEnabled and setCurrentLine enable them only
		// when the loaded program supports jumps.
		jumpNextItem.setEnabled(false);
		runMenu.add(jumpNextItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("jump -next");
			}
		});
		//
		this.jumpOutParItem = new JMenuItem("Jump out paragraph [j -outpar]",
				new ImageIcon(GraphUtilities.getImage("jumpout.gif")));
		jumpOutParItem.setMnemonic(KeyEvent.VK_M);
		jumpOutParItem.setEnabled(false);
		// Disabling code 29 in the table blocks the typed equivalent as well.
		setCommandEnabled(29, false);
		runMenu.add(jumpOutParItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("jump -outpar");
			}
		});
		//
		this.jumpOutProgItem = new JMenuItem("Jump out program [j -outprog]",
				new ImageIcon(GraphUtilities.getImage("jumpoutprog.gif")));
		jumpOutProgItem.setMnemonic(KeyEvent.VK_U);
		jumpOutProgItem.setEnabled(false);
		runMenu.add(jumpOutProgItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTextCommand("jump -outprog");
			}
		});
		//
		this.jumpToItem = new JMenuItem("Jump to [j]");
		jumpToItem.setMnemonic(KeyEvent.VK_J);
		jumpToItem.setEnabled(false);
		runMenu.add(jumpToItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showJumpToDialog();
			}
		});
		//
		this.jumpToSelLineItem = new JMenuItem("Jump to selected line",
				new ImageIcon(GraphUtilities.getImage("jump.gif")));
		jumpToSelLineItem.setMnemonic(KeyEvent.VK_S);
		jumpToSelLineItem.setEnabled(false);
		runMenu.add(jumpToSelLineItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int line = preview.getSelectedLine();
				if (line >= 0) {
					CobolRef ref;
					ref = preview.getFile().getBPArgs(preview.getListingline(line));
					setTextCommand("jump "
							+ ref.lineNo()
							+ " "
							+ ref.filename()
							+ " -fi "
							+ ref.getFileIndex());
				}
			}
		});
		runMenu.addSeparator();
		//
		// Edit
		//
		final JMenu editMenu = new JMenu("Edit");
		// Each time the Edit menu opens, the enabling of Go to declaration, Back and Forward is
		// recomputed, and the variable under the cursor is cached so that choosing the item acts
		// on the name seen when the menu opened.
		editMenu.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(
					javax.swing.event.PopupMenuEvent e) {
				gotoDeclItemVn = preview.getVarName();
				gotoDeclItem.setEnabled(gotoDeclItemVn != null);
				backItem.setEnabled(preview.canGoBack());
				forwardItem.setEnabled(preview.canGoForward());
			}

			public void popupMenuWillBecomeInvisible(
					javax.swing.event.PopupMenuEvent e) {
			}

			public void popupMenuCanceled(javax.swing.event.PopupMenuEvent e) {
			}
		});
		editMenu.setMnemonic(KeyEvent.VK_E);
		//
		this.copySourceItem = new JMenuItem("Copy source code", KeyEvent.VK_Y);
		editMenu.add(copySourceItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.copy();
			}
		});
		//
		editMenu.addSeparator();
		this.firstItem = new JMenuItem("First line [wt]", KeyEvent.VK_F);
		editMenu.add(firstItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.select(0, 0);
			}
		});
		this.firstExecItem = new JMenuItem("First executable line [w0]",
				KeyEvent.VK_X);
		editMenu.add(firstExecItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Goes to the first paragraph that is not a declaration; when there is none,
				// nothing happens.
				DebugParagraph dp = DebuggerInvoker.getFirstParagraphNoDecl(preview.getFile().getDebugParagraphs());
				if (dp != null) {
					preview.goTo(dp.getLineNumber(), //
							dp.getParagraphName(), //
							dp.getFileIndex());
				}
			}
		});
		this.lastItem = new JMenuItem("Last line [wb]", KeyEvent.VK_L);
		editMenu.add(lastItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.selectLast();
			}
		});
		this.currentLineItem = new JMenuItem("Current line [w@]",
				new ImageIcon(GraphUtilities.getImage("gotocurrline.gif")));
		currentLineItem.setMnemonic(KeyEvent.VK_U);
		editMenu.add(currentLineItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.selectCurrentLine();
			}
		});
		editMenu.addSeparator();
		//
		this.findItem = new JMenuItem("Find...",
				new ImageIcon(GraphUtilities.getImage("find.gif")));
		findItem.setMnemonic(KeyEvent.VK_I);
		findItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// A highlighted variable takes precedence over a plain highlighted word as the
				// initial search text.
				String s = preview.getHighlightedVariable(true);
				if (s == null) {
					s = preview.getHighlightedWord();
				}
				findDialog.setVisible(s);
			}
		});
		editMenu.add(findItem);
		this.repeatFindItem = new JMenuItem("Repeat find [f]",
				new ImageIcon(GraphUtilities.getImage("find_repeat.gif")));
		repeatFindItem.setMnemonic(KeyEvent.VK_R);
		editMenu.add(repeatFindItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.repeatFind();
			}
		});
		this.findForwardItem = new JMenuItem("Find forwards... [ff]",
				KeyEvent.VK_N);
		editMenu.add(findForwardItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// The forward, backward and from-top items preset the dialog's direction flags
				// before opening it; these settings remain in the dialog and close() saves them.
				findDialog.setBackwardSearchSelected(false);
				findDialog.setSearchFromTopSelected(false);
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		this.findBackwardItem = new JMenuItem("Find backwards... [fb]",
				KeyEvent.VK_S);
		editMenu.add(findBackwardItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				findDialog.setBackwardSearchSelected(true);
				findDialog.setSearchFromTopSelected(false);
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		this.findFromTopItem = new JMenuItem("Find from top... [ft]",
				KeyEvent.VK_T);
		editMenu.add(findFromTopItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				findDialog.setSearchFromTopSelected(true);
				findDialog.setBackwardSearchSelected(false);
				findDialog.setVisible(preview.getHighlightedWord());
			}
		});
		editMenu.addSeparator();
		this.expandAllCopyItem = new JMenuItem("Expand all copy books",
				KeyEvent.VK_B);
		editMenu.add(expandAllCopyItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.expandAllCopies();
			}
		});
		this.collapseAllCopyItem = new JMenuItem("Collapse all copy books",
				KeyEvent.VK_C);
		editMenu.add(collapseAllCopyItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						preview.collapseAllCopies();
					}
				});
		editMenu.addSeparator();
		this.gotoItem = new JMenuItem("Go to...", KeyEvent.VK_G);
		editMenu.add(gotoItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showGotoDialog();
			}
		});
		this.gotoDeclItem = new JMenuItem("Go to declaration", KeyEvent.VK_D);
		editMenu.add(gotoDeclItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// When opened by shortcut rather than through the menu, the cached name is empty,
				// so the variable under the cursor is read now; the cache is cleared after use so
				// the next use reads a fresh name.
				if (gotoDeclItemVn == null) {
					gotoDeclItemVn = preview.getVarName();
				}
				if (gotoDeclItemVn != null) {
					preview.gotoDeclaration(gotoDeclItemVn.varName);
					gotoDeclItemVn = null;
				}
			}
		});
		this.backItem = new JMenuItem("Back", new ImageIcon(GraphUtilities.getImage("backward.png")));
		backItem.setMnemonic(KeyEvent.VK_K);
		editMenu.add(backItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (preview.canGoBack()) {
					preview.back();
				}
			}
		});
		backItem.setEnabled(false);
		this.forwardItem = new JMenuItem("Forward", new ImageIcon(GraphUtilities.getImage("forward.png")));
		forwardItem.setMnemonic(KeyEvent.VK_W);
		editMenu.add(forwardItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (preview.canGoForward()) {
					preview.forward();
				}
			}
		});
		forwardItem.setEnabled(false);
		editMenu.addSeparator();
		this.clearoutItem = new JMenuItem("Clear output", KeyEvent.VK_O);
		editMenu.add(clearoutItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.clearOutput();
			}
		});
		editMenu.addSeparator();
		this.prevCmdItem = new JMenuItem("Previous command", KeyEvent.VK_P);
		editMenu.add(prevCmdItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getPreviousCommand and getNextCommand move the history cursor; a null result
				// leaves the command line unchanged.
				String cmd = getPreviousCommand();
				if (cmd != null) {
					preview.setLineCommandText(cmd);
				}
			}
		});
		this.nextCmdItem = new JMenuItem("Next command", KeyEvent.VK_E);
		editMenu.add(nextCmdItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final String cmd = getNextCommand();
				if (cmd != null) {
					preview.setLineCommandText(cmd);
				}
			}
		});
		this.lastCmdItem = new JMenuItem("Last command", KeyEvent.VK_A);
		editMenu.add(lastCmdItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Resetting the cursor first makes getPreviousCommand return the newest entry.
				previousCommandIndex = Integer.MIN_VALUE;
				String cmd = getPreviousCommand();
				if (cmd != null) {
					preview.setLineCommandText(cmd);
				}
			}
		});
		//
		// Data
		//
		this.dataMenu = new JMenu("Data");
		dataMenu.setMnemonic(KeyEvent.VK_D);
		//
		this.displayEnvVarItem = new JMenuItem("Display environment variable... ["
				+ "display".substring(0, 3)
				+ " "
				+ "-env"
				+ "]", KeyEvent.VK_V);
		dataMenu.add(displayEnvVarItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showEnvDialog();
			}
		});
		this.acceptEnvVarItem = new JMenuItem("Change environment variable... [let -env]", //
				KeyEvent.VK_H);
		dataMenu.add(acceptEnvVarItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAcceptEnvVarDialog();
			}
		});
		dataMenu.addSeparator();
		//
		this.displayItem = new JMenuItem("Display... [" + "display".substring(0, 3) + "]",
				KeyEvent.VK_D);
		// The label reads "Display... [dis]"; the Data items that follow open their dialogs only
		// on request and send the resulting command text.
		dataMenu.add(displayItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDisplayVariableDialog();
			}
		});
		//
		this.displayOnLineItem = new JMenuItem("Display variables on selected line", //
				KeyEvent.VK_Y);
		dataMenu.add(displayOnLineItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.displayVarsOnSelLine();
			}
		});
		//
		this.offsetItem = new JMenuItem("Offset... [of]", KeyEvent.VK_O);
		dataMenu.add(offsetItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showOffsetVariableDialog();
			}
		});
		//
		this.lengthItem = new JMenuItem("Length... [len]", KeyEvent.VK_L);
		dataMenu.add(lengthItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showLengthVariableDialog();
			}
		});
		//
		this.quickWatchItem = new JMenuItem("Quick watch", KeyEvent.VK_Q);
		quickWatchItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Quick Watch uses the variable under the cursor, or else the highlighted
				// variable, together with the module selected in the panel.
				DebugPanel.MyVarName vn = preview.getVarName();
				showQuickWatchDialog(vn != null ? vn.varName
						: preview.getHighlightedVariable(), preview.getSelectedModule());
			}
		});
		dataMenu.add(quickWatchItem);
		quickWatchItem.setEnabled(false);
		//
		this.refreshItem = new JMenuItem("Refresh Variables Area", KeyEvent.VK_R);
		refreshItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.refreshVariables();
			}
		});
		dataMenu.add(refreshItem);
		refreshItem.setEnabled(false);
		dataMenu.addSeparator();
		//
		this.acceptItem = new JMenuItem("Change value... [let]", KeyEvent.VK_A);
		dataMenu.add(acceptItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showAcceptVariableDialog();
			}
		});
		dataMenu.addSeparator();
		// The labels abbreviate the commands with substring, giving "[mon]" here and "[unmon -a]"
		// for the next item.
		this.setMonitorItem = new JMenuItem("Set monitor... [" + "monitor".substring(0, 3) + "]",
				KeyEvent.VK_S);
		dataMenu.add(setMonitorItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showMonitorDialog();
			}
		});
		this.clearAllMonitorsItem = new JMenuItem("Clear all monitors ["
				+ "unmonitor".substring(0, 5)
				+ " "
				+ "-a"
				+ "]", KeyEvent.VK_E);
		dataMenu.add(clearAllMonitorsItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setTextCommand("unmonitor -a");
					}
				});
		//
		// Breakpoints
		//
		this.bpMenu = new JMenu("Breakpoint");
		bpMenu.setMnemonic(KeyEvent.VK_B);
		//
		this.setBreakpointItem = new JMenuItem("Set... [break]", 115);
		bpMenu.add(setBreakpointItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showBreakpointDialog(null);
			}
		});
		//
		this.toggleBreakpointItem = new JMenuItem("Toggle breakpoint at current line", //
				99);
		bpMenu.add(toggleBreakpointItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// The program name is added to the command only when the file has no
						// nested programs; the breakpoint already on the line decides whether the
						// command is "break" or "clear".
						toggleBreakpoint(preview.getSelectedLine(),
								preview.getFile(), !preview.hasNestedPrograms(),
								preview.getBreakpoint(preview.getSelectedLine()));
					}
				});
		//
		this.clearAllBreakpointsItem = new JMenuItem("Clear all [clear -a]", 97);
		bpMenu.add(clearAllBreakpointsItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						setTextCommand("clear -a");
					}
				});
		//
		// Settings
		//
		JMenu settingsMenu = new JMenu("Settings");
		settingsMenu.setMnemonic(KeyEvent.VK_S);
		//
		dataItem = new JMenuItem("Data", KeyEvent.VK_D);
		dataItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showDataSettingsDialog();
			}
		});
		settingsMenu.add(dataItem);
		//
		breakpointsItem = new JMenuItem("Breakpoint", KeyEvent.VK_B);
		breakpointsItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showBreakpointsSettingsDialog();
			}
		});
		settingsMenu.add(breakpointsItem);
		//
		JMenuItem sourceItem = new JMenuItem("Source", KeyEvent.VK_R);
		sourceItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSourceSettingsDialog();
			}
		});
		settingsMenu.add(sourceItem);
		//
		JMenu fontSizeMenu = new JMenu("Font size");
		fontSizeMenu.setMnemonic(KeyEvent.VK_F);
		settingsMenu.add(fontSizeMenu);
		incrFontSizeItem = new JMenuItem("Increment font size", KeyEvent.VK_I);
		fontSizeMenu.add(incrFontSizeItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						// After changing the size, the matching radio item is selected at index
						// size minus 9, which is valid only for sizes 9 to 20; size 12, for
						// example, selects item 3.
						preview.setSourceFontSize(preview.getSourceFontSize() + 1);
						fontSizeItems[preview.getSourceFontSize() - 9].setSelected(true);
					}
				});
		decrFontSizeItem = new JMenuItem("Decrement font size", KeyEvent.VK_D);
		fontSizeMenu.add(decrFontSizeItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						preview.setSourceFontSize(preview.getSourceFontSize() - 1);
						fontSizeItems[preview.getSourceFontSize() - 9].setSelected(true);
					}
				});
		ButtonGroup fontSizeGroup = new ButtonGroup();
		// Builds one radio item for each size from 9 to 20 and preselects the panel's current
		// size; all items share one ButtonGroup, so exactly one is selected.
		for (int i = 0, txt = 9; txt <= 20; txt++, i++) {
			fontSizeItems[i] = new JRadioButtonMenuItem(txt + "",
					txt == preview.getSourceFontSize());
			final int size = txt;
			fontSizeMenu.add(fontSizeItems[i]).addActionListener(
					new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							preview.setSourceFontSize(size);
						}
					});
			fontSizeGroup.add(fontSizeItems[i]);
		}
		JMenu customizeMenu = new JMenu("Customize");
		settingsMenu.add(customizeMenu);
		customizeMenu.setMnemonic('c');
		custCommandsItem = new JMenuItem("Commands", 99);
		customizeMenu.add(custCommandsItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				// The Customize dialogs are created anew on each use; only their bounds are kept
				// between uses.
				customizeCommandsDialogBds = new CustomizeCommandsDialog(jframe,
						"Commands").openDialog(customizeCommandsDialogBds);
			}
		});
		shortcutsItem = new JMenuItem("Shortcuts", 115);
		customizeMenu.add(shortcutsItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				customizeShortcutsDialogBds = new CustomizeShortcutsDialog(
						jframe, "Shortcuts", GraphDebugger.this).openDialog(customizeShortcutsDialogBds);
			}
		});
		fontsAndColorsItem = new JMenuItem("Fonts And Colors", 102);
		customizeMenu.add(fontsAndColorsItem).addActionListener(
				new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						preview.hideTipPopup();
						settingsDialogBds = new SettingsDialog(jframe,
								"Fonts and Colors", true, //
								preview).openDialog(settingsDialogBds);
					}
				});
		//
		sessionItem = new JMenuItem("Session", KeyEvent.VK_S);
		sessionItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showSessionSettingsDialog();
			}
		});
		settingsMenu.add(sessionItem);
		//
		consoleItem = new JMenuItem("Console", KeyEvent.VK_O);
		consoleItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				showConsoleSettingsDialog();
			}
		});
		settingsMenu.add(consoleItem);
		//
		JMenu helpMenu = new JMenu("Help");
		helpMenu.setMnemonic(KeyEvent.VK_H);
		//
		this.commandsItem = new JMenuItem("Commands... [help]", KeyEvent.VK_C);
		helpMenu.add(commandsItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				showHelpDialog(null);
			}
		});
		//
		this.aboutItem = new JMenuItem("About...", KeyEvent.VK_A);
		helpMenu.add(aboutItem).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.hideTipPopup();
				JOptionPane.showMessageDialog(jframe, GraphDebugger.version(),
						GraphDebugger.TITLE,
						JOptionPane.INFORMATION_MESSAGE);
			}
		});
		//
		setAccelerators();
		//
		jjmenubar.add(fileMenu);
		// setAccelerators has to run before this point because it reads every item created above.
		jjmenubar.add(editMenu);
		jjmenubar.add(runMenu);
		jjmenubar.add(dataMenu);
		jjmenubar.add(bpMenu);
		jjmenubar.add(settingsMenu);
		jjmenubar.add(helpMenu);
		// init. status menus
		unloadItem.setEnabled(false);
		// The initial state leaves only load, settings and start usable; each disabled item also
		// disables its command code so the typed form is refused too.
		if (restartItem != null) {
			restartItem.setEnabled(false);
		}
		// Each command code disabled here stays blocked until setRunQuitEnabled, setRunMenuEnabled
		// or setRunCommandsButtonsEnabled enables it again.
		setCommandEnabled(58, false);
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
	 * Main interaction method.
	 */
	private void run() {
		// This loop runs on the thread that called start(). Each pass holds the monitor, waits for
		// setCommand's notify and then calls process while still holding it, so a setCommand call
		// made during processing blocks until process returns.
		while (!exitDebug) {
			synchronized (this) {
				// The quit flag is read and cleared in one step, so a quit suppresses auto-connect
				// for exactly one pass.
				boolean quitCmdExec = quitCmdExecuted;
				quitCmdExecuted = false;
				// With no program running, remote auto-connect reconnects at once with code 2, and
				// the true argument tells process to skip a fresh probe; the loop then repeats
				// without waiting.
				if (!getInvoker().isRunning() && !quitCmdExec) {
					if (remote && Settings.getAutoConnect()) {
						lastCommandCode = 2;
						process(true);
						continue;
					}
				}
				try {
					wait();
				} catch (InterruptedException e) {
					// The interrupt status is restored, and the pass then goes on to process the
					// current code as if it had been notified.
					Thread.currentThread().interrupt();
				}
				if (!exitDebug) {
					process(false);
				}
			}
		}
	}

	/**
	 * Verifies if jump commands are supported.
	 * 
	 * @return boolean accordingly
	 */
	boolean canJump(DebugResponse response) {
		// The response argument is not used; the result depends only on the file currently loaded
		// in the panel.
		return preview.getFile().isSupportingJumpCommand();
	}

	/**
	 * Starts the GUI, possibly connecting to remote host on a given port.
	 */
	private static GraphDebugger start(MyDebuggerInvoker invoker,
			final DebugResponse response0,
			LocalDebugInfo ldi,
			boolean threadMode,
			final boolean remote) throws IOException {
		//
		String title = TITLE;
		// The title suffix shows that the program runs in remote mode.
		if (remote) {
			title += " [Remote execution]";
		}
		//
		final GraphDebugger graphDebugger = new GraphDebugger(invoker, ldi,
				title, remote, threadMode);
		// The window becomes the invoker's file-loader helper before any response is handled.
		invoker.setFileLoaderHelper(graphDebugger);
		//
		if (remote) {
			// In remote mode the session already exists, so run, restart and quit are set up for a
			// live session while every control stays disabled until the first response has been
			// handled.
			graphDebugger.setRunCommandsButtonsEnabled(true, //
					graphDebugger.canJump(null));
			graphDebugger.processing = true;
			graphDebugger.setEnabledAll(false, false);
			graphDebugger.handleResponse(response0, true);
			// First-block mode 1 means the program keeps running without stopping at once.
			graphDebugger.stopImmediately = response0.getFirstBlockMode() != 1;
			// In the non-stopping case, streams are redirected and the saved session is loaded if
			// the program runs, and a background thread waits for the first real response so that
			// the window stays responsive; the controls come back when that response arrives.
			if (!graphDebugger.stopImmediately) {
				graphDebugger.running = true;
				graphDebugger.setEnabledAll(false, false);
				if (invoker.isRunning()) {
					invoker.processCommand(new SetRedirectStreamsCommand(
							Settings.isConsoleAttached()));
					graphDebugger.loadDebugSession();
				}
				getAsynchronousResponse(new Runnable() {
					public void run() {
						DebugResponse response = invoker.getResponse(1);
						graphDebugger.handleResponse(response, true);
						graphDebugger.processing = false;
						graphDebugger.setEnabledAll(true, //
								graphDebugger.canJump(response));
					}
				});
			} else {
				// In the stopping case the next response is read synchronously before the controls
				// are enabled again.
				DebugResponse response = invoker.getResponse();
				graphDebugger.handleResponse(response, true);
				if (invoker.isRunning()) {
					invoker.processCommand(new SetRedirectStreamsCommand(
							Settings.isConsoleAttached()));
					graphDebugger.loadDebugSession();
				}
				graphDebugger.processing = false;
				graphDebugger.setEnabledAll(true, graphDebugger.canJump(response));
			}
		} else {
			// A local session starts with only Run enabled; the saved session is loaded only if a
			// program is already running.
			graphDebugger.setRunCommandsButtonsEnabled(false, //
					graphDebugger.canJump(null));
			if (invoker.isRunning()) {
				graphDebugger.loadDebugSession();
			}
			graphDebugger.processing = false;
		}
		// run() blocks until the loop ends, so start returns only after that.
		graphDebugger.run();
		return graphDebugger;
	}

	/**
	 * Gets the last command input from user.
	 */
	public String getLastCommand() {
		// Returns null when the history is empty.
		if (!previousCommands.isEmpty()) {
			return (String) previousCommands.get(previousCommands.size() - 1);
		}
		return null;
	}

	/**
	 * Sets the last command input from user.
	 */
	public void setLastCommand(String c) {
		// A command equal to the newest entry is not stored again; at 50 entries the oldest is
		// dropped before appending. The browsing cursor is reset in either case.
		String last = getLastCommand();
		if (last == null || !last.equals(c)) {
			if (previousCommands.size() == COMMAND_HISTORY_LIMIT) {
				previousCommands.remove(0);
			}
			previousCommands.add(c);
			preview.setLastCommand(c);
		}
		previousCommandIndex = Integer.MIN_VALUE;
	}

	/**
	 * Gets the previous command input by user.
	 */
	public String getPreviousCommand() {
		// With history [a, b, c], successive calls return c, b, a, a, ...: the cursor starts at
		// the last index, moves down one after each read and stops at 0.
		if (previousCommandIndex == Integer.MIN_VALUE) {
			if (!previousCommands.isEmpty()) {
				previousCommandIndex = previousCommands.size() - 1;
			}
		} else if (previousCommandIndex == (previousCommands.size() - 1)) {
			// When the cursor sits on the last entry after forward browsing, it first steps back
			// one, so with [a, b, c] the call returns b instead of c again.
			if (previousCommands.size() > 1) {
				previousCommandIndex--;
			}
		}
		// The cursor is never negative here, and the emptiness check covers a history that was
		// cleared while browsing.
		if (previousCommandIndex >= 0 && !previousCommands.isEmpty()) {
			String ret = (String) previousCommands.get(previousCommandIndex);
			if (previousCommandIndex > 0) {
				previousCommandIndex--;
			}
			return ret;
		}
		return null;
	}

	/**
	 * Gets the next command input by user.
	 */
	public String getNextCommand() {
		// Forward browsing works only after backward browsing has begun; otherwise the result is
		// null.
		if (previousCommandIndex == Integer.MIN_VALUE) {
			return null;
		} else if (previousCommandIndex == 0) {
			// From index 0 with more than one entry, the cursor first moves to 1. With [a, b, c],
			// the sequence previous, previous, next, next returns c, b, b, c.
			if (previousCommands.size() > 1) {
				previousCommandIndex++;
			}
		}
		// The cursor stops at the last index, so repeated calls keep returning the newest entry.
		if (previousCommandIndex < previousCommands.size()) {
			String ret = (String) previousCommands.get(previousCommandIndex);
			if (previousCommandIndex < (previousCommands.size() - 1)) {
				previousCommandIndex++;
			}
			return ret;
		}
		return null;
	}

	/**
	 * Processes text-command.
	 */
	public String[] setTextCommand(String text) {
		// This is the single entry point for all command text. It returns null except for a let
		// without a value while no program is processing, where it returns the displayed result
		// for the caller to put into the command line.
		if (text == null) {
			return null;
		}
		// An empty line repeats the last command from the history; with an empty history, the
		// branch at the end re-runs the last command code instead.
		text = text.trim();
		String lastCmd = getLastCommand();
		if (text.length() == 0 && lastCmd != null) {
			text = lastCmd;
		}
		if (text.length() > 0) {
			StringTokenizer st = new StringTokenizer(text);
			String verb = st.nextToken();
			// An alias replaces only the verb and keeps the arguments; for example, if the alias
			// for "s" were "step", "s 3" would become "step 3". The verb always starts at index 0
			// because the text was trimmed.
			String alias = Settings.getCommandAlias("debugger.commands.alias."
					+ verb);
			if (alias != null) {
				StringBuffer sb = new StringBuffer(text);
				sb.replace(0, verb.length(), alias);
				text = sb.toString();
			}
			final String t = text;
			// The command enters the history before it is parsed, so even rejected commands can be
			// recalled.
			setLastCommand(t); // last command
			// The tokenizer is stored in the tm field because genericCommand later parses the
			// arguments from the position left after the verb.
			tm = new DebugTMWithAliases(t, " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
			int code = -1;
			try {
				// The first token is mapped to a command code; codes disabled in
				// commandEnablingTable and unknown verbs both end here with a message on the
				// output.
				code = tm.getCommand(tm.getToken());
				if (!isCommandEnabled(code)) {
					preview.outputResult("- command not allowed"
							+ eol, true);
					return null;
				}
			} catch (DebuggerException e) {
				preview.outputResult(e.getMessage()
						+ eol, true);
				return null;
			}
			// Many verbs typed without arguments open the matching dialog instead of being
			// processed, and the dialog then sends a complete command back through this method.
			switch (code) {
			case 0:
				if (tm.countTokens() == 0) {
					showBreakpointDialog(null);
					break;
				}
				caseDefault(code);
				break;
			case 2:
				// A run is refused while processing. A bare "run" with non-empty stored arguments
				// is rewritten to "run <arguments>", recorded again and re-tokenized, and the verb
				// token is consumed so that tm sits where the parser expects.
				if (processing) {
					preview.outputResult("- debugger running" + eol, true);
					break;
				} else {
					String cstr;
					if (tm.countTokens() == 0 && (cstr = getChainingString()).length() > 0) {
						String cmd = "run " + cstr;
						setLastCommand(cmd); // last command
						tm = new DebugTMWithAliases(cmd, " ,;(:=)+*\"<>", DebuggerInvoker.defCommands);
						tm.getToken();
					}
				}
				// setCommand only queues the code; the loop thread does the actual work.
				setCommand(code);
				break;
			case 5:
				if (tm.countTokens() == 0) {
					showDisplayVariableDialog();
					break;
				}
				caseDefault(code);
				break;
			case 6:
				if (tm.countTokens() == 0) {
					showAcceptVariableDialog();
					break;
				}
				// The marker lets the let command be parsed once for inspection and then rewound
				// so that the loop thread parses it again from the start of its arguments.
				try {
					DebugTM.Marker m = tm.setMarker();
					LetCommand lc = (LetCommand) getInvoker().parseCommand(code,
							tm);
					// A let without a new value reads the variable: while processing it only
					// prints the usage; otherwise it runs a display synchronously and returns the
					// value.
					if (lc.getNewValue() == null) {
						// # display var
						if (processing) {
							preview.outputResult(LetCommand.USAGE
									+ eol, false); // write usage
						} else {
							// The verb is replaced by "display", and everything from the first
							// space of the command text onward is kept.
							String cmd = "display"
									+ t.substring(t.indexOf(' '));
							DebugResponse response;
							response = getInvoker().processCommand(cmd);
							if (response != null
									&& response.getReturnCode() == 0) {
								String varName = text;
								String val = response.getVarValue();
								// The first element joins the command text, "=" and the value; the
								// second is the text length plus one, the offset just after "=".
								// For "let A" with value 5 the result is {"let A=5", "6"}.
								return new String[] { varName + "=" + val, //
										Integer.toString(varName.length() + 1) };
							} else {
								tm.rewindToMarker(m);
								caseDefault(code);
							}
						}
					} else {
						// A let that has a value goes through the normal path, with the tokenizer
						// rewound to the marker.
						tm.rewindToMarker(m);
						caseDefault(code);
					}
				} catch (DebuggerException e) {
					preview.outputResult(e.getMessage()
							+ eol, true);
				}
				break;
			case 12:
				if (tm.countTokens() == 0) {
					showStepToDialog();
					break;
				}
				caseDefault(code);
				break;
			case 13:
				if (tm.countTokens() == 0) {
					showMonitorDialog();
					break;
				}
				caseDefault(code);
				break;
			case 16:
				caseDefault(code);
				break;
			case 17:
				if (tm.countTokens() == 0) {
					showTraceDialog();
					break;
				}
				caseDefault(code);
				break;
			case 20:
				preview.hideTipPopup();
				showHelpDialog(tm.getToken());
				break;
			case 21:
			case 58:
				// Both codes are refused while a command is processing; otherwise the loop thread
				// shows the confirmation dialog.
				if (processing) {
					preview.outputResult("- debugger running" + eol, true);
				} else {
					setCommand(code);
				}
				break;
			case 26:
				if (tm.countTokens() == 0) {
					showEnvDialog();
					break;
				}
				caseDefault(code);
				break;
			case 27:
				if (showConfirmExitDialog()) {
					GraphDebugger.close(GraphDebugger.this, //
							GraphDebugger.this.getInvoker());
				}
				break;
			case 28:
				// Pause makes sense only while processing and goes straight to the invoker instead
				// of through the command loop.
				if (!processing) {
					preview.outputResult("- the debugger is already paused"
							+ eol, true);
				} else {
					getInvoker().suspend();
				}
				break;
			case 29:
				// Jumps are refused with an explanation when the loaded program does not support
				// them.
				if (preview.getFile().isSupportingJumpCommand()) {
					if (tm.countTokens() == 0) {
						showJumpToDialog();
						break;
					}
					caseDefault(code);
				} else {
					preview.outputResult("- JUMP command not supported for "
							+ "this program. Please recompile with -dx option"
							+ eol, true);
				}
				break;
			// Codes 31 to 38 act only on the source view and never reach the command loop.
			case 31:
				preview.doFind(t, false, false);
				break;
			case 32:
				preview.doFind(t, true, false);
				break;
			case 33:
				preview.doFind(t, false, true);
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
				DebugParagraph dp = DebuggerInvoker.getFirstParagraphNoDecl(preview.getFile().getDebugParagraphs());
				if (dp != null) {
					preview.goTo(dp.getLineNumber(), //
							dp.getParagraphName(), //
							dp.getFileIndex());
				}
				break;
			case 39:
				// An autostep command can print the current delay, change it and print it, or,
				// with no option, start autostep.
				try {
					AutoOnCommand aoc = (AutoOnCommand) getInvoker().parseCommand(
							code,
							tm);
					if (aoc.isGet()) {
						preview.outputResult("Autostep Delay: "
								+ preview.getAutostepDelay(), false);
					} else if (aoc.isSet()) {
						preview.setAutostepDelay(aoc.getDelay());
						preview.outputResult("Autostep Delay: "
								+ preview.getAutostepDelay(), false);
					} else {
						preview.setAutostepState(true);
					}
				} catch (DebuggerException e) {
					preview.outputResult(e.getMessage()
							+ eol, true);
				}
				break;
			case 40:
				preview.setAutostepState(false);
				break;
			case 54:
				if (tm.countTokens() == 0) {
					showLengthVariableDialog();
					break;
				}
				caseDefault(code);
				break;
			case 55:
				if (tm.countTokens() == 0) {
					showOffsetVariableDialog();
					break;
				}
				caseDefault(code);
				break;
			default:
				caseDefault(code);
			}
		} else if (processing) {
			// Reached only when both the typed line and the history are empty: while processing a
			// message is shown; otherwise the previous command code runs again.
			preview.outputResult("- debugger running" + eol, true);
		} else {
			setCommand(lastCommandCode); // repeat last command
		}
		return null;
	}

	/**
	 * Switches default case on text-command.
	 */
	private void caseDefault(int code) {
		// Only codes that isCommandAllowedInProcessing accepts can run while another command is
		// processing.
		if (processing && !isCommandAllowedInProcessing(code)) {
			preview.outputResult("- debugger running" + eol, true);
		} else {
			setCommand(code);
		}
	}

	/**
	 * Notifies the command issued given the corresponding code.
	 */
	private synchronized void setCommand(int command) {
		// The method is synchronized because notify requires the monitor; holding it also makes
		// the new code visible to the loop thread when it wakes.
		lastCommandCode = command;
		notify();
	}

	/**
	 * Notifies the enabled/disabled status of breakpoints depending on status
	 * flag.
	 */
	protected synchronized void setAllBreakpointsEnabledCommand(boolean enabled) {
		// The "enable all" and "disable all" actions for breakpoints map to codes 48 and 49, which
		// process() handles itself.
		lastCommandCode = enabled ? 48 : 49;
		notify();
	}

	/**
	 * Notifies the enabled/disabled status of monitors depending on status
	 * flag.
	 */
	protected synchronized void setAllMonitorsEnabledCommand(boolean enabled) {
		// Monitors use codes 50 and 51 in the same way.
		lastCommandCode = enabled ? 50 : 51;
		notify();
	}

	/**
	 * Starts the remote session.
	 */
	private boolean startRemoteSession(DebugResponse response) {
		// A local session always stops at once; a remote session stops at once unless its
		// first-block mode is 1.
		stopImmediately = !remote
				|| response.getFirstBlockMode() != 1;
		// For a remote session the connection is reported, the first response handled, and restart
		// and quit enabled.
		if (remote) {
			preview.outputResult("+ Connected at host '" + hostname + "' on port "
					+ port + eol, false);
			handleResponse(response, true);
			processing = true;
			if (restartItem != null) {
				restartItem.setEnabled(true);
			}
			quitItem.setEnabled(true);
			setCommandEnabled(21, true);
			preview.setQuitEnabled(true);
			// When the program stops at once, the next response is read here; otherwise a
			// background thread waits for it and then replays breakpoints, monitors and watched
			// variables, which process() leaves out in that case.
			if (stopImmediately) {
				response = getInvoker().getResponse();
			} else {
				setEnabledAll(false, false);
				getAsynchronousResponse(new Runnable() {
					public void run() {
						DebugResponse response = getInvoker().getResponse(1);
						handleResponse(response, true);
						processing = false;
						setEnabledAll(true, //
								canJump(response));
						// send breakpoints, monitors, trees
						reloadSession(preview.getBreakpoints(), //
								preview.getMonitors(), //
								watchedVariableCommands);
					}
				});
			}
		}
		// The result is true when handleResponse reports that the program has already finished,
		// which makes process() return early; in the non-stopping case the result is false.
		if (stopImmediately) {
			boolean ret = handleResponse(response, true);
			processing = false;
			return ret;
		}
		return false;
	}

	/*
	 * Returns connection refused message
	 */
	private String connectionRefusedMsg() {
		return connectionRefusedMsg(hostname, port);
	}

	/*
	 * Returns connection refused message
	 */
	private static String connectionRefusedMsg(String hostname, int port) {
		return "- Connection refused: host = '" + hostname //
				+ "', port = " + port;
	}

	/**
	 * Processes one command.
	 */
	private void process(boolean alreadyProbed) {
		boolean ret = false;
		// When no program is running, a new session is started first: by connecting in remote
		// mode, or by launching the program locally and connecting to the port it reports.
		if (!getInvoker().isRunning()) {
			setRunEnabled(false); // disable start session button
			preview.outputResult("Restarting debugger..." + eol, false);
			preview.resetIdxs();
			if (remote) {
				// When alreadyProbed is true, no connection attempt is made here and this preset
				// return code decides the branch.
				int retCode = 106; // dummy
				DebugResponse response = null;
				if (!alreadyProbed) {
					response = getInvoker().invokeRemote(hostname, port,
							1, true);
					retCode = response.getReturnCode();
				}
				// A failed connection either opens the auto-connect countdown dialog or prints the
				// refusal and enables Run again.
				if (DebugResponse.isErrorCode(retCode)) {
					if (Settings.getAutoConnect()) {
						DebugResponse dr = showAutoConnectDialog(invoker, jframe);
						if (dr == null || DebugResponse.isErrorCode(dr.getReturnCode())) {
							// A cancelled dialog sets quitCmdExecuted so that run() waits for the
							// user instead of reconnecting at once.
							if (dr == null) {
								quitCmdExecuted = true;
							}
							System.out.println(connectionRefusedMsg());
							setRunEnabled(true);
							return;
						}
						ret = startRemoteSession(dr);
					} else {
						System.out.println(connectionRefusedMsg());
						setRunEnabled(true);
						return;
					}
				} else {
					ret = startRemoteSession(response);
				}
			} else {
				// A port of zero or less means the launch failed, so Run is enabled again and
				// nothing else happens.
				int port = getInvoker().launchVelteRaProgram(dbgArgv);
				if (port <= 0) {
					setRunEnabled(true);
					return;
				}
				// A failed local connection leaves ret false, so the code below still replays the
				// session and processes the command.
				DebugResponse response = getInvoker().invokeRemote("localhost",
						port, 10, true);
				if (!DebugResponse.isErrorCode(response.getReturnCode())) {
					ret = startRemoteSession(response);
				}
			}
			// After this point a session exists: remote sessions that are not thin clients get
			// their output streams redirected, and reloadSession then replays breakpoints, plus
			// monitors and watched variables only when the program stops at once; in the other
			// case the background thread in startRemoteSession replays them.
			if (ret) {
				return;
			}
			if (remote && !remoteThinClient) {
				getInvoker().processCommand(new SetRedirectStreamsCommand(
						Settings.isConsoleAttached()));
			}
			// load breakpoints, monitors, trees
			reloadSession(preview.getBreakpoints(), //
					stopImmediately ? preview.getMonitors() : null, //
					stopImmediately ? watchedVariableCommands : null);
		}
		// If processing was already true, as for a pause or breakpoint command accepted during a
		// run, the enabling and the flag are left to the outer operation and are not restored at
		// the end.
		boolean isProcessing = processing;
		if (!isProcessing) {
			processing = true; // avoid command overlap
			setEnabledAll(false, false);
		}

		// The stored code chooses the work: -1 does nothing, the stepping codes go straight to the
		// invoker, and the others are handled case by case.
		switch (lastCommandCode) {
		case -1:
			break;
		case 1:
		case 3:
		case 4:
		case 10:
		case 11:
			genericCommand();
			break;
		// A remote run only enables the session controls, because the connection made above
		// already started the program; a local run also sends the command.
		case 2:
			setRunQuitEnabled(true);
			if (!remote) {
				genericCommand();
			}
			break;
		// A confirmed quit also sets quitCmdExecuted, so the loop does not auto-connect again
		// right away.
		case 21:
			if (showConfirmQuitDialog()) {
				quitCmdExecuted = true;
				stopSession();
			}
			break;
		case 58: {
			if (showConfirmRestartDialog()) {
				stopSession();
				// Restart ends the session and builds a new run command from the remaining tokens,
				// or else from the stored arguments.
				final StringBuffer cmd = new StringBuffer("run");
				if (tm.countTokens() > 1) {
					String s = tm.getAllToken();
					while (s != null) {
						cmd.append(s);
						s = tm.getAllToken();
					}
				} else if (getChainingString() != null) {
					cmd.append(" ").append(getChainingString());
				}
				// The new run is posted to the event thread, so it is queued only after this
				// process call returns and the loop waits again.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						setTextCommand(cmd.toString());
					}
				});
			}
			break;
		}
		case 48:
		case 49: {
			// The enabled flags change locally and every command is resent; the combined response
			// is shown like any other.
			DebugResponse r = setAllBreakpointsEnabled(//
					preview.getBreakpoints(), //
					lastCommandCode == 48);
			if (r != null) {
				handleResponse(r, false);
			}
			break;
		}
		case 50:
		case 51: {
			DebugResponse r = setAllMonitorsEnabled(//
					preview.getMonitors(), //
					lastCommandCode == 50);
			if (r != null) {
				handleResponse(r, false);
			}
			break;
		}
		default:
			// Any other code goes to the invoker if there has been at least one command.
			if (getLastCommand() != null) {
				genericCommand();
			}
			break;
		}
		// The controls come back, Run is enabled when no program is live, and processing is
		// cleared last so no new command starts before the enabling is done.
		if (!isProcessing) {
			setEnabledAll(true, canJump(null));
			if (!running) {
				setRunEnabled(true);
			}
			processing = false; // enable command processing
		}
	}

	/**
	 * Reloads breakpoints, monitors, watched-variables.
	 */
	private void reloadSession(
			Breakpoint[] breakpoints,
			Watch[] monitors,
			String[] watchedVariableCommands) {
		// The replay is sent as a single composite, and the breakpoints and monitors in its
		// response replace the panel's lists.
		DebugResponse r = null;
		Vector cmds = new Vector();
		// Clearing first keeps replayed breakpoints from adding to any that the session already
		// has; monitors are cleared only when they are replayed too.
		cmds.addElement(new ClearBreakpointCommand(true));
		if (monitors != null) {
			cmds.addElement(new ClearMonitorCommand(true));
		}
		// load breakpoints, monitors and variables
		if (breakpoints != null) {
			for (int i = 0; i < breakpoints.length; i++) {
				try {
					// Entries whose stored command no longer parses are skipped without notice.
					cmds.addElement(getInvoker().parseCommand(breakpoints[i].getDebugCommand()));
				} catch (Exception e) {
				}
			}
		}
		if (monitors != null) {
			for (int i = 0; i < monitors.length; i++) {
				try {
					cmds.addElement(getInvoker().parseCommand(monitors[i].getDebugCommand()));
				} catch (Exception e) {
				}
			}
		}
		if (watchedVariableCommands != null) {
			for (int i = 0; i < watchedVariableCommands.length; i++) {
				try {
					DisplayCommand dc = (DisplayCommand) getInvoker().parseCommand(watchedVariableCommands[i]);
					// A watched variable is marked deferred so its display can wait until a
					// program is running.
					dc.setDeferredIfNotRunning(true);
					cmds.addElement(dc);
				} catch (Exception e) {
				}
			}
		}
		if (!cmds.isEmpty()) {
			CompositeCommand cmd = new CompositeCommand(cmds);
			r = getInvoker().processCommand(cmd);
		}
		// A null breakpoint array leaves the panel's list unchanged, while monitors are always
		// replaced with what the response holds.
		if (r != null) {
			Breakpoint[] bps = r.getBreakpoints();
			if (bps != null) {
				preview.setBreakpoints(bps);
			}
			preview.setMonitors(r.getMonitors());
		}
	}

	/**
	 * Each monitor's flag is flipped locally and its command resent; all messages are joined into
	 * the last response, which is null when the array is empty or the last call returned null.
	 */
	private DebugResponse setAllMonitorsEnabled(Watch[] monitors, boolean enabled) {
		DebugResponse ret = null;
		StringBuffer sb = new StringBuffer();
		if (monitors.length > 0) {
			for (int i = 0; i < monitors.length; i++) {
				monitors[i].setEnabled(enabled);
				ret = getInvoker().processCommand(monitors[i].getDebugCommand());
				if (ret != null) {
					sb.append(ret.getMessage());
				}
			}
		}
		// The joined message replaces the last response's own message, so a single response
		// reports the whole batch.
		if (ret != null) {
			ret.setMessage(sb.toString());
		}
		return ret;
	}

	/**
	 * Same scheme as for monitors, applied to breakpoints.
	 */
	private DebugResponse setAllBreakpointsEnabled(
			Breakpoint[] breakpoints,
			boolean enabled) {
		DebugResponse ret = null;
		StringBuffer sb = new StringBuffer();
		if (breakpoints.length > 0) {
			for (int i = 0; i < breakpoints.length; i++) {
				breakpoints[i].setEnabled(enabled);
				ret = getInvoker().processCommand(breakpoints[i].getDebugCommand());
				if (ret != null) {
					sb.append(ret.getMessage());
				}
			}
		}
		if (ret != null) {
			ret.setMessage(sb.toString());
		}
		return ret;
	}

	/**
	 * The null check allows calls before the menu bar is built.
	 */
	void setUnloadEnabled(boolean enabled) {
		if (unloadItem != null) {
			unloadItem.setEnabled(enabled);
		}
	}

	/**
	 * Ends the debuggee, with a forced stop only for remote sessions when the settings ask for it,
	 * and then returns the window to its idle state.
	 */
	void stopSession() {
		getInvoker().exitDebug(isRemote() && Settings.getForceStopRun());
		running = false;
		preview.setAutostepState(false);
		setRunCommandsButtonsEnabled(false, false);
		preview.setParStack(null);
		preview.setMemory(0, 0);
		preview.deactivateMonitors();
		// The watched-variable commands are saved before the trees are cleared, so reloadSession
		// can replay them next time.
		watchedVariableCommands = preview.getWatchedVariableCommands();
		preview.clearTrees();
		// The remembered data-setting values are zeroed and the flag is set, so the next session
		// receives every data setting again.
		maxHexDumpLength = 0;
		hexDumpStartOffset = 0;
		maxArrayLength = 0;
		arrayStartOffset = 0;
		maxTextValueLength = 0;
		maxTextValueLengthOutput = 0;
		dataSettingsChanged = true;
		setThreads(null, null);
		preview.outputResult("- Program finished" + eol, false);
	}

	/**
	 * Controls are enabled only while a program is running, whatever the caller asks.
	 */
	private void setEnabledAll(boolean enabled, boolean jumpable) {
		setRunMenuEnabled(enabled && running, jumpable);
		preview.setEnabledAll(enabled && running, jumpable);
	}

	/**
	 * Enables or disables some menu items depending upon flag-value.
	 */
	private void setRunMenuEnabled(boolean enabled, boolean jumpable) {
		// The Data menu follows the run state; the Breakpoint menu is managed only when the
		// program stops at once, and then it stays enabled whenever no program is running.
		dataMenu.setEnabled(enabled);
		if (stopImmediately) {
			bpMenu.setEnabled(running ? enabled : true);
		}
		stepIntoItem.setEnabled(enabled);
		setCommandEnabled(3, enabled);
		stepOverItem.setEnabled(enabled);
		setCommandEnabled(4, enabled);
		continueItem.setEnabled(enabled);
		setCommandEnabled(1, enabled);
		// Pause is the reverse of the stepping controls: it is enabled only while a program runs
		// and the other controls are disabled.
		suspendItem.setEnabled(!enabled && running);
		setCommandEnabled(28, !enabled && running);
		continueToLineItem.setEnabled(enabled);
		runToSelLineItem.setEnabled(enabled);
		setCommandEnabled(12, enabled);
		runToNextProgItem.setEnabled(enabled);
		setCommandEnabled(56, enabled);
		// The jump items and code 29 also require the loaded program to support jumps.
		jumpToSelLineItem.setEnabled(enabled && jumpable);
		jumpToItem.setEnabled(enabled && jumpable);
		jumpOutParItem.setEnabled(enabled && jumpable);
		jumpOutProgItem.setEnabled(enabled && jumpable);
		jumpNextItem.setEnabled(enabled && jumpable);
		setCommandEnabled(29, enabled && jumpable);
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
		// Trace and session load and save are available when the controls are enabled or when no
		// program is running at all.
		boolean active = enabled || !running;
		tronItem.setEnabled(active);
		troffItem.setEnabled(active);
		loadDebugItem.setEnabled(active);
		saveDebugItem.setEnabled(active);
		if (displayVersionItem != null) {
			displayVersionItem.setEnabled(enabled);
		}
	}

	/**
	 * Processes generic command resulting from dropdown-menu and text-command.
	 */
	private void genericCommand() {
		// The invoker parses the arguments from the shared tokenizer, and parsing errors or bad
		// arguments become error responses with code 1, which are shown like any other result.
		DebugResponse response = null;
		int cc;
		DebugTM cmdTm;
		String lastCmd;
		// The code, tokenizer and command text are read together under the monitor so that they
		// belong to the same command.
		synchronized (this) {
			cc = lastCommandCode;
			cmdTm = tm;
			lastCmd = getLastCommand();
		}
		try {
			response = getInvoker().processCommand(cc, cmdTm);
		} catch (DebuggerException e) {
			response = new DebugResponse(1, //
					e.getMessage() + eol);
		} catch (IllegalArgumentException e) {
			response = new DebugResponse(1, //
					"Internal error: " + lastCmd + eol);
		}
		handleResponse(response, false);
	}

	/**
	 * Returns the index of the first argument that does not start with "-", or the array length if
	 * every argument is an option; for ["-x", "-y", "Main", "a"] the result is 2.
	 */
	static int getClassNameIndex(String[] argv) {
		int i = 0;
		while (i < argv.length) {
			if (!argv[i].startsWith("-")) {
				break;
			} else {
				i++;
			}
		}
		return i;
	}

	/**
	 * The class is first loaded without running its initializers; if that fails, a second attempt
	 * goes through the CallLoader configured by veltera.code_prefix, and if that finds nothing the
	 * original exception is rethrown.
	 */
	static boolean isVelteRaClass(String filename) //
			throws ClassNotFoundException {
		try {
			Class isClass = DebugUtilities.classForNameNoInitialize(filename);
			return isVelteRaClass(isClass);
		} catch (ClassNotFoundException e) {
			String cln;
			// An unset property gives an empty string, which is passed to CallLoader.getInstance
			// as is.
			cln = Config.getProperty3("veltera.code_prefix", "");
			if (isVelteRaClass(cln, filename)) {
				return true;
			}
			throw e;
		}
	}

	static boolean isVelteRaClass(String confOrJarFile, String filename) //
			throws ClassNotFoundException {
		CallLoader cl = CallLoader.getInstance(confOrJarFile);
		// When no CallLoader is available for the given prefix or configuration, the class does
		// not count as a debuggable class.
		if (cl != null) {
			Class isClass;
			isClass = cl.loadClass(filename);
			return isVelteRaClass(isClass);
		} else {
			return false;
		}
	}

	/**
	 * The class must be assignable to com.veltera.rts.VelteraClass; if that base class cannot be
	 * loaded through this class's loader, the result is false.
	 */
	static boolean isVelteRaClass(Class isClass) {
		try {
			Class c = Class.forName("com.veltera.rts.VelteraClass", false,
					GraphDebugger.class.getClassLoader());
			return c.isAssignableFrom(isClass);
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/**
	 * True only while the Quick Watch dialog exists and is the active window.
	 */
	boolean isQuickWatchActive() {
		return quickWatchDialog != null && quickWatchDialog.isActive();
	}

	/**
	 * Handles debugger response.
	 */
	private boolean handleResponse(DebugResponse response, boolean forceRefresh) {
		// Returns true when the program has finished; after exitDebug is set, every response
		// counts as finished.
		if (exitDebug) {
			return true;
		}
		boolean ret = false;
		// While autostep runs, the window is not raised on every step.
		if (!isASActive) {
			jframe.toFront();
			preview.setInitFocus();
		}
		boolean qwActive = isQuickWatchActive();
		// Computed before the response is handled: it is true when the quick watch is active but
		// the response did not come from its own display command, and it tells update to skip the
		// trees.
		boolean quickWatchCommandExecuted = qwActive && !quickWatchDialog.isExecutingDisplayCommand();
		if (response != null) {
			boolean error = false;
			// Codes 0, 101 and 102 are normal, 103 and 104 mean the program has finished, and any
			// other code is shown as an error unless it answers code 28.
			switch (response.getReturnCode()) {
			case 0:
			case 101:
			case 102:
				break;
			case 103:
			case 104:
				ret = true;
				break;
			default:
				error = response.getLastCmd() != 28;
				break;
			}
			// While Quick Watch is active it gets the first chance to consume the response; only
			// messages it does not consume reach the output area.
			if (qwActive) {
				if (!quickWatchDialog.commandExecuted(response)) {
					preview.outputResult(response.getMessage(), error);
				}
			} else {
				preview.outputResult(response.getMessage(), error);
			}
			// With exit-after-termination enabled, code 103 closes the whole application, and
			// close() never returns.
			if (Settings.getExitAfterTermination()
					&& response.getReturnCode() == 103) {
				GraphDebugger.close(this, null);
			}
		} else {
			ret = true;
		}
		// A null response also counts as finished.
		if (ret) {
			String msg = "- The program is finished. Type ";
			if (!remote) {
				msg += "'run' to restart session or ";
			}
			msg += "'exit' to exit debug";
			getInvoker().exitDebug();
			setRunCommandsButtonsEnabled(false, false);
			running = false;
			preview.outputResult(msg + eol, false);
			if (isASActive) {
				preview.setAutostepState(false);
			}
			// (try to) set current line
			if (response != null && response.getReturnCode() == 104) {
				// For code 104 the source view still tries to show the line where the program
				// stopped.
				setCurrentLine(response, response.getInfo());
			}
			preview.setParStack(null);
			preview.setMemory(0, 0);
			setThreads(null, null);
			preview.deactivateMonitors();
			// The same cleanup as stopSession: the watched commands are saved before the trees are
			// cleared, and the data settings are marked for resending.
			watchedVariableCommands = preview.getWatchedVariableCommands();
			preview.clearTrees();
			maxHexDumpLength = 0;
			hexDumpStartOffset = 0;
			maxArrayLength = 0;
			arrayStartOffset = 0;
			maxTextValueLength = 0;
			maxTextValueLengthOutput = 0;
			dataSettingsChanged = true;
		} else {
			// The step timer is restarted only after the view is updated, so the next autostep
			// begins one delay after this response.
			this.update(response, forceRefresh, quickWatchCommandExecuted);
			if (isASActive) {
				autoStepTimer.restart();
			}
		}
		return ret;
	}

	/**
	 * Sets the current line after debugger response.
	 */
	private void setCurrentLine(
			DebugResponse response,
			DebugResponse.DebugInfo info) {
		// A response with an empty program name leaves the view unchanged.
		if ("".equals(response.getLastProgram())) {
			return;
		}
		int line = response.getLine();
		int fileIndex = response.getLastFileIndex();
		Filename filename = new Filename(response.getLastProgram());
		Filename copyfilename = new Filename(response.getLastFile());
		long timestamp = response.getLastProgramTimestamp();
		TextFile file = preview.getFile();
		long ts = file.getTimestamp();
		boolean refresh = false;
		// The source is reloaded when the program differs from the loaded file, or when the file
		// has a positive timestamp that differs from the response's.
		if (!filename.equals(new Filename(file.getFilename()))
				|| (ts > 0 && timestamp != ts)) {
			LocalDebugInfo ldi = null;
			// Debug info is looked up for the program at the top of the current thread's paragraph
			// stack, unless the response's own info carries an error.
			if (response.getCurrentThread() != null
					&& (response.getInfo() == null || //
					response.getInfo().getErrorString() == null)) {
				ParagraphObject[] parStack = response.getCurrentThread().getParStack();
				if (parStack != null && parStack.length > 0) {
					ParagraphObject po = parStack[parStack.length - 1];
					String className = po.getProgName();
					// The main class name is taken from the first program seen when it is still
					// unknown or holds the "$Dummy$" placeholder name.
					if (mainClassName == null
							|| mainClassName.equals("$Dummy$")) {
						mainClassName = className;
					}
					// A class location, when present, is prefixed to the class name with a slash.
					if (po.getProgClassLocation() != null) {
						className = po.getProgClassLocation() + "/" + className;
					}
					ldi = getInvoker().getInfo(className, false, true);
				}
			}
			// fall back to the debug info carried by the response
			if ((ldi == null || ldi.getErrorString() != null) && info != null
					&& info.getErrorString() == null) {
				// The response's debug info is used as a fallback and stored in the invoker's
				// cache.
				ldi = new LocalDebugInfo(getInvoker(), info);
				getInvoker().putLocalDebugInfo(ldi.getClassName(), 991, ldi, true);
			}
			// A successful load also refreshes the jump controls from the new program's jump
			// support.
			if (ldi != null && ldi.getErrorString() == null) {
				file = preview.loadFile(ldi, filename, timestamp, true);
				boolean jump = ldi.isJumpCommandSupported();
				jumpToItem.setEnabled(jump);
				jumpToSelLineItem.setEnabled(jump);
				jumpOutParItem.setEnabled(jump);
				jumpOutProgItem.setEnabled(jump);
				jumpNextItem.setEnabled(jump);
				setCommandEnabled(29, jump);
				preview.setJumpCommandEnabled(jump);
				refresh = true;
			} else {
				// Without usable debug info an empty file is loaded, so the view no longer shows
				// stale source.
				file = preview.loadFile(null, new Filename(""), 0, true);
			}
		}
		// translate to current line
		final int _line = line;
		// Source lines are mapped to listing lines, taking the copy-book file and file index into
		// account.
		line = file.toListingLine(line, copyfilename, fileIndex);
		file.setTimestamp(timestamp);
		if (line == -1 && _line > 0) {
			int l = _line - 1;
			while (line == -1 && l >= 0) {
				line = file.toListingLine(l, copyfilename, fileIndex);
				l--;
			}
		}
		// set current line
		line = preview.getLineIndex(line, true);
		// A negative screen index leaves the current line unchanged.
		if (line >= 0) {
			preview.setCurrentLine(line, refresh);
		}
	}

	/**
	 * Each call starts a new named thread, so a blocking getResponse does not hold up the caller.
	 */
	private static void getAsynchronousResponse(Runnable r) {
		Thread t = new Thread(r);
		t.setName("AsynchronousGetResponse");
		t.start();
	}

	/**
	 * Updates areas after debugger response.
	 */
	private void updateTabs(DebugResponse response, boolean forceRefresh) {
		// The paragraph stack, memory figures and threads are updated on every response.
		preview.setParStack(response.getParStack());
		// With forceRefresh the variable and monitor refresh is skipped.
		if (!forceRefresh) {
			int oldLine = -1;
			int oldIdx = -1;
			// The old line is passed on only when the program has not changed; otherwise -1 stands
			// for no previous position.
			if (response.getLastProgram().equals(//
					response.getOldProgram())) {
				oldLine = response.getOldLine();
				oldIdx = response.getOldFileIndex();
			}
			if (preview.isAutoRefreshEnabled()) {
				preview.refreshCurrentVariables(response.getLine(), //
						response.getLastFileIndex(), //
						oldLine, oldIdx);
				preview.refreshVariables(1);
			}
			preview.setMonitors(response.getMonitors());
		}
		// The memory figures and the threads are updated whether or not forceRefresh is set.
		preview.setMemory(response.getTotalMemory(), //
				response.getFreeMemory());
		setThreads(response.getThreads(), response.getCurrentThread());
	}

	/**
	 * Updates areas after debugger response.
	 */
	private void update(
			DebugResponse response,
			boolean forceRefresh,
			boolean quickWatchCommandExecuted) {
		// Codes 101 and 102, and any response to code 28, mean the program is live at a new
		// position, so only the line and the tabs are refreshed.
		int rc = response.getReturnCode();
		if (rc == 102
				|| rc == 101
				|| response.getLastCmd() == 28) {
			running = true;
			setCurrentLine(response, null);
			updateTabs(response, forceRefresh);
			return;
		}
		// Any other non-zero code leaves the view as it is.
		if (rc != 0) {
			return;
		}
		int code = response.getLastCmd();
		Breakpoint[] bps = response.getBreakpoints();
		Watch[] mons = response.getMonitors();
		Tree[] trees = response.getTrees();
		// The code of the command that produced the response decides which tab is selected and
		// which lists are replaced.
		switch (code) {
		case 0:
		case 9:
		case 19:
		case 48:
		case 49:
		case 52:
			preview.selectBreakpointsTab();
			preview.setBreakpoints(bps);
			break;
		case 13:
		case 14:
		case 50:
		case 51:
			preview.selectMonitorsTab();
			preview.setMonitors(response.getMonitors());
			break;
		// Code 2 marks the session as running and then falls through to the same line and tab
		// update as the stepping codes.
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
			setCurrentLine(response, null);
			updateTabs(response, forceRefresh);
			break;
		// Null lists in the response leave the panel's lists unchanged.
		case 22:
			if (bps != null) {
				preview.setBreakpoints(bps);
			}
			if (mons != null) {
				preview.setMonitors(mons);
			}
			break;
		case 16:
			preview.selectThreadsTab();
			setCurrentLine(response, null);
			updateTabs(response, forceRefresh);
			break;
		case 15:
			preview.selectPerformStackTab();
			break;
		case 24:
		case 25:
			preview.setMemory(response.getTotalMemory(), //
					response.getFreeMemory());
			break;
		default:
			break;
		}
		// Trees go to the panel unless Quick Watch consumed the response; the last tree is flagged
		// so the panel can finish its update.
		if (trees != null && !quickWatchCommandExecuted) {
			for (int i = 0; i < trees.length; i++) {
				preview.setTree(trees[i], i == trees.length - 1);
			}
		}
	}

	/**
	 * Updates menu-items in dropdown-submenu that display threads running.
	 */
	private void setThreads(
			final ThreadObject[] threads,
			final ThreadObject current) {
		// IsguiWorker runs the update; the old thread items are removed from the Run menu before
		// new ones are added.
		new IsguiWorker(false, new Runnable() {
			public void run() {
				for (int i = 0; i < threadItems.length; i++) {
					runMenu.remove(threadItems[i]);
				}
				if (threads != null) {
					// Sorting is done in place on the caller's array; the item for current,
					// matched with equals, is selected.
					Arrays.sort(threads);
					ButtonGroup bg = new ButtonGroup();
					threadItems = new JRadioButtonMenuItem[threads.length];
					Font f = runMenu.getFont();
					for (int i = 0; i < threads.length; i++) {
						threadItems[i] = new JRadioButtonMenuItem(threads[i].toString());
						threadItems[i].setName(threads[i].getName());
						bg.add(threadItems[i]);
						runMenu.add(threadItems[i]);
						threadItems[i].setFont(f);
						threadItems[i].addActionListener(preview.getThreadActionListener());
					}
					for (int i = 0; i < threads.length; i++) {
						if (threads[i].equals(current)) {
							threadItems[i].setSelected(true);
							break;
						}
					}
				} else {
					// A null thread list leaves an empty array, so the next call has nothing to
					// remove.
					threadItems = new JRadioButtonMenuItem[0];
				}
				preview.setThreads(threads, current);
			}
		}).start();
	}

	/**
	 * Starts the autostep mode.
	 */
	void startAutostep() {
		// When Start is still enabled, autostep first starts a session with "run" and the stored
		// arguments, and handleResponse then starts the timer; otherwise the timer is restarted at
		// once. In both cases the item switches to its stop form.
		if (!isASActive) {
			new IsguiWorker(false, new Runnable() {
				public void run() {
					if (startItem.isEnabled()) {
						// force start
						setTextCommand("run " + chainingString);
					} else {
						autoStepTimer.restart();
					}
					isASActive = true;
					autostepItem.setText(STOP_AUTOSTEP_LBL);
					autostepItem.setActionCommand(STOP_AUTOSTEP_ACTION);
					autostepItem.setMnemonic(STOP_AUTOSTEP_MNEMONIC);
					autostepItem.setAccelerator(getKeyStroke(autostepItem,
							"graphdebugger.shortcut.stoff"));
				}
			}).start();
		}
	}

	/**
	 * Stops the autostep mode.
	 */
	void stopAutostep() {
		// Does nothing when autostep is off; otherwise it stops the timer and switches the item
		// back to its start form and shortcut.
		if (isASActive) {
			new IsguiWorker(false, new Runnable() {
				public void run() {
					autoStepTimer.stop();
					isASActive = false;
					autostepItem.setText(START_AUTOSTEP_LBL);
					autostepItem.setActionCommand(START_AUTOSTEP_ACTION);
					autostepItem.setMnemonic(START_AUTOSTEP_MNEMONIC);
					autostepItem.setAccelerator(getKeyStroke(autostepItem,
							"graphdebugger.shortcut.ston"));
				}
			}).start();
		}
	}

	/**
	 * Updates status-menu items depending upon boolean value set as param.
	 */
	private void setRunQuitEnabled(boolean enabled) {
		// Start is the inverse of Restart and Quit, and each item's command code follows its item.
		startItem.setEnabled(!enabled);
		setCommandEnabled(2, !enabled);
		if (restartItem != null) {
			restartItem.setEnabled(enabled);
			setCommandEnabled(58, enabled);
		}
		quitItem.setEnabled(enabled);
		setCommandEnabled(21, enabled);
		preview.setRunQuitEnabled(enabled);
	}

	/**
	 * Updates status-menu items depending upon boolean value set as param.
	 */
	private void setRunEnabled(boolean enabled) {
		// Only Start and its command code change here.
		startItem.setEnabled(enabled);
		setCommandEnabled(2, enabled);
		preview.setRunEnabled(enabled);
	}

	/**
	 * Updates status-menu items depending upon boolean value set as param.
	 */
	private void setRunCommandsButtonsEnabled(boolean enabled, boolean jumpable) {
		// Sets up the Run menu for a live or idle session: Start is the inverse of Restart, Quit
		// and the stepping commands.
		startItem.setEnabled(!enabled);
		setCommandEnabled(2, !enabled);
		if (restartItem != null) {
			restartItem.setEnabled(enabled);
			setCommandEnabled(58, enabled);
		}
		quitItem.setEnabled(enabled);
		setCommandEnabled(21, enabled);
		this.setRunMenuEnabled(enabled, jumpable);
		preview.setRunCommandsButtonsEnabled(enabled, jumpable);
	}

	private JFileChooser getIsdFileChooser(String title, String filename) {
		JFileChooser ret = new JFileChooser();
		// Only directories and files whose names end in ".isd", in any letter case, are shown, and
		// the "All files" filter is removed.
		ret.resetChoosableFileFilters();
		ret.addChoosableFileFilter(new FileFilter() {
			public boolean accept(File f) {
				return (f.isDirectory() || //
				f.isFile() && f.getName().toLowerCase().endsWith(".isd"));
			}

			public String getDescription() {
				return "*.isd";
			}
		});
		ret.setAcceptAllFileFilterUsed(false);
		ret.setDialogTitle(title);
		ret.setCurrentDirectory(new File(System.getProperty(
				"user.dir",
				".")));
		if (filename != null) {
			ret.setSelectedFile(new File(filename));
		}
		return ret;
	}

	public static void main(String[] argv) throws IOException {
		// This property is set first so it is in place before any sort runs.
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		//
		Config.markCurrentThread();
		// The default locale is set to English for the whole JVM.
		Locale.setDefault(Locale.ENGLISH);
		String usage = "Usage: java GraphDebugger [-opt1 ... -optN] "
				+ "java-class [arg1 ... argN]" + eol
				+ "Usage: java GraphDebugger -r [hostname [port]]";
		// Without arguments the usage is shown and the process exits with -1.
		if (argv.length == 0) {
			exit(usage, -1);
		}
		// "-v" alone only shows the version box and exits with 0.
		if (argv.length == 1 && argv[0].equals("-v")) {
			SwingErrorBox.message(RuntimeProperties.getFullVersionNumber(),
					version(), TITLE, "Inform.gif");
			System.exit(0);
		}
		// An exact "-r", in any letter case, selects remote debugging; an argument starting with
		// "-r_notifyclient" selects thread mode, and the two cannot both hold.
		boolean remote = argv[0].equalsIgnoreCase("-r");
		boolean threadMode = argv[0].startsWith("-r_notifyclient");
		if (remote || threadMode) {
			// In both modes the two static byte-array fields of the client class are read by
			// reflection and combined into one property, which is serialized and handed to Config.
			// Any failure is printed and startup continues.
			try {
				Class clientClass = Class.forName("com.veltera.gui.client.Client");
				Field ffa = clientClass.getDeclaredField("a");
				ffa.setAccessible(true);
				byte[] keyBytes = (byte[]) ffa.get(null);
				Field ffb = clientClass.getDeclaredField("b");
				ffb.setAccessible(true);
				byte[] valueBytes = (byte[]) ffb.get(null);
				//
				Properties p = new Properties();
				// The first array becomes the property key and the second its value, each
				// converted to a string by RtsUtil.newUTFString.
				p.setProperty(RtsUtil.newUTFString(keyBytes), //
						RtsUtil.newUTFString(valueBytes));
				//
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				// Properties.store writes the key and value in properties-file format with the
				// given comment line.
				p.store(os, "GraphDebugger Static Configurations");
				os.close();
				//
				Config.setPropertiesBytes(os.toByteArray());
			} catch (Throwable e) {
				// The stack trace is printed, and the debugger continues without this property.
				e.printStackTrace();
			}
		}
		//
		MyDebuggerInvoker invoker = new MyDebuggerInvoker();
		// The launch vector places the JVM arguments from Factory before the user's arguments.
		GraphDebugger graphDebugger = null;
		List l = new ArrayList();
		l.addAll(Factory.getJVMArguments());
		for (int i = 0; i < argv.length; i++) {
			l.add(argv[i]);
		}
		String[] newArgv = new String[l.size()];
		l.toArray(newArgv);
		//
		if (remote) {
			// Remote mode shows the auto-connect dialog when the first connection fails; thread
			// mode does the same and also counts as a thin client.
			graphDebugger = doRemoteDebugging(invoker, argv, false, true);
		} else if (threadMode) {
			graphDebugger = doRemoteDebugging(invoker, argv, true, true);
		} else {
			// For a local run, the first argument that is not an option names the class, and a
			// missing class name ends with the usage message.
			int i = getClassNameIndex(argv);
			String cln = null;
			if (i >= argv.length) {
				exit(usage, -1);
			} else {
				cln = argv[i];
			}
			int port = 0;
			boolean loaded = false;
			try {
				// A class that loads but is not a debuggable class ends the program with "Invalid
				// class".
				if (isVelteRaClass(cln)) {
					port = invoker.launchVelteRaProgram(newArgv);
					loaded = true;
				} else {
					exit("Invalid class '" + cln + "'", -1);
				}
			} catch (ClassNotFoundException e) {
				// These prefixes are matched literally against the arguments.
				String cp_opt = "-Discobol.code_prefix=";
				String conf_opt = "-Discobol.conf=";
				// Fallback when the class is not on the class path: the first
				// -Discobol.code_prefix option, or an -Discobol.conf file that defines
				// veltera.code_prefix, decides the lookup. The scan stops at the first one of
				// these that is found.
				for (int idx = 0;; idx++) {
					if (idx < argv.length) {
						if (argv[idx].startsWith(cp_opt)) {
							String cp = argv[idx].substring(cp_opt.length());
							try {
								if (isVelteRaClass(cp, cln)) {
									port = invoker.launchVelteRaProgram(newArgv);
									loaded = true;
								}
							} catch (ClassNotFoundException e2) {
							}
							break;
						} else if (argv[idx].startsWith(conf_opt)) {
							Properties p = new Properties();
							RtsUtil.loadPropertiesWithImport(p, argv[idx].substring(conf_opt.length()));
							String cp = p.getProperty("veltera.code_prefix");
							if (cp != null) {
								try {
									if (isVelteRaClass(cp, cln)) {
										port = invoker.launchVelteRaProgram(newArgv);
										loaded = true;
									}
								} catch (ClassNotFoundException e2) {
								}
								break;
							}
						}
					} else {
						break;
					}
				}
				// When neither fallback loaded the class, the program exits.
				if (!loaded) {
					exit("Cannot load class '" + cln + "'", -1);
				}
			}
			// A port of zero or less means the launch failed.
			if (port > 0) {
				dbgArgv = newArgv;
				mainClassName = cln;
				//
				chainingString = "";
				// The program arguments after the class name are joined with single spaces, and
				// those containing a space are put in double quotes: Main a "b c" gives a "b c".
				for (int k = i + 1; k < argv.length; k++) {
					boolean inv = argv[k].indexOf(' ') >= 0;
					if (inv) {
						chainingString += "\"";
					}
					chainingString += argv[k];
					if (inv) {
						chainingString += "\"";
					}
					if (k < (argv.length - 1)) {
						chainingString += " ";
					}
				}
			} else {
				exit("Cannot load class '" + cln + "'", -1);
			}
			//
			// local debug session
			//
			if (loaded) {
				// The local session is then debugged through the same connection path as a remote
				// one, on localhost and the launched port, with the remote flag off.
				graphDebugger = doRemoteDebugging(invoker, new String[] { "-r",
						"localhost", Integer.toString(port) }, false, false);
			}
		}
		// This point is reached only after the loop in run() ends; close() then saves state and
		// ends the JVM.
		GraphDebugger.close(graphDebugger, invoker);
	}

	/**
	 * Saves the session, window layout, Find flags and settings, stops the debuggee (forced only
	 * for remote sessions when the settings ask for it) and exits the JVM with 0; it never
	 * returns. With a null window only the debuggee is stopped.
	 */
	private static void close(GraphDebugger graphDebugger,
			DebuggerInvoker invoker) {
		if (graphDebugger != null) {
			graphDebugger.saveDebugSession();
			graphDebugger.saveWindowLayout();
			Settings.setFindFlags(
					graphDebugger.findDialog.isMatchCaseSelected(),
					graphDebugger.findDialog.isBackwardSearchSelected(),
					graphDebugger.findDialog.isWrapSearchSelected(),
					graphDebugger.findDialog.isWholeWordsSelected(),
					graphDebugger.findDialog.isSearchFromTopSelected(),
					graphDebugger.findDialog.isMatchMinusUnderscoreSelected());
			Settings.saveSettings();
		}
		if (invoker != null) {
			invoker.exitDebug(graphDebugger != null && graphDebugger.isRemote()
					&& Settings.getForceStopRun());
		}
		Runtime.getRuntime().exit(0);
	}

	/**
	 * Saves the session
	 */
	private void saveDebugSession() {
		// The session is written only when autosave is on, to the configured file or to "<main
		// class>.isd".
		if (Settings.getAutosave()) {
			String filename = Settings.getSessionOutputFileName();
			if (filename.length() == 0) {
				filename = mainClassName + ".isd";
			}
			DebuggerInvoker.save(filename, preview.getBreakpoints(), //
					preview.getMonitors(), preview.getWatchedVariableCommands(), //
					chainingString);
		}
	}

	/**
	 * Loads the session
	 */
	private void loadDebugSession() {
		// invoker.load fills the three vectors and puts the saved argument string into ret[0]; a
		// null result means nothing was loaded.
		Vector bps = new Vector();
		Vector mons = new Vector();
		Vector treeVector = new Vector();
		String filename = Settings.getSessionOutputFileName();
		if (filename.length() == 0) {
			filename = mainClassName + ".isd";
		}
		String[] ret = new String[1];
		CompositeCommand cmd;
		cmd = getInvoker().load(filename, bps, mons, treeVector, ret);
		if (cmd != null) {
			// Saved arguments are used only when the current argument string is blank, so
			// command-line arguments take precedence.
			if (ret[0] != null && //
					(chainingString == null || chainingString.trim().length() == 0)) {
				chainingString = ret[0];
			}
			//
			if (mons.size() > 0) {
				// Empty lists leave the panel's breakpoints and monitors unchanged.
				Watch[] w = new Watch[mons.size()];
				mons.toArray(w);
				preview.setMonitors(w);
			}
			if (bps.size() > 0) {
				Breakpoint[] b = new Breakpoint[bps.size()];
				bps.toArray(b);
				preview.setBreakpoints(b);
			}
			// Each display command in the loaded composite becomes a watched-variable entry made
			// of the full variable name and the class name.
			Vector v = cmd.getCommandList();
			List list = new ArrayList();
			for (int i = 0; i < v.size(); i++) {
				if (v.get(i) instanceof DisplayCommand) {
					DisplayCommand dc = ((DisplayCommand) v.get(i));
					list.add(new String[] { dc.getVarName().getFullName(), //
							dc.getClassName() });
				}
			}
			preview.setWatchedVariableNames(list);
			// The last tree is flagged so the panel can finish its update.
			if (treeVector.size() > 0) {
				for (int i = 0; i < treeVector.size(); i++) {
					preview.setTree((Tree) treeVector.elementAt(i), //
							i == treeVector.size() - 1);
				}
			}
		}
	}

	/**
	 * The last flag becomes start's remote flag, so a local launch, which passes false, gets the
	 * local menus and no auto-connect dialog.
	 */
	private static GraphDebugger doRemoteDebugging(
			MyDebuggerInvoker invoker,
			String[] argv,
			boolean threadMode,
			boolean threadMode2) throws IOException {
		GraphDebugger graphDebugger = null;

		// The host comes from the second argument or from the veltera.hostname property, with
		// localhost as default.
		if (argv.length > 1) {
			hostname = argv[1];
		} else {
			hostname = Config.getProperty3("veltera.hostname", "localhost");
		}
		// The port comes from the third argument; a port that is not a number, or a missing one,
		// falls back to veltera.debug.port, with 9999 as default.
		if (argv.length > 2) {
			try {
				port = Integer.parseInt(argv[2]);
			} catch (NumberFormatException e) {
				port = Config.getIntProperty("veltera.debug.port", 9999);
			}
		} else {
			port = Config.getIntProperty("veltera.debug.port", 9999);
		}
		DebugResponse response;
		// The third argument is 1 for remote mode and 10 for a local launch.
		response = invoker.invokeRemote(hostname, port, //
				threadMode2 ? 1 : 10,
				true);
		// On success the main class comes from the response, and its debug info is looked up or
		// else built from the response; start() then blocks until the loop ends.
		if (!DebugResponse.isErrorCode(response.getReturnCode())) {
			//
			// remote debug session
			//
			mainClassName = response.getInfo().getClassName();
			LocalDebugInfo ldi = invoker.getInfo(mainClassName, true, false);
			if (ldi == null) {
				ldi = invoker.createLocalDebugInfo(response);
			}
			graphDebugger = start(invoker, response, ldi, threadMode, threadMode2);
		} else if (threadMode2) {
			// Remote mode gives the user the countdown dialog; a cancel or another failure exits
			// with -2.
			DebugResponse dr = showAutoConnectDialog(invoker, null);
			if (dr == null || DebugResponse.isErrorCode(dr.getReturnCode())) {
				exit(connectionRefusedMsg(hostname, port), -2);
			} else {
				mainClassName = dr.getInfo().getClassName();
				LocalDebugInfo ldi = invoker.getInfo(mainClassName, true,
						false);
				if (ldi == null) {
					ldi = invoker.createLocalDebugInfo(dr);
				}
				graphDebugger = start(invoker, dr, ldi, threadMode, threadMode2);
			}
		} else {
			// A failed local connection exits with the invoker's message and code -2.
			exit(response.getMessage(), -2);
		}
		return graphDebugger;
	}

	/**
	 * Runs the program up to the selected line.
	 */
	public void runToSelectedLine(int line, TextFile tf) {
		int screenLine = preview.getListingline(line);
		CobolRef ref = tf.toCobolLine(screenLine);
		String s = "to " + ref.lineNo() + " " + "\"" + ref.filename() + "\"";
		if (ref.getFileIndex() >= 0) {
			s += " -fi " + ref.getFileIndex();
		}
		setTextCommand(s);
	}

	/**
	 * Toggles breakpoint for a given line in the screen displayed.
	 */
	public void toggleBreakpoint(int selectedLine,
			TextFile tf,
			boolean showProg,
			Breakpoint bp) {
		// Breakpoints cannot be toggled while a command is processing, and a negative line means
		// no selection.
		if (processing) {
			return;
		}
		if (selectedLine >= 0) {
			int screenLine = preview.getListingline(selectedLine);
			CobolRef ref = tf.getBPArgs(screenLine);
			String text;
			if (bp != null) {
				text = "clear ";
				String wrd = bp.getParagraph();
				if (wrd != null) {
					text += wrd;
				} else {
					text += ref.lineNo();
				}
				text += " \"" + ref.filename() + "\"";
			} else {
				text = "break " + ref.lineNo() + " \"" + ref.filename() + "\"";
			}
			// The file index is added only when it is not negative.
			if (ref.getFileIndex() >= 0) {
				text += " -fi " + ref.getFileIndex();
			}
			// The program name is added only when requested and known.
			if (showProg && ref.progname() != null) {
				text += " " + ref.progname();
			}
			setTextCommand(text);
		}
	}

	/**
	 * Shows Accept dialog on variable elected.
	 */
	private void showAcceptVariableDialog() {
		// The short form uses the variable under the cursor.
		showAcceptVariableDialog(false);
	}

	/**
	 * Shows Accept dialog on the variable under the cursor, prefilled with its
	 * current value.
	 */
	void showAcceptVariableDialog(boolean acceptNames) {
		// The panel's current variable is read while the window is open.
		preview.hideTipPopup();
		DebugPanel.MyVarName vn = preview.getVarName();
		final String varName = (vn != null) ? vn.varName : "";
		String displayValue = null;
		// When there is a variable, its current value is read with a synchronous display command
		// and used to prefill the dialog; on failure the fields stay empty.
		if (varName.length() > 0) {
			DebugResponse response = invoker.processCommand("display "
					+ varName);
			if (response != null && response.getReturnCode() == 0) {
				displayValue = response.getVarValue();
			}
		}
		// A null result means the dialog was cancelled, and no command is sent.
		String retval = showAcceptVariableDialog(varName, //
				preview.getSelectedModule(), displayValue, displayValue, //
				this.exitDebug);
		if (retval != null) {
			setTextCommand(retval);
		}
	}

	/**
	 * Shows Accept dialog.
	 */
	public String showAcceptVariableDialog(String varName,
			String moduleName,
			String valueToSet,
			String initValue,
			boolean acceptNames) {
		AcceptVariableDialog dlg;
		// Returns the command the dialog built, or null on cancel; the hex option comes from the
		// settings.
		dlg = new AcceptVariableDialog(jframe, "Change value", varName,
				moduleName, valueToSet, null, Settings.getHexOption());
		acceptVariableDialogBds = dlg.openDialog(acceptVariableDialogBds);
		return dlg.getCommandString();
	}

	/**
	 * Shows Data-Settings dialog.
	 */
	private void showDataSettingsDialog() {
		preview.hideTipPopup();
		// Each settings dialog is created anew on each use and keeps only its last bounds.
		dataSettingsDialogBds = new DataSettingsDialog(jframe,
				"Data Settings", preview).openDialog(dataSettingsDialogBds);
	}

	/**
	 * Shows Settings-Breakpoint-Panel dialog.
	 */
	private void showBreakpointsSettingsDialog() {
		preview.hideTipPopup();
		breakpointSettingsDialogBds = new BreakpointsSettingsDialog(jframe,
				"Breakpoint Settings").openDialog(breakpointSettingsDialogBds);
	}

	/**
	 * Shows Source-Settings dialog
	 */
	private void showSourceSettingsDialog() {
		preview.hideTipPopup();
		sourceSettingsDialogBds = new SourceSettingsDialog(jframe,
				"Source Settings", preview).openDialog(sourceSettingsDialogBds);
	}

	/**
	 * Shows Help dialog.
	 */
	private void showHelpDialog(String command) {
		// The help dialog is created once and reused; an open dialog is brought to the front
		// rather than opened again.
		if (helpDialog == null) {
			helpDialog = new HelpDialog(jframe, "Debug commands");
		}
		if (helpDialog.isVisible()) {
			helpDialog.toFront();
		} else {
			helpDialog.openDialog(helpDialog.getLastBounds());
		}
		// A command name, when given, is preselected in the help list.
		if (command != null) {
			helpDialog.selectCommand(command);
		}
	}

	/**
	 * Shows Session-Settings dialog
	 */
	private void showSessionSettingsDialog() {
		preview.hideTipPopup();
		sessionSettingsDialogBds = new SessionSettingsDialog(jframe,
				"Session Settings", true).openDialog(sessionSettingsDialogBds);
	}

	/**
	 * Shows Console-Settings dialog
	 */
	private void showConsoleSettingsDialog() {
		preview.hideTipPopup();
		consoleSettingsDialogBds = new ConsoleSettingsDialog(jframe, preview).openDialog(consoleSettingsDialogBds);
	}

	/**
	 * Shows Display dialog.
	 */
	private void showDisplayVariableDialog() {
		DebugPanel.MyVarName vn = preview.getVarName();
		final String varName = vn != null ? vn.varName : "";
		showDisplayVariableDialog(varName, preview.getSelectedModule(), false);
	}

	/**
	 * Shows Display dialog.
	 */
	void showDisplayVariableDialog(
			String varName,
			String moduleName,
			boolean acceptName) {
		preview.hideTipPopup();
		DisplayVariableDialog dlg;
		dlg = new DisplayVariableDialog(this.jframe, "Display variable",
				varName, moduleName, acceptName);
		displayVariableDialogBds = dlg.openDialog(displayVariableDialogBds);
		String cmd = dlg.getCommandString();
		if (cmd != null) {
			setTextCommand(cmd);
		}
	}

	/**
	 * Shows Offset dialog.
	 */
	private void showOffsetVariableDialog() {
		preview.hideTipPopup();
		DebugPanel.MyVarName vn = preview.getVarName();
		String varName = vn != null ? vn.varName : "";
		String moduleName = preview.getSelectedModule();
		// The dialog returns the variable and module names; an empty variable name sends nothing.
		OffsetLengthDialog d = new OffsetLengthDialog(jframe,
				"Display offset of variable",
				new String[] { varName, moduleName });
		displayOffsetDialogBds = d.openDialog(displayOffsetDialogBds);
		String[] retVal = d.getValues();
		// Builds "offset [-c <module>] <variable>"; with variable X and module M the text is
		// "offset -c M X".
		if (retVal[0] != null && retVal[0].length() > 0) {
			String s = "offset";
			if (retVal[1].length() > 0) {
				s += " " + "-c" + " " + retVal[1];
			}
			s += " ";
			setTextCommand(s + retVal[0]);
		}
	}

	/**
	 * Shows Length dialog.
	 */
	private void showLengthVariableDialog() {
		DebugPanel.MyVarName vn = preview.getVarName();
		String varName = vn != null ? vn.varName : "";
		String moduleName = preview.getSelectedModule();
		OffsetLengthDialog d = new OffsetLengthDialog(jframe,
				"Display length of variable",
				new String[] { varName, moduleName });
		// Builds "length [-c <module>] <variable>" in the same way.
		displayLengthDialogBds = d.openDialog(displayLengthDialogBds);
		String[] retVal = d.getValues();
		if (retVal[0] != null && retVal[0].length() > 0) {
			String s = "length";
			if (retVal[1].length() > 0) {
				s += " " + "-c" + " " + retVal[1];
			}
			s += " ";
			setTextCommand(s + retVal[0]);
		}
	}

	/**
	 * Shows Step-To dialog.
	 */
	private void showStepToDialog() {
		InputDialog dlg;
		dlg = new InputDialog(jframe, "Continue to line number",
				"TO line-number [filename]:", null, null, 20, false, false);
		stepToDialogBds = dlg.openDialog(stepToDialogBds);
		String retval = dlg.getValue();
		// A cancelled or empty input sends nothing.
		if (retval == null || retval.length() == 0) {
			return;
		}
		setTextCommand("to " + retval);
	}

	/**
	 * Shows Jump-To dialog.
	 */
	private void showJumpToDialog() {
		preview.hideTipPopup();
		JumpToDialog d = new JumpToDialog(jframe, "Jump to", preview);
		jumpToDialogBds = d.openDialog(jumpToDialogBds);
		if (d.getSelectedLineNumber() > 0) {
			setTextCommand("jump " + d.getSelectedLineNumber() + " "
					+ d.getSelectedFileName());
		} else if (d.getSelectedParagraphName() != null) {
			setTextCommand("jump " + d.getSelectedParagraphName());
		}
	}

	/**
	 * Shows the MonitorSession dialog.
	 */
	void showMonitorDialog() {
		DebugPanel.MyVarName vn = preview.getVarName();
		String varName = vn != null ? vn.varName : "";
		String moduleName = preview.getSelectedModule();
		// The monitor dialog is prefilled with the variable under the cursor, the selected module
		// and the current run state.
		showMonitorDialog(varName, moduleName, null, this.running,
				Settings.getHexOption());
	}

	/**
	 * Shows the MonitorSession dialog.
	 */
	public String showMonitorDialog(String varName,
			String moduleName,
			String initialValue,
			boolean running,
			boolean hex) {
		preview.hideTipPopup();
		MonitorDialog d;
		// Returns the command it sent, or null if the dialog was cancelled.
		d = new MonitorDialog(jframe, "Set monitor", varName, moduleName,
				initialValue, running, hex,
				Settings.getDefaultMonitorEnabledState());
		monitorDialogBds = d.openDialog(monitorDialogBds);
		String retval = d.getCommandString();
		if (retval != null) {
			setTextCommand(retval);
		}
		return retval;
	}

	/**
	 * Shows the Modify MonitorSession dialog.
	 */
	void showModifyMonitorDialog(Watch m) {
		preview.hideTipPopup();
		MonitorDialog d;
		// The monitor to modify prefills the dialog, and the resulting command is sent like a new
		// one.
		d = new MonitorDialog(jframe, "Modify monitor", m, this.running,
				Settings.getHexOption(), Settings.getDefaultMonitorEnabledState());
		monitorDialogBds = d.openDialog(monitorDialogBds);
		String retval = d.getCommandString();
		if (retval != null) {
			setTextCommand(retval);
		}
	}

	/**
	 * Shows the Accept-Environment-Variable dialog.
	 */
	private void showAcceptEnvVarDialog() {
		preview.hideTipPopup();
		AcceptEnvVariableDialog dlg;
		dlg = new AcceptEnvVariableDialog(jframe,
				"Change environment variable");
		acceptEnvVariableDialogBds = dlg.openDialog(acceptEnvVariableDialogBds);
		String retval = dlg.getCommandString();
		if (retval != null) {
			setTextCommand(retval);
		}
	}

	/**
	 * Shows the BreakpointWindow.
	 */
	void showBreakpointDialog(Breakpoint b) {
		preview.hideTipPopup();
		BreakpointDialog d;
		// The dialog is told whether a program is running.
		d = new BreakpointDialog(jframe, "Set breakpoint", b, running);
		breakpointDialogBds = d.openDialog(breakpointDialogBds);
		String retval = d.getCommandString();
		if (retval != null) {
			setTextCommand(retval);
		}
	}

	/**
	 * Shows the TraceSession window.
	 */
	private void showTraceDialog() {
		preview.hideTipPopup();
		// A cancelled dialog returns null, and no command is sent.
		TraceDialog d = new TraceDialog(jframe, "Start tracing", true);
		traceDialogBds = d.openDialog(traceDialogBds);
		String retval = d.getCommandString();
		if (retval != null) {
			setTextCommand(retval);
		}
	}

	/**
	 * Shows GO-TO dialog
	 */
	public void showGotoDialog() {
		preview.hideTipPopup();
		// The Go To dialog is reused and reopens at its last bounds.
		gotoDialog.openDialog(gotoDialog.getLastBounds());
	}

	/**
	 * Shows display-environment-variable dialog.
	 */
	private void showEnvDialog() {
		preview.hideTipPopup();
		InputDialog dlg;
		dlg = new InputDialog(
				jframe,
				"Display environment variable",
				"Name:",
				null, null, 20, true, true);
		displayEnvVariableDialogBds = dlg.openDialog(displayEnvVariableDialogBds);
		String value = dlg.getValue();
		boolean hex = dlg.isHexadecimal();
		boolean full = dlg.isFull();
		// Builds "display [-x] [-full] -env <name>"; an empty name sends nothing.
		if (value != null && value.length() > 0) {
			String cmd = "display";
			if (hex) {
				cmd += " " + "-x";
			}
			if (full) {
				cmd += " " + "-full";
			}
			cmd += " " + "-env";
			setTextCommand(cmd + " " + value);
		}
	}

	void showQuickWatchDialog(String varName, String moduleName) {
		preview.hideTipPopup();
		// The Quick Watch dialog is created once; the variable and module are set again on every
		// opening.
		if (quickWatchDialog == null) {
			quickWatchDialog = new QuickWatchDialog(this, jframe, "Quick Watch");
		}
		quickWatchDialog.setVariableName(varName);
		quickWatchDialog.setModuleName(moduleName);
		quickWatchDialog.openDialog(quickWatchDialog.getLastBounds());
	}

	boolean showConfirmQuitDialog() {
		preview.hideTipPopup();
		// With prompting turned off this returns true at once; ticking the check box turns
		// prompting off for later uses.
		if (!Settings.getAskConfirmWhenQuit()) {
			return true;
		}
		boolean ret[] = showConfirmDialog("Quit session?",
				"Always quit without prompt");
		Settings.setAskConfirmWhenQuit(!ret[1]);
		return ret[0];
	}

	boolean showConfirmRestartDialog() {
		preview.hideTipPopup();
		// Restart uses the same scheme with its own setting.
		if (!Settings.getAskConfirmWhenRestart()) {
			return true;
		}
		boolean ret[] = showConfirmDialog("Restart session?",
				"Always restart without prompt");
		Settings.setAskConfirmWhenRestart(!ret[1]);
		return ret[0];
	}

	boolean showConfirmExitDialog() {
		preview.hideTipPopup();
		// Exit uses the same scheme with its own setting.
		if (!Settings.getAskConfirmWhenExit()) {
			return true;
		}
		boolean ret[] = showConfirmDialog("Exit debug?",
				"Always exit without prompt");
		Settings.setAskConfirmWhenExit(!ret[1]);
		return ret[0];
	}

	private boolean[] showConfirmDialog(String title, String text) {
		JCheckBox checkBox = new JCheckBox(text);
		// Returns two flags: whether OK was chosen (NO_OPTION has the value 1, the position of
		// "OK" in the options array) and whether the check box was ticked.
		checkBox.setFont(checkBox.getFont().deriveFont(8));
		// the check box occupies option index 0, so "OK" is index 1
		return new boolean[] {
				JOptionPane.showOptionDialog(null, title, //
						"Question", JOptionPane.YES_NO_OPTION, //
						JOptionPane.QUESTION_MESSAGE, //
						null, //
						new Object[] { checkBox, "OK", "No" }, //
						"OK") == JOptionPane.NO_OPTION, //
				checkBox.isSelected() };
	}

	private static DebugResponse showAutoConnectDialog(final DebuggerInvoker invoker,
			JFrame frame) {
		// A timer subclass whose times counter holds the seconds left before the next connection
		// attempt.
		class AutoConnectTimer extends Timer {
			private static final long serialVersionUID = 1L;
			int times;

			AutoConnectTimer(int times) {
				super(1000, null);
				this.times = times;
			}
		}
		// The countdown starts one below the delay because the button already shows the full
		// delay: with a delay of 5 the button reads 5, the ticks show 4, 3, 2, 1 and 0, and the
		// first attempt comes after about 5 seconds.
		final AutoConnectTimer timer = new AutoConnectTimer(//
				Settings.getAutoConnectDelay() - 1);
		// The dialog is modal, so setVisible below blocks until one of the listeners disposes it.
		final DebugDialog d = new DebugDialog(frame, "Connect", true);
		final DebugResponse[] response = new DebugResponse[1];
		d.setLocationRelativeTo(frame);
		d.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		d.getContentPane().setLayout(new BorderLayout());
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10,
				30));

		final int times = Settings.getAutoConnectDelay();
		final JLabel label = new JLabel("Connection refused.");
		label.setForeground(Color.red);
		final JButton reconnectButton = new JButton("Reconnect " + times + ".");
		// Reconnect stops the countdown and connects at once; after a failure the countdown
		// restarts at the full delay, which shows 5 down to 0 and takes about 6 seconds for a
		// delay of 5.
		reconnectButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timer.stop();
				reconnectButton.setEnabled(false);
				response[0] = invoker.invokeRemote(hostname,
						port,
						1, true);
				if (DebugResponse.isErrorCode(response[0].getReturnCode())) {
					label.setVisible(true);
					timer.times = Settings.getAutoConnectDelay();
					timer.start();
				} else {
					d.closeDialog();
				}
			};
		});
		reconnectButton.setToolTipText("hostname: " + hostname + ", port: "
				+ port);
		reconnectButton.setPreferredSize(new Dimension(200, 25));
		buttonPanel.add(reconnectButton);

		final JButton cancelButton = new JButton("Cancel");
		cancelButton.setMnemonic(java.awt.event.KeyEvent.VK_C);
		// Cancel leaves a null result, which the callers treat as a refusal.
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				timer.stop();
				response[0] = null;
				d.dispose();
			}
		});
		cancelButton.setPreferredSize(new Dimension(80, 25));

		buttonPanel.add(cancelButton);
		// The timer is one-shot and restarted after each tick: every tick shows the remaining
		// count and counts down, and at 0 a connection is tried.
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				reconnectButton.setEnabled(true);
				label.setVisible(false);
				reconnectButton.setText("Reconnect " + timer.times + ".");
				if (timer.times == 0) {
					reconnectButton.setEnabled(false);
					response[0] = invoker.invokeRemote(hostname,
							port,
							1, true);
					if (DebugResponse.isErrorCode(response[0].getReturnCode())) {
						label.setVisible(true);
						// A failed attempt shows the red label and restarts the countdown.
						timer.times = Settings.getAutoConnectDelay();
						timer.start();
					} else {
						d.dispose();
					}
				} else {
					timer.times--;
					timer.start();
				}
			};
		});
		timer.setRepeats(false);
		d.getContentPane().add(buttonPanel, BorderLayout.CENTER);
		d.getContentPane().add(label, BorderLayout.SOUTH);
		label.setVisible(false);
		d.setResizable(false);
		d.pack();
		timer.start();
		d.setVisible(true);
		// Holds the last successful response, or null after Cancel.
		return response[0];
	}

	public String getDebugPanelInfoRow(int x) {
		// The panel converts its breakpoint row into command text.
		return preview.menuBPintoCMD(x);
	}

	private KeyStroke getKeyStroke(JMenuItem item, String sk) {
		// The shortcut text is parsed into modifiers at index 0 and a key code at index 1.
		String ks = Settings.getShortcut(sk);
		int[] p = Settings.getShortcutParams(ks);
		// The item bound to plain F10 is remembered for the global key dispatcher; when several
		// items use F10 the last one wins.
		if (p[1] == KeyEvent.VK_F10 && p[0] == 0) {
			f10Item = item;
		}
		return KeyStroke.getKeyStroke(p[1], p[0]);
	}

	public void setAccelerators() {
		// f10Item is reset first, so F10 stops working when no item is bound to it any more.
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
		if (restartItem != null) {
			restartItem.setAccelerator(getKeyStroke(restartItem,
					"graphdebugger.shortcut.restart"));
		}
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
		jumpNextItem.setAccelerator(getKeyStroke(jumpNextItem,
				"graphdebugger.shortcut.jumpnext"));
		jumpToItem.setAccelerator(getKeyStroke(jumpToItem,
				"graphdebugger.shortcut.jump"));
		jumpOutParItem.setAccelerator(getKeyStroke(jumpOutParItem,
				"graphdebugger.shortcut.jumpoutpar"));
		jumpOutProgItem.setAccelerator(getKeyStroke(jumpOutProgItem,
				"graphdebugger.shortcut.jumpoutprog"));
		jumpToSelLineItem.setAccelerator(getKeyStroke(jumpToSelLineItem,
				"graphdebugger.shortcut.jumptoline"));
		// The autostep item gets the start or stop shortcut that matches its current form.
		autostepItem.setAccelerator(getKeyStroke(autostepItem,
				autostepItem.getActionCommand().equals(START_AUTOSTEP_ACTION) ? "graphdebugger.shortcut.ston"
						: "graphdebugger.shortcut.stoff"));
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
		findBackwardItem.setAccelerator(getKeyStroke(findBackwardItem,
				"graphdebugger.shortcut.fb"));
		findForwardItem.setAccelerator(getKeyStroke(findForwardItem,
				"graphdebugger.shortcut.ff"));
		findFromTopItem.setAccelerator(getKeyStroke(findFromTopItem,
				"graphdebugger.shortcut.ft"));
		repeatFindItem.setAccelerator(getKeyStroke(repeatFindItem,
				"graphdebugger.shortcut.repfind"));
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
		copySourceItem.setAccelerator(getKeyStroke(copySourceItem,
				"graphdebugger.shortcut.copy_source"));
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

	public static String version() {
		// The licence string must hold at least eight characters: the last eight are shown as the
		// expiry date, one fixed value of them is shown as "None", and the rest is split on "##"
		// into company and ID, with "Missing" when there is no ID.
		String lic = Config.getProperty3(".licinfo", "Missing license!");
		String exp = lic.substring(lic.length() - 8).equals("99991231") ? "None" //
				: lic.substring(lic.length() - 8);
		String[] comp = lic.substring(0, lic.length() - 8).split("(##)");
		String id = comp.length > 1 ? comp[1] : "Missing";
		String jv = System.getProperty("java.version");
		String jve = System.getProperty("java.vendor");

		String v = RuntimeProperties.getFullVersionNumber();
		String c = RuntimeProperties.getProductCopyright();

		return v + eol + "Company:         " + comp[0] + eol + "License ID:      "
				+ id + eol + "Expiration Date: " + exp + eol + c + eol
				+ eol + "Java version:    " + jv + " " + jve + eol
				+ "                 " + System.getProperty("java.home");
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

	public void setAutostepDelay(int delay) {
		// The timer is non-repeating, so its initial delay is the full time between a response and
		// the next step.
		autoStepTimer.setInitialDelay(delay);
	}

	public void setQuitCommandExecuted(boolean e) {
		this.quitCmdExecuted = e;
	}

	public FindDialog getFindDialog() {
		return findDialog;
	}

	private void saveWindowLayout() {
		Settings.setWindowBounds(jframe.getBounds());
		Settings.setWindowState(jframe.getExtendedState());
		preview.saveWindowLayout();
	}

	private void setCommandEnabled(int cmd, boolean enabled) {
		// A code absent from the table counts as enabled, so only codes that have been disabled
		// are refused.
		commandEnablingTable.put(new Integer(cmd), new Boolean(enabled));
	}

	private boolean isCommandEnabled(int cmd) {
		Boolean b = (Boolean) commandEnablingTable.get(new Integer(cmd));
		return b == null ? true : b.booleanValue();
	}

	protected void clearCommandHistory() {
		// Also resets the browsing cursor, so no browsing state is left pointing into the empty
		// list.
		previousCommands.clear();
		previousCommandIndex = Integer.MIN_VALUE;
	}

	/**
	 * Executes a command from external source (run to, jump to, ...)
	 */
	protected void executeCommand(String command) {
		// While a program is running and a command is processing, text that is not an allowed
		// command goes to the program as input; otherwise it is handled as a command.
		if (isProcessing() && isRunning()
				&& !isCommandAllowedInProcessing(command)) {
			// forward the text as input to the running program
			getInvoker().putInput(command);
		} else {
			setTextCommand(command);
		}
	}

	public String getLine(int line, String copyBook, int fileIndex) {
		if (preview != null) {
			TextFile tf = preview.getFile();
			// The source line is mapped to a listing line using the copy-book name and file index
			// before the text is read; with no panel the result is null.
			return tf.getLine(tf.toListingLine(line, new Filename(copyBook), fileIndex),
					false, false);
		}
		return null;
	}

	public DebuggerInvoker getInvoker() {
		return invoker;
	}

	/**
	 * Exits the application and show message
	 */
	private static void exit(final String msg, int exitCode) {
		String m;
		// A message with line breaks is shown as HTML, with each line separator replaced by a
		// break tag.
		if (msg.indexOf(eol) >= 0) {
			m = "<html>" + msg.replace(eol, "<br>") + "</html>";
		} else {
			m = msg;
		}
		// The exception has no stack trace, because fillInStackTrace returns without filling it,
		// and toString returns the plain message; the process then exits with the given code.
		ErrorBox.showDirect(new Exception(m) {
			private static final long serialVersionUID = 1L;

			public synchronized Throwable fillInStackTrace() {
				return this;
			}

			public String toString() {
				return msg;
			}
		});
		System.exit(exitCode);
	}

	private void addLetEnvPropCommands(Vector changes) {
		// Each limit is compared with the value last sent; only those that differ get a let
		// command and update the remembered value. For example, after a session ends all
		// remembered values are 0, so a maximum array length of 100 adds
		// "debug.internal.max_array_length" = "100".
		if (Settings.getMaxHexDumpLength() != maxHexDumpLength) {
			maxHexDumpLength = Settings.getMaxHexDumpLength();
			changes.addElement(new LetCommand("debug.internal.max_hex_dump_length", //
					Integer.toString(maxHexDumpLength)));
		}
		if (Settings.getHexDumpStartOffset() != hexDumpStartOffset) {
			hexDumpStartOffset = Settings.getHexDumpStartOffset();
			changes.addElement(new LetCommand("debug.internal.hex_dump_start", //
					Integer.toString(hexDumpStartOffset)));
		}
		if (Settings.getMaxArrayLength() != maxArrayLength) {
			maxArrayLength = Settings.getMaxArrayLength();
			changes.addElement(new LetCommand("debug.internal.max_array_length", //
					Integer.toString(maxArrayLength)));
		}
		if (Settings.getArrayStartOffset() != arrayStartOffset) {
			arrayStartOffset = Settings.getArrayStartOffset();
			changes.addElement(new LetCommand("debug.internal.array_start", //
					Integer.toString(arrayStartOffset)));
		}
		if (Settings.getMaxTextValueLength() != maxTextValueLength) {
			maxTextValueLength = Settings.getMaxTextValueLength();
			changes.addElement(new LetCommand("debug.internal.max_text_length", //
					Integer.toString(maxTextValueLength)));
		}
		if (Settings.getMaxTextValueLengthOutput() != maxTextValueLengthOutput) {
			maxTextValueLengthOutput = Settings.getMaxTextValueLengthOutput();
			changes.addElement(new LetCommand("debug.internal.max_text_length_out", //
					Integer.toString(maxTextValueLengthOutput)));
		}
	}

	boolean isCommandAllowedInProcessing(String command) {
		// Only first letters are compared after lowercasing and trimming: any command starting
		// with "p" is allowed, and commands starting with "b", "c" or "m" are allowed only when
		// the program does not stop at once. For example, "clear 10" passes only in that mode.
		command = command.toLowerCase().trim();
		return command.startsWith("pause".substring(0, 1)) //
				|| (!stopImmediately && (command.startsWith("break".substring(0,
						1)) //
						|| command.startsWith("clear".substring(0,
								1)) //
						|| command.startsWith("b0".substring(0,
								1)) //
						|| command.startsWith("m0".substring(0,
								1))));
	}

	boolean isCommandAllowedInProcessing(int command) {
		// Code 28 is always allowed; codes 0, 9, 19 and 52 are allowed only when the program does
		// not stop at once, and every other code is refused while processing.
		switch (command) {
		case 0:
		case 9:
		case 19:
		case 52:
			return !stopImmediately;

		case 28:
			return true;

		default:
			return false;
		}
	}

	void outputResult(String message, boolean error) {
		// The output is written through the panel's outputResult0.
		preview.outputResult0(message, error);
	}
}
