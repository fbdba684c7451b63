/*
 * Shows a split window with a tree of debugger command names on the left and an HTML help page on
 * the right. Each tree node wraps a Command whose page name is looked up as a class-path resource
 * relative to this class. Selecting a node loads that page into the editor pane, whether the
 * selection comes from a click, from selectCommand or from a hyperlink. Hyperlinks inside a page
 * only move the selection when their URL ends in m0 or b0, whose nodes are remembered while the
 * tree is built.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class contains helps about the debug commands.
 * 
 */
public class HelpDialog extends DebugFrame {

	private static final long serialVersionUID = 123L;

	/**
	 * This class contains data of a command.
	 * 
	 */
	private static class Command implements Comparable {
		private String name;
		private String helpPage;

		/**
		 * Holds the label shown in the tree and the resource name of its page; the two can differ,
		 * as with pause, whose page is suspend.html.
		 */
		Command(String name, String helpPage) {
			this.name = name;
			this.helpPage = helpPage;
		}

		/**
		 * DefaultMutableTreeNode renders its user object through toString, so this name is the
		 * text each tree row shows.
		 */
		public String toString() {
			return name;
		}

		/**
		 * Orders by name ignoring case, so "b0" sorts before "break" because '0' comes before 'r';
		 * any other type throws ClassCastException.
		 */
		public int compareTo(Object obj) {
			if (obj instanceof Command) {
				return name.compareToIgnoreCase(((Command) obj).name);
			} else {
				throw new ClassCastException();
			}
		}
	};

	/**
	 * All the commands.
	 */
	private static Command commands[] = { new Command("b0", "b0.html"),
			new Command("break", "break.html"), new Command("clear", "clear.html"),
			new Command("continue", "continue.html"), new Command("directory", "directory.html"),
			new Command("display", "display.html"), new Command("down", "down.html"),
			new Command("env", "env.html"), new Command("exit", "exit.html"),
			new Command("f", "f.html"), new Command("fb", "fb.html"), new Command("ff", "ff.html"),
			new Command("ft", "ft.html"), new Command("gc", "gc.html"),
			new Command("help", "help.html"), new Command("infostack", "infostack.html"),
			new Command("jump", "jump.html"), new Command("length", "length.html"),
			new Command("let", "let.html"), new Command("line", "line.html"),
			new Command("list", "list.html"), new Command("m0", "m0.html"),
			new Command("memory", "memory.html"), new Command("monitor", "monitor.html"),
			new Command("next", "next.html"), new Command("offset", "offset.html"),
			new Command("outpar", "outpar.html"), new Command("outprog", "outprog.html"),
			new Command("pause", "suspend.html"), new Command("prog", "prog.html"),
			new Command("quit", "quit.html"), new Command("readsession", "readsession.html"),
			new Command("run", "run.html"), new Command("step", "step.html"),
			new Command("stoff", "stoff.html"), new Command("ston", "ston.html"),
			new Command("thread", "thread.html"), new Command("to", "to.html"),
			new Command("troff", "troff.html"), new Command("tron", "tron.html"),
			new Command("unmonitor", "unmonitor.html"), new Command("up", "up.html"),
			new Command("w0", "w0.html"), new Command("w@", "w@.html"), new Command("wb", "wb.html"),
			new Command("writesession", "writesession.html"), new Command("wt", "wt.html") };

	/**
	 * Read-only HTML view whose content is replaced on every tree selection.
	 */
	private JEditorPane textArea;

	private JTree helpTree;

	private JButton close;

	/**
	 * Remembered so the hyperlink listener can select these two entries without searching the
	 * tree; they stay null if the array has no such names.
	 */
	private DefaultMutableTreeNode b0;
	private DefaultMutableTreeNode m0;

	public HelpDialog(JFrame parent, String title) {
		super(parent, title);

		setSize(800, 700);
		getContentPane().setLayout(new BorderLayout());

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);

		// Create the tree that allows the user to select a command:

		DefaultMutableTreeNode top = new DefaultMutableTreeNode("");
		// Nodes are added to top after the model exists without firing events, which is why the
		// model is reloaded at the end of the constructor.
		DefaultTreeModel model = new DefaultTreeModel(top);
		helpTree = new JTree(model);
		DefaultTreeCellRenderer rend = new DefaultTreeCellRenderer();
		rend.setFont(new Font("sansserif", Font.BOLD, 12));
		helpTree.setCellRenderer(rend);
		// The blank root is hidden and root handles are shown, so the commands appear as a flat
		// list of top-level rows.
		helpTree.setRootVisible(false);
		helpTree.setShowsRootHandles(true);
		helpTree.setScrollsOnExpand(true);
		helpTree.setExpandsSelectedPaths(true);

