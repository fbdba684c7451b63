package com.veltera.debugger;
import com.veltera.compiler.OptionList;
import com.veltera.debugger.dialogs.treetable.model.BreakpointModel;
import com.veltera.rts.Config;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.Popup;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

public class DebugPanel extends JPanel {
	private static Font previewFont;
	private static FontMetrics previewMetrics;
	private static int numberColumnLen;
	private static Color sourceBackground;
	private static Color sourceForeground;

	static class MyVarName {
		String varName;
		int lstLine;
		int offs;
		String origText;

		MyVarName(String v, String o) {
			this.lstLine = -1;
			this.varName = v;
			// One trailing period is dropped, so a name ending a sentence matches the bare name.
			if (o.endsWith(".")) {
				o = o.substring(0, o.length() - 1);
			}
			this.origText = o;
		}
	}

	private static class TextFileObj {
		TextFile tf;
		JScrollPane sp;
		boolean listing;
		LocalDebugInfo ldInfo;
	}

	static class Line {

		final int cobolLine, listingLine;
		final byte copyDeep;
		final short copyFileIndex;
		boolean copyExpanded = true;
		final String lineStr;

		Line(int cobolLine, int listingLine, String lineStr, byte copyDeep,
				short copyFileIndex) {
			this.cobolLine = cobolLine;
			this.listingLine = listingLine;
			this.lineStr = lineStr;
			this.copyDeep = copyDeep;
			this.copyFileIndex = copyFileIndex;
		}

		boolean copyStmt() {
			// Index 0 or less means the line is not a COPY statement.
			return this.copyFileIndex > 0;
		}

		public String toString() {
			return this.lineStr;
		}
	}

	private class DebugList extends JList {
		private static final long serialVersionUID = 123L;

		@Override
		public Dimension getPreferredSize() {
			// A positive shared preferred width replaces the list's own width but keeps its
			// height.
			if (DebugPanel.preferredPreviewWidth > 0) {
				return new Dimension(DebugPanel.preferredPreviewWidth,
						super.getPreferredSize().height);
			}
			return super.getPreferredSize();
		}

		@Override
		public List getSelectedValuesList() {
			final List selected = new ArrayList<>();
			if (DebugPanel.this.previewModel == null) {
				return selected;
			}
			// The drag range is inclusive and its ends may come in either order, e.g. start 7 and
			// end 3 give lines 3 to 7 (five lines). It is empty while either end is -1 or no model
			// exists.
			int from = DebugPanel.this.startDragLine;
			int to = DebugPanel.this.endDragLine;
			if (from >= 0 && to >= 0) {
				if (from > to) {
					from = DebugPanel.this.endDragLine;
					to = DebugPanel.this.startDragLine;
				}
				for (int i = from; i <= to; i++) {
					selected.add(DebugPanel.this.previewModel.getLineAt(i).lineStr);
				}
				return selected;
			}
			return selected;
		}
	}

	private GraphDebugger graphDebug;
	private Hashtable textFiles = new Hashtable<>();
	private String highlightedVar;
	private HighlightVarType highlightVarType = HighlightVarType.NONE;
	private int highlightedVarLine;
	private int highlightedVarCol;
	private TextFileObj tFileObj;
	private int sourceFormat = -1;

	private Popup tipPopup;
	private Timer tipTimer;
	private Timer handMouseTimer;
	private Timer linkTimer;

	private JLabel warnLbl = new JLabel();

	private final Hashtable nrw = new Hashtable<>();
	private boolean ccbas;

	private JComboBox fileChooser = new JComboBox() {
		private static final long serialVersionUID = 123L;

		{
			setToolTipText("");
		}

		@Override
		public String getToolTipText(MouseEvent event) {
			Object selectedItem;
			if ((selectedItem = getSelectedItem()) != null) {
				return selectedItem.toString();
			}
			return null;
		}
	};
	private JTextField lineCommand;

	private JPanel previewPanel;
	private CardLayout previewLayout = new CardLayout();
	JList previewArea;
	private JScrollPane scrollPreviewArea;
	private DebugListModel previewModel;
	private DebugListCellRenderer previewRenderer;
	private int endDragLine = -1;
	private BreakpointModel breakpointModel;
	private TipAction tipAction = new TipAction();
	private HandMouseAction handMouseAction = new HandMouseAction();
	private JPopupMenu listPopup;
	Point quickWatchPoint;
	private Rectangle lastMouseEventArea;
	private Rectangle lastLinkArea;

