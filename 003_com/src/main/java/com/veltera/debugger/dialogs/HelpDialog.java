/*
 * Browses per-command HTML help, with a tree of command names on the left of a split pane and a
 * read-only HTML pane on the right. Selecting a tree node loads that command's page from a
 * resource next to this class. Clicking a link whose URL ends in "m0" or "b0" selects that
 * command's node, which then loads its page through the same selection listener. selectCommand
 * lets callers jump to a command by name and relies on the tree's children being in the same order
 * as the commands array.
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

public class HelpDialog extends DebugFrame {
	
	private static final long serialVersionUID = 123L;

	/**
	 * Tree node payload that pairs a displayed command name with the resource name of its help
	 * page; toString supplies the label the tree renders.
	 */
	private static class Command implements Comparable<Object> {
		private String name;
		private String helpPage;

		Command(String name, String helpPage) {
			this.name = name;
			this.helpPage = helpPage;
		}
		
		@Override
		public String toString() {
			return name;
		}
		
		@Override
		public int compareTo(Object obj) {
			if (obj instanceof Command) {
				return name.compareToIgnoreCase(((Command) obj).name);
			} else {
				throw new ClassCastException();
			}
		}
	}
	
	/**
	 * Node order in the tree follows this array, and selectCommand depends on each entry's index
	 * matching its child index under the root. A command name and its page name need not match, as
	 * "pause" with "suspend.html" shows.
	 */
	private static Command[] commands = {
		new Command("b0", "b0.html"),
		new Command("break", "break.html"),
		new Command("clear", "clear.html"),
		new Command("continue", "continue.html"),
		new Command("directory", "directory.html"),
		new Command("display", "display.html"),
		new Command("down", "down.html"),
		new Command("env", "env.html"),
		new Command("exit", "exit.html"),
		new Command("f", "f.html"),
		new Command("fb", "fb.html"),
		new Command("ff", "ff.html"),
		new Command("ft", "ft.html"),
		new Command("gc", "gc.html"),
		new Command("help", "help.html"),
		new Command("infostack", "infostack.html"),
		new Command("jump", "jump.html"),
		new Command("length", "length.html"),
		new Command("let", "let.html"),
		new Command("line", "line.html"),
		new Command("list", "list.html"),
		new Command("m0", "m0.html"),
		new Command("memory", "memory.html"),
		new Command("monitor", "monitor.html"),
		new Command("next", "next.html"),
		new Command("offset", "offset.html"),
		new Command("outpar", "outpar.html"),
		new Command("outprog", "outprog.html"),
		new Command("pause", "suspend.html"),
		new Command("prog", "prog.html"),
		new Command("quit", "quit.html"),
		new Command("readsession", "readsession.html"),
		new Command("restart", "restart.html"),
		new Command("run", "run.html"),
		new Command("step", "step.html"),
		new Command("stoff", "stoff.html"),
		new Command("ston", "ston.html"),
		new Command("thread", "thread.html"),
		new Command("to", "to.html"),
		new Command("troff", "troff.html"),
		new Command("tron", "tron.html"),
		new Command("unmonitor", "unmonitor.html"),
		new Command("up", "up.html"),
		new Command("w0", "w0.html"),
		new Command("w@", "w@.html"),
		new Command("wb", "wb.html"),
		new Command("writesession", "writesession.html"),
		new Command("wt", "wt.html")
	};

	private JEditorPane textArea;
	private JTree helpTree;
	private JButton close;
	private DefaultMutableTreeNode b0;
	private DefaultMutableTreeNode m0;
	
	public HelpDialog(JFrame parent, String title) {
		super(parent, title);
		setSize(800, 700);
		
		getContentPane().setLayout(new BorderLayout());

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
		// The empty-labelled root is hidden, so the commands appear as top-level entries.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("");
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		helpTree = new JTree(treeModel);
		DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
		renderer.setFont(new Font("sansserif", Font.BOLD, 12));
		helpTree.setCellRenderer(renderer);
		helpTree.setRootVisible(false);
		helpTree.setShowsRootHandles(true);
		helpTree.setScrollsOnExpand(true);
		helpTree.setExpandsSelectedPaths(true);

		for (int i = 0; i < commands.length; ++i) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(commands[i]);
			root.add(node);
			// Keeps the b0 and m0 nodes so the hyperlink listener can select them without
			// searching.
			if(commands[i].name.equals("b0")) b0 = node;
			else if (commands[i].name.equals("m0")) m0 = node;
		}

		JPanel panel = new JPanel(new BorderLayout());
		JLabel label = new JLabel("Debug commands");
		label.setOpaque(true);
		label.setBackground(Color.white);
		label.setPreferredSize(new Dimension(0, 30));
		label.setHorizontalAlignment(SwingConstants.CENTER);
		panel.add(label, BorderLayout.NORTH);

		panel.add(new JScrollPane(helpTree), BorderLayout.CENTER);
		splitPane.setLeftComponent(panel);

		textArea = new JEditorPane() ;
		textArea.setEditable(false);
		textArea.addMouseListener(new GraphUtilities.TextFieldDefaultPopup(textArea));
		textArea.addHyperlinkListener(l -> {
            if (l.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            	// Only the end of the URL is checked, so any activated link ending in "m0" or "b0"
            	// jumps to that command. Other links are ignored, and the pane does not follow
            	// them.
            	String url = l.getURL().toString();
            	if(url.endsWith("m0")){
            		helpTree.setSelectionPath(new TreePath(m0.getPath()));
            	} else if(url.endsWith("b0")){
            		helpTree.setSelectionPath(new TreePath(b0.getPath()));
            	}
            }
        });
		textArea.setContentType("text/html");
		// Every selection path that is set, whether from a click, a link or selectCommand, ends up
		// here, which scrolls to the node and loads its page.
		helpTree.addTreeSelectionListener(e -> {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
			helpTree.scrollPathToVisible(e.getPath());
			Object nodeInfo = node.getUserObject();
			try {
				if (nodeInfo instanceof Command) {
					String page = ((Command)nodeInfo).helpPage;
					// getResource resolves the page name against this class's package, so the help
					// HTML files must be packaged alongside HelpDialog.
					textArea.setPage(HelpDialog.class.getResource(page));
				}
			} catch (Exception e2) {
			}
		});

		splitPane.setRightComponent(new JScrollPane(textArea));

		splitPane.setDividerLocation(200);
		splitPane.setDividerSize(5);

		close = new JButton("Close");
		close.setMnemonic('c');
		close.addActionListener(e -> closeFrame());

		JPanel mainPanel = new JPanel(new GridLayout(1, 0));
		mainPanel.add(splitPane);

		SpringLayout layout = new SpringLayout();
		JPanel buttonPanel = new JPanel(layout);
		buttonPanel.add(close);
		// These three constraints pin Close 10 pixels in from the right and top of the button
		// panel and make the panel end 10 pixels below the button, which gives the panel its
		// height.
		layout.putConstraint(SpringLayout.EAST, close, -10, SpringLayout.EAST, buttonPanel);
		layout.putConstraint(SpringLayout.NORTH, close, 10, SpringLayout.NORTH, buttonPanel);
		layout.putConstraint(SpringLayout.SOUTH, buttonPanel, 10, SpringLayout.SOUTH, close);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// The nodes were added directly to the root after the tree was built, which fires no model
		// events, so the model is reloaded to make the tree show them.
		treeModel.reload();
		setDefaultButton(close);
	}

	public void selectCommand(String command) {
		for (int i = 0; i < commands.length; ++i) {
			// Matching ignores case, and an unknown name leaves the selection unchanged. Example:
			// "LET" matches index 18 and selects the 19th child, "let".
			if (commands[i].name.equalsIgnoreCase(command)) {
				DefaultMutableTreeNode root = (DefaultMutableTreeNode)helpTree.getModel().getRoot();
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)root.getChildAt(i);
				helpTree.setSelectionPath(new TreePath(node.getPath()));
				return;
			}
		}
	}

}