		// Children are added in array order, so child index i always holds commands[i];
		// selectCommand depends on this.
		for (int i = 0; i < commands.length; i++) {
			DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(commands[i]);
			top.add(treeNode);
			if (commands[i].name.equals("b0")) {
				b0 = treeNode;
			} else if (commands[i].name.equals("m0")) {
				m0 = treeNode;
			}
		}

		JPanel pn = new JPanel(new BorderLayout());
		JLabel lbl = new JLabel("Debug commands");
		lbl.setOpaque(true);
		lbl.setBackground(Color.white);
		// A width of 0 is harmless here because BorderLayout stretches NORTH components across the
		// panel; only the 30-pixel height matters.
		lbl.setPreferredSize(new Dimension(0, 30));
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		pn.add(lbl, BorderLayout.NORTH);
		pn.add(new JScrollPane(helpTree), BorderLayout.CENTER);
		splitPane.setLeftComponent(pn);

		// Create the area where the help page is displayed:

		textArea = new JEditorPane();
		textArea.setEditable(false);
		textArea.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(textArea));
		// Only ACTIVATED (clicked) links are handled. The check is on the URL's ending, so a link
		// to m0.html ends in ".html" and does nothing. Setting the selection fires the tree
		// listener, which loads the page.
		textArea.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
				String surl = e.getURL().toString();
				if (surl.endsWith("m0")) {
					helpTree.setSelectionPath(new TreePath(m0.getPath()));
				} else if (surl.endsWith("b0")) {
					helpTree.setSelectionPath(new TreePath(b0.getPath()));
				}
			}
		});
		textArea.setContentType("text/html");

		// Every selection change, however it is made, ends up here. Pages are resolved with
		// getResource relative to this class's package. Any exception from loading is swallowed,
		// so the pane keeps its previous content.
		helpTree.addTreeSelectionListener(event -> {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getPath()
					.getLastPathComponent();
			helpTree.scrollPathToVisible(event.getPath());
			Object command = node.getUserObject();
			try {
				if (command instanceof Command) {
					String page = ((Command) command).helpPage;
					textArea.setPage(HelpDialog.class.getResource(page));
				}
			} catch (Exception ex) {
			}
		});

		splitPane.setRightComponent(new JScrollPane(textArea));
		// The divider starts 200 pixels from the left, leaving the rest of the 800-pixel width for
		// the page.
		splitPane.setDividerLocation(200);
		splitPane.setDividerSize(5);
		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(event -> {
			closeFrame();
		});

		// A one-row GridLayout makes the split pane fill the whole centre area.
		JPanel textAreaPanel = new JPanel(new GridLayout(1, 0));
		textAreaPanel.add(splitPane);

		SpringLayout closeLayout = new SpringLayout();
		JPanel closePanel = new JPanel(closeLayout);
		closePanel.add(close);

		// The button is pinned 10 pixels from the panel's right edge and 10 from its top.
		closeLayout.putConstraint(SpringLayout.EAST, close, -10, SpringLayout.EAST, closePanel);
		closeLayout.putConstraint(SpringLayout.NORTH, close, 10, SpringLayout.NORTH, closePanel);
		// Tying the panel's bottom to 10 pixels below the button is what gives the panel a height;
		// without it the SOUTH area could collapse.
		closeLayout.putConstraint(SpringLayout.SOUTH, closePanel, 10, SpringLayout.SOUTH, close);

		getContentPane().add(textAreaPanel, BorderLayout.CENTER);
		getContentPane().add(closePanel, BorderLayout.SOUTH);

		// Notifies the tree of the children added directly to top, so they become visible.
		model.reload();
		setDefaultButton(close);

	}

	/**
	 * Display the help about a command.
	 */
	public void selectCommand(String name) {
		// Matches ignoring case and stops at the first hit. For example, "BREAK" matches i = 1 and
		// selects the second child. An unknown name changes nothing.
		for (int i = 0; i < commands.length; i++) {
			if (commands[i].name.equalsIgnoreCase(name)) {
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) helpTree.getModel()
						.getRoot();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) root.getChildAt(i);
				// Changing the selection triggers the tree listener, which displays the page.
				helpTree.setSelectionPath(new TreePath(node.getPath()));
				break;
			}
		}
	}
}