	private TextFileObj getNewFile(LocalDebugInfo lDI, Filename fn, long etag, boolean list,
			boolean showErrorMsg) {
		final TextFileObj tFileObj = new TextFileObj();
		boolean replSrc = true;
		if (lDI != null) {
			// Info formats up to 3 carry no compiler properties and are treated as not replaced. A
			// null lDI leaves replSrc true, but the warning below also needs a non-null lDI.
			if (lDI.getInfoFormat() > 3) {
				final String[] compilerProps = lDI.getCompilerProps();
				if (compilerProps != null) {
					for (final String v : compilerProps) {
						if (v.startsWith("veltera.compiler.debug." + "replaced_source" + "=")) {
							// The prefix "veltera.compiler.debug.replaced_source=" is 39
							// characters long (23 + 15 + 1), so substring(39) is the value after
							// the equals sign.
							replSrc = Config.isTruthy(v.substring(39));
							break;
						}
					}
				}
			} else {
				replSrc = false;
			}
		}

		if (fn.getBaseName().length() > 0) {
			tFileObj.tf = (new TextFile(this.graphDebug.getInvoker().getFileLoader(), lDI, fn,
					etag, list));
		} else {
			tFileObj.tf = (new TextFile((lDI != null) ? lDI.getErrorString() : null));
		}
		tFileObj.ldInfo = lDI;
		tFileObj.listing = list;
		final String[] filesNotFound = tFileObj.tf.getFilesNotFound();
		// The entry is cached even when nothing was read; getFile rebuilds any cached entry whose
		// line count is 0.
		this.textFiles.put(fn.getOrigName(), tFileObj);
		if (tFileObj.tf.getNumLines() > 0) {
			if (filesNotFound.length > 0 && showErrorMsg) {
				this.showFileNotFoundErrorMessage(filesNotFound);
			}
			this.buildList(tFileObj);
			this.fileChooser.addItem(fn.getOrigName());
			this.setSourceBackground(DebugPanel.sourceBackground);
			this.setSourceForeground(DebugPanel.sourceForeground);
			if (this.previewPanel.getComponentCount() > 1) {
				this.previewLayout.show(this.previewPanel, fn.getOrigName());
			}
			// Warn only when the source was replaced at compile time and no listing is embedded in
			// the class, so the text read from disk may differ from what ran.
			if (showErrorMsg && lDI != null && lDI.getErrorString() == null && replSrc
					&& lDI.getListingInfos() == null) {
				JOptionPane.showMessageDialog(this.previewArea, "The source code could be wrong"
						.toString(), "WARNING", JOptionPane.ERROR_MESSAGE);
			}
		} else {
			if (showErrorMsg) {
				this.showFileNotFoundErrorMessage(filesNotFound);
			}
			// When the only loaded file is empty, previewArea still gets an empty list, so later
			// code has a non-null component.
			if (this.textFiles.size() == 1) {
				this.previewArea = new DebugList();
			}
		}
		return tFileObj;
	}

	private String[] getUnsynchFiles(final TextFile tFile, final DebugResponse.DebugInfo dbgInfo) {
		final Vector ret = new Vector<>();
		// A timestamp of 0 disables the check. Files with no resolved path, or missing on disk,
		// are skipped instead of being reported.
		if (dbgInfo != null && dbgInfo.getTimestamp() > 0L) {
			final Filename[] allFilenames = tFile.getFilenames();
			for (int i = 0; i < allFilenames.length; i++) {
				final String fn = allFilenames[i].getOrigName();
				final String absPath = this.graphDebug.getInvoker().getFileLoader().getAbsolutePath(
						fn);
				if (absPath != null) {
					final File f = new File(absPath);
					if (f.exists()) {
						final long tStamp = f.lastModified();
						// Only files changed after the compile timestamp count as out of sync.
						if (tStamp > dbgInfo.getTimestamp()) {
							ret.addElement(fn);
						}
					}
				}
			}
		}
		final String[] ret2 = new String[ret.size()];
		ret.toArray(ret2);
		return ret2;
	}

