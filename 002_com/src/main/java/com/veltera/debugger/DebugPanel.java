package com.veltera.debugger;
import com.veltera.debugger.dialogs.treetable.model.VariableModel;
import com.veltera.debugger.dialogs.treetable.model.VariableNode;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class DebugPanel 
				 extends JPanel {
	private DebugListModel previewModel;
	private static final long serialVersionUID = 123L;
	/**
	 * -1 on either end means no drag range, and no lines count as selected.
	 */
	private int startDragLine = -1;
	private int endDragLine   = -1;

	private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
	private static final Cursor HAND_CURSOR = new Cursor(Cursor.HAND_CURSOR);
	private static final Cursor DEF_CURSOR  = new Cursor(Cursor.DEFAULT_CURSOR);
	private static final Dimension BTN_SIZE = new Dimension(25, 25);

	private static final int NUMBER_COLUMN_PAD = 2;
	private static final int IMG_WIDTH = 20;
	private static final int BREAKPOINT_IMG_HEIGHT = 9;
	private static final int CURR_LINE_IMG_HEIGHT = 12;
	private static final int EXP_COLL_IMG_HEIGHT = 16;
	
	static final int      CURRENT = 0;
	static final int      WATCHED = 1;

	private static final Set statements = new HashSet();
	private static final Set keywords = new HashSet();
	private static final Set guiwords = new HashSet();
	private static Font previewFont;
	private static Font previewLinkFont;
	private static int currentFontSize;
	private static FontMetrics previewMetrics;
	private static int numberColumnLen;
	private static int preferredPreviewWidth;
	
	/* source pane colors */
	private static Color sourceBackground, sourceForeground;
	private static Color highBackground, highForeground;
	private static Color selBackground;
	private static Color commentForeground, keywordForeground, stringForeground,
						 numberForeground, stmtForeground, levnumForeground,
						 figconsForeground;
	private static Color bpLineBackground;
	private static Color[] copySourcePatternColors;
	private static Color lineNumberBackground, lineNumberForeground,
			             currLineBackground, bpColBackground;
	
	// Tooltips
	private static java.awt.Font tipFont; 
	private static Color tipBackground;
	private static Color tipForeground;

	// Perform stack
	private static Font perfStackFont;
	private static Color perfStackBackground, perfStackForeground,
						 perfStackSelBackground, perfStackSelForeground;

	// Breakpoint list
	private static Font bpListFont;
	private static Color bpListBackground, bpListForeground,
						 bpListSelBackground, bpListSelForeground;

	// Monitor list
	private static Font monListFont;
	private static Color monListBackground, monListForeground,
						 monListSelBackground, monListSelForeground;

	// Command history
	private static Font cmdHistoryFont;
	private static Color cmdHistoryBackground, cmdHistoryForeground,
						 cmdHistorySelBackground, cmdHistorySelForeground;

	// Console
	private static Font consoleFont;
	private static Color consoleBackground, consoleForeground,
						 consoleStdErrForeground,
						 consoleSelBackground, consoleSelForeground;

	// Thread list
	private static Font threadListFont;
	private static Color threadListBackground, threadListForeground;

	// Tree
	private static Font disTreeFont;
	private static Color disTreeBackground, disTreeForeground,
						 disTreeSelBackground, disTreeSelForeground;

	// Output
	private static Font outputFont;
	private static Color outputBackground, outputForeground,
						 outputSelBackground, outputSelForeground;

	// Input
	private static Font inputFont;
	private static Color inputBackground, inputForeground,
						 inputSelBackground, inputSelForeground;
	
	// image
	static private Image breakpointImage;
	static private Image currlineImage;
	static private Image disbreakpointImage;
	static private Image expandCopyImage;
	static private Image collapseCopyImage;
	
	private static final String PERF_STACK_TITLE     = "Perform stack";
	private static final String BREAKPOINTS_TITLE    = "Breakpoints";
	private static final String THREADS_TITLE        = "Threads";
	private static final String MONITORS_TITLE       = "Monitors";
	private static final String COMMAND_HISTORY_TITLE = "Command history";
	private static final String CONSOLE_TITLE        = "Console";
		
	static class MyVariableModel extends VariableModel {
		public MyVariableModel(VariableNode root,
				boolean seeInvisible)
		{
			super(root, seeInvisible);
		}
		public Object[] getChildren(Object node) {
			// The root's children come straight from its node list. Every other node uses the
			// inherited lookup.
			if (node == rootNode) {
				return (((VariableNode) node).getChildren().toArray()) ;
			} else {
				return super.getChildren(node);
			}
		}
		
	}

	static class MyVarName {
		String varName;
		String origText;
		/**
		 * -1 until a listing line is assigned.
		 */
		int lstLine = -1;
		int offs;
		MyVarName(String varName, String origText) {
			this.varName = varName;
			// Only one trailing period is removed, so "A-VAR." becomes "A-VAR". origText must not
			// be null.
			if (origText.endsWith(".")) {
				origText = origText.substring(0, origText.length() - 1);
			}
			this.origText = origText;
		}
	}
	
	
	
	private class DebugList extends JList {
		private static final long serialVersionUID = 123L;

		/**
		 * A positive preferredPreviewWidth fixes the width. The height still follows the list
		 * contents.
		 */
		public Dimension getPreferredSize() {
		    if (preferredPreviewWidth > 0) {
		    	return new Dimension(preferredPreviewWidth, super.getPreferredSize().height); 
		    } else {
		    	return super.getPreferredSize();
		    }
		}
		/**
		 * Selection comes from the drag range, not from the list's own selection model. Lines are
		 * returned in ascending order even when dragged upward: a drag from 12 to 8 yields lines 8
		 * through 12, five strings. An empty list is returned when there is no model or either end
		 * is still -1.
		 */
		public List getSelectedValuesList() {
			List list = new ArrayList();
			if (previewModel == null) {
				return list;
			}
			int start = startDragLine;
			int end = endDragLine;
			if (start < 0 || end < 0) {
				return list;
			}
			if (start > end) {
				start = endDragLine;
				end = startDragLine;
			}
			for (int i = start ; i <= end; i++) {
				Line l = previewModel.getLineAt(i);
				list.add(l.lineStr);
			}
			return list;
		}
	}
	static class Line {
		final int cobolLine;
		final int listingLine;
		final String lineStr;
		final byte copyDeep;
		final short copyFileIndex;
		boolean copyExpanded = true;
		Line(int cobolLine, int listingLine, String lineStr,
				byte copyDeep, short copyFileIndex) {
			this.cobolLine = cobolLine;
			this.listingLine = listingLine;
			this.lineStr = lineStr;
			this.copyDeep = copyDeep;
			this.copyFileIndex = copyFileIndex;
		}

		/**
		 * Only a positive index marks a line as coming from a copy file. Zero or less means main
		 * source.
		 */
		boolean copyStmt() {
			return copyFileIndex > 0;
		}
		
		public String toString() {
			return lineStr;
		}	
	}
	private static class TextFileObj {
		TextFile tf;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}
	
	private static class NoInfoPanel extends JPanel {
		JLabel lbl;
		private static final long serialVersionUID = 123L;
		NoInfoPanel(Color bk,Color fg,
				Font noinfo_font) 
		{
			super(new FlowLayout());
			setBackground(bk);
			lbl = new JLabel("<no information>");
			lbl.setForeground(fg);
			add(lbl);
			lbl.setFont(noinfo_font);		
		}
		/**
		 * This is reached with lbl still null while the superclass constructor runs, so it then
		 * falls back to the panel. After construction, foreground changes go to the label only.
		 */
		public void setForeground(Color fg) {
			if (lbl == null) {
				super.setForeground(fg);
			} else {
				lbl.setForeground(fg);
			}
		}
		/**
		 * Same rule as setForeground: fonts go to the label once it exists.
		 */
		public void setFont(Font f) {
			if (lbl == null) {
				super.setFont(f);
			} else {
				lbl.setFont(f);
			}
		}
	}
	private static class ToggleImageButton extends JCheckBox
	        				   implements ActionListener {
		private static final long serialVersionUID = 1L;
		ActionListener listener;
		ToggleImageButton(String tip, Image image, 
				ActionListener listener,
				boolean seldef) {
			super(new ImageIcon(image));
			setToolTipText(tip);
			setSelected(seldef);
			addActionListener(this);
			setFocusable(false);
			this.listener = listener;
		}
		/**
		 * Overridden so that programmatic selection, including the initial one in the constructor,
		 * also refreshes the border.
		 */
		public void setSelected(boolean sel) {
			super.setSelected(sel);
			updateBorder();
		}
		/**
		 * Selected shows a painted lowered bevel. Unselected keeps a raised bevel but hides it, so
		 * the button looks flat.
		 */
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
		 * The border is updated before forwarding, so the listener sees the new look. The listener
		 * must be non-null, or a click throws.
		 */
		public void actionPerformed(ActionEvent evt) {
			updateBorder();
			listener.actionPerformed(evt);
		}
	}
	private enum HighlightVarType {
		NONE, HIGHLIGHT, LINK, HIGHLIGHT_LINK
	}
}