	private void getFile(LocalDebugInfo lDI, Filename fn, long etag, boolean list,
			boolean showErrorMsg) {
		TextFileObj tFileObj = null;
		final TextFileObj tFileObj2 = (TextFileObj) this.textFiles.get(fn.getOrigName());
		boolean newLoad = false;
		if (tFileObj2 != null && tFileObj2.tf.getNumLines() != 0) {
			// Reload when a different debug info object is passed (reference comparison) or a
			// source file's timestamp no longer matches the one recorded at load.
			if (tFileObj2.ldInfo != lDI || (tFileObj2.tf.getTimestamp() > 0L && !this.graphDebug
					.getInvoker().getFileLoader().checkTimestamp(
							tFileObj2.tf.getFilenames(), tFileObj2.tf.getTimestamp()))) {
				this.unload(tFileObj2.tf);
				// A listing reloaded without debug info asks the invoker for the class's info
				// again, so the embedded listing can still be used.
				if (lDI == null && tFileObj2.listing) {
					final LocalDebugInfo ldiNew = this.graphDebug.getInvoker().getInfo(
							tFileObj2.tf.getClassName(), this.graphDebug.isProcessing(), true);
					if (ldiNew != null) {
						lDI = ldiNew;
					}
				}
				tFileObj = this.getNewFile(lDI, fn, etag, tFileObj2.listing, showErrorMsg);
				newLoad = true;
			} else {
				tFileObj = tFileObj2;
				final String[] filesNotFound = tFileObj.tf.getFilesNotFound();
				if (tFileObj.tf.getNumLines() > 0) {
					if (filesNotFound.length > 0 && showErrorMsg) {
						this.showFileNotFoundErrorMessage(filesNotFound);
					}
					this.scrollPreviewArea = tFileObj.sp;
					this.previewArea = (JList) this.scrollPreviewArea.getViewport().getView();
					this.previewModel = (DebugListModel) this.previewArea.getModel();
					this.previewRenderer = (DebugListCellRenderer) this.previewArea
							.getCellRenderer();
					this.setSourceBackground(DebugPanel.sourceBackground);
					this.setSourceForeground(DebugPanel.sourceForeground);
					// The shared font may have changed while another file was shown, so the cached
					// list is brought up to date.
					if (!this.previewArea.getFont().equals(DebugPanel.previewFont)) {
						this.setSourceFont(DebugPanel.previewFont);
					}
					this.previewLayout.show(this.previewPanel, fn.getOrigName());
				} else if (showErrorMsg) {
					this.showFileNotFoundErrorMessage(filesNotFound);
				}
			}
		} else {
			tFileObj = this.getNewFile(lDI, fn, etag, list, showErrorMsg);
			newLoad = true;
		}
		String[] modifiedFiles = null;
		boolean listingSpurce = false;
		if (lDI != null) {
			listingSpurce = (lDI.getListingInfos() != null);
			if (!listingSpurce) {
				modifiedFiles = this.getUnsynchFiles(tFileObj.tf, lDI);
			}
		}
		// Label colour tells the source origin: green is a listing taken from the class, red is
		// files newer than the compilation, blue is plain files from disk.
		if (listingSpurce) {
			this.warnLbl.setForeground(Color.green.darker());
			this.warnLbl.setToolTipText("source extracted from class");
		} else if (modifiedFiles != null && modifiedFiles.length > 0) {
			final StringBuffer warnText = new StringBuffer("<html>");
			if (modifiedFiles.length == 1) {
				warnText.append("File");
			} else {
				warnText.append("Files");
			}
			if (modifiedFiles.length == 1) {
				warnText.append(" '" + modifiedFiles[0] + "'");
			} else {
				for (int k = 0; k < modifiedFiles.length; ++k) {
					warnText.append(", ");
					warnText.append("   '" + modifiedFiles[k] + "'");
				}
			}
			warnText.append("<br>");
			if (modifiedFiles.length == 1) {
				warnText.append(" has");
			} else {
				warnText.append(" have");
			}
			warnText.append(" been modified since last compilation!");
			this.warnLbl.setForeground(Color.red);
			this.warnLbl.setToolTipText(warnText.toString());
		} else {
			this.warnLbl.setForeground(Color.blue);
			this.warnLbl.setToolTipText("source loaded from disk");
		}
		this.tFileObj = tFileObj;
		// Source format, non-reserved words and the -ccbas flag belong to the shown file, so they
		// are reset before being read from its compiler options.
		this.sourceFormat = -1;
		this.nrw.clear();
		this.ccbas = false;
		if (this.tFileObj != null && this.tFileObj.ldInfo != null) {
			final String[] compOpt = this.tFileObj.ldInfo.getCompilerOptions();
			if (compOpt != null) {
				final OptionList optlst = new OptionList(new String[0]);
				optlst.addOptions(compOpt);
				// Words from -rw= are upper-cased and stored as both key and value, so lookups
				// ignore case.
				final String nonReservedWordsStr = optlst.getOption("-rw=");
				if (nonReservedWordsStr != null) {
					final StringTokenizer st = new StringTokenizer(nonReservedWordsStr, ",");
					while (st.hasMoreTokens()) {
						final String w = st.nextToken().toUpperCase();
						this.nrw.put(w, w);
					}
				}
				this.ccbas = (optlst.getOption("-ccbas") != null);
			}
			// Copies are collapsed only on a fresh load. Reusing a cached file keeps the user's
			// expand or collapse state.
			if (newLoad && !Settings.isExpandCopiesOnLoad()) {
				this.collapseAllCopies();
			}
		}
	}

	private void showFileNotFoundErrorMessage(final String[] filesNotFound) {
		final StringBuffer err = new StringBuffer();
		if (filesNotFound.length == 1) {
			err.append("File");
		} else {
			err.append("Files");
		}
		err.append(" not found:");
		if (filesNotFound.length == 1) {
			err.append(" '" + filesNotFound[0] + "'");
		} else {
			for (int i = 0; i < filesNotFound.length; ++i) {
				err.append(GraphDebugger.eol);
				err.append("   '" + filesNotFound[i] + "'");
			}
		}
		err.append(GraphDebugger.eol);
		err.append("Make sure the directory containing ");
		if (filesNotFound.length == 1) {
			err.append("this file");
		} else {
			err.append("these files");
		}
		err.append(" is listed");
		err.append(GraphDebugger.eol);
		err.append("in CLASSPATH or veltera.debug.code_prefix");
		JOptionPane.showMessageDialog(this.previewArea, err.toString(), "ERROR",
				JOptionPane.ERROR_MESSAGE);
	}

	private Breakpoint getBreakpoint(final int line) {
		// The list index is mapped to a listing line before asking for the CobolRef. The
		// breakpoint is found through indexOf on the new Breakpoint, so matching depends on
		// Breakpoint equality.
		final int l = this.getListingline(line);
		final CobolRef cl = this.tFileObj.tf.getBPArgs(l);
		if (cl == null || this.breakpointModel == null || this.breakpointModel.size() == 0) {
			return null;
		}
		final Breakpoint newBp = new Breakpoint(cl);
		int idx;
		if ((idx = this.breakpointModel.indexOf(newBp)) >= 0) {
			return (Breakpoint) this.breakpointModel.elementAt(idx);
		}
		return null;
	}

	boolean isBreakpoint(final int line) {
		return this.getBreakpoint(line) != null;
	}

	private void buildList(final TextFileObj txtFile) {
		this.previewModel = new DebugListModel();
		this.loadList(txtFile.tf, this.previewModel);
		this.previewArea = new DebugList();
		final MouseInputAdapter ma = new MouseInputAdapter() {
			public void mouseDragged(MouseEvent e) {
				endDragLine = previewArea.locationToIndex(e.getPoint());
				repaint();
			}

			public void mouseMoved(MouseEvent e) {
				if (DebugPanel.this.graphDebug.getFrame().isActive()) {
					final Point pos = e.getPoint();
					if (tipPopup != null) {
						// An open tip stays while the mouse stays in the area it was shown for.
						// Leaving it hides the tip and restarts the tip delay.
						if (!lastMouseEventArea.contains(pos)) {
							hideTipPopup();
							lastMouseEventArea = null;
							tipAction.setMousePos(pos);
							tipTimer.restart();
						}
					} else {
						tipAction.setMousePos(pos);
						tipTimer.restart();
					}
					if (DebugPanel.isLink(DebugPanel.this.highlightVarType)) {
						// On leaving the link area, a plain LINK clears the highlight.
						// HIGHLIGHT_LINK falls back to a plain highlight of the same word and
						// position.
						if (!DebugPanel.this.lastLinkArea.contains(pos)) {
							if (DebugPanel.this.highlightVarType == HighlightVarType.LINK) {
								DebugPanel.this.setHighlightedVar(null, HighlightVarType.NONE,
										-1, -1);
							} else {
								setHighlightedVar(DebugPanel.this.highlightedVar,
										HighlightVarType.HIGHLIGHT,
										DebugPanel.this.highlightedVarLine,
										DebugPanel.this.highlightedVarCol);
							}
							DebugPanel.this.lastLinkArea = null;
							DebugPanel.this.handMouseAction.setMousePos(pos);
							DebugPanel.this.handMouseTimer.restart();
						}
					} else {
						DebugPanel.this.handMouseAction.setMousePos(pos);
						DebugPanel.this.handMouseTimer.restart();
					}
				}
			}

			public void mouseReleased(MouseEvent me) {
				quickWatchPoint = me.getPoint();
				if (me.isPopupTrigger()) {
					listPopup.show(DebugPanel.this.previewArea, me.getX(), me.getY());
				}
			}

			public void mousePressed(MouseEvent me) {
				setHighlightedWord(null);
				if (previewModel == null) {
					return;
				}
				quickWatchPoint = me.getPoint();
				if (me.isPopupTrigger()) {
					listPopup.show(DebugPanel.this.previewArea, me.getX(), me.getY());
					return;
				}
				int index = previewArea.locationToIndex(me.getPoint());
				if (index < previewModel.getSize()) {
					// The first 20 pixels are the gutter: on a COPY statement a click toggles
					// expansion, elsewhere it sends a break or clear command, e.g. break 120
					// "x.cbl" -fi 1.
					if (me.getX() < 20) {
						final int l = getListingline(index);
						final CobolRef cl = tFileObj.tf.getBPArgs(l);
						if (cl.isCopyStatement()) {
							if (previewModel.getLineAt(index).copyExpanded) {
								collapseCopy(index);
							} else {
								expandCopy(index);
							}
						} else {
							final String cmd = isBreakpoint(index) ? "clear" : "break";
							String bpLine = cmd + " " + cl.lineNo() + " \"" + cl.filename()
									+ "\"";
							if (cl.getFileIndex() >= 0) {
								bpLine = bpLine + " -fi " + cl.getFileIndex();
							}
							final String pn = cl.progname();
							if (pn != null) {
								bpLine = bpLine + " " + pn;
							}
							graphDebug.setTextCommand(bpLine);
						}
					} else if (me.getX() > numberColumnLen + 20) {
						final String line = previewModel.getLineAt(index).lineStr;
						final int offs = GraphUtilities.pixelsToOffset(previewMetrics, line, me
								.getX()
								- 20 - numberColumnLen);
						setCursorColumn(offs, index);
					}
				}
				if (me.getButton() == MouseEvent.BUTTON1) {
					if (me.isShiftDown()) {
						endDragLine = previewArea.locationToIndex(me.getPoint());
						repaint();
					} else {
						setSelectedLine(previewArea.locationToIndex(me.getPoint()));
					}
				}
				repaint();
			}

			public void mouseClicked(MouseEvent me) {
				switch (me.getClickCount()) {
				case 1:
					linkTimer.restart();
					break;
				case 2:
					final int index = previewArea.locationToIndex(me.getPoint());
					final int l = getListingline(index);
					final CobolRef cl = getFile().toCobolLine(l);
					final MyVarName varName = getVarName(me.getPoint());
					if (varName != null && varName.varName.length() > 0) {
						final String var = varName.varName.trim();
						// A value is only queried while the program is running and not busy.
						// Otherwise a double click jumps to the name's definition.
						if (graphDebug.isRunning() && !graphDebug.isProcessing()) {
							restartTimers(me.getPoint());
							final DebugResponse resp = displayVar(var, l);
							if (resp == null) {
								goTo(cl.lineNo(), var, cl.getFileIndex());
							} else {
								// Codes 0 and 22 highlight the word, and only 0 prints the
								// message. Codes 25 and 6 do nothing. Any other code falls back to
								// the jump.
								switch (resp.getReturnCode()) {
								case 0:
								case 22:
									setHighlightedVar(varName.origText);
									if (resp.getReturnCode() == 0) {
										outputResult(resp.getMessage() + GraphDebugger.eol);
									}
									break;
								case 25:
								case 6:
									break;
								default:
									goTo(cl.lineNo(), var, cl.getFileIndex());
									break;
								}
							}
						} else {
							goTo(cl.lineNo(), var, cl.getFileIndex());
						}
					}
					break;
				default:
					break;
				}
				// Focus goes back to the command field after every click, so typing keeps going to
				// it.
				lineCommand.requestFocusInWindow();
			}
		};
		this.previewArea.addMouseMotionListener(ma);
		this.previewArea.addMouseListener(ma);
		this.previewArea.addKeyListener(this.globalKeyListener);
		// Empty backward (1) and forward (0) traversal sets leave Tab and Shift+Tab to the global
		// key listener.
		this.previewArea.setFocusTraversalKeys(1, Collections.EMPTY_SET);
		this.previewArea.setFocusTraversalKeys(0, Collections.EMPTY_SET);
		// Ctrl+C copies the selected source lines
		final KeyStroke copyKeystroke = KeyStroke.getKeyStroke(67, 2);
		final String copyActionKey = "previewArea.copy";
		InputMap inputMap = this.previewArea.getInputMap();
		if (inputMap != null) {
			// The keystroke is removed from the whole parent chain, then bound only in the list's
			// own map, so the list's default copy binding is not used.
			for (InputMap im = inputMap; im != null; im = im.getParent()) {
				im.remove(copyKeystroke);
			}
		} else {
			inputMap = new InputMap();
			this.previewArea.setInputMap(0, inputMap);
		}
		inputMap.put(copyKeystroke, copyActionKey);
		ActionMap actionMap = this.previewArea.getActionMap();
		if (actionMap == null) {
			actionMap = new ActionMap();
			this.previewArea.setActionMap(actionMap);
		}
		actionMap.put(copyActionKey, new AbstractAction() {
			public void actionPerformed(final ActionEvent e) {
				DebugPanel.this.copy();
			}
		});
		this.previewArea.setModel(this.previewModel);
		this.previewArea.setFont(DebugPanel.previewFont);
		// Metrics are computed once for the shared font and reused by every list and renderer.
		if (DebugPanel.previewMetrics == null) {
			DebugPanel.previewMetrics = this.previewArea.getFontMetrics(DebugPanel.previewFont);
		}
		this.previewRenderer = new DebugListCellRenderer(DebugPanel.previewMetrics);
		this.previewArea.setCellRenderer(this.previewRenderer);
		// Rows are the font height plus 2 pixels, e.g. a 15-pixel font gives 17-pixel rows. One
		// scroll unit moves one row.
		this.previewArea.setFixedCellHeight(DebugPanel.previewMetrics.getHeight() + 2);
		this.scrollPreviewArea = createJScrollPane(this.previewArea);
		this.scrollPreviewArea.getVerticalScrollBar().setUnitIncrement(
				this.previewArea.getFixedCellHeight());
		txtFile.sp = this.scrollPreviewArea;
		// The card is named by the original file name, the same key getFile and getNewFile pass to
		// previewLayout.show.
		this.previewPanel.add(this.scrollPreviewArea, new Filename(txtFile.tf.getFilename())
				.getOrigName());
	}

	private void loadList(final TextFile txtFile, final DebugListModel model) {
		final int numOfLines = txtFile.getNumLines();
		model.allocate(numOfLines);
		// Lines with no CobolRef are skipped, so a model index can differ from the file line
		// number. Line keeps the file index as listingLine for that reason.
		for (int i = 0; i < numOfLines; i++) {
			final CobolRef ref = txtFile.toCobolLine(i);
			if (ref != null) {
				model.add(new Line(ref.lineNo(), i, txtFile.getLine(i, false), ref.getCopyDeep(), ref
						.getCopyFileIndex()));
			}
		}
	}

	private enum HighlightVarType {
		NONE, HIGHLIGHT, LINK, HIGHLIGHT_LINK
	};
}
