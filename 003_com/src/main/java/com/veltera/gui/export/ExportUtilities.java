package com.veltera.gui.export;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Image;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

/**
 * Exports the data of a grid or list box to an Excel file through an exporter class loaded by
 * name (xls or xlsx after the file's extension). With no file name a save dialog asks for one,
 * starting from the default name. The export runs on its own thread behind a progress monitor;
 * a failure is shown in a message box.
 */
public class ExportUtilities {

	private static final String[] EXTENSIONS = { "xlsx", "xls" };

	private static final String[] DESCRIPTIONS = { "Excel Workbooks", "Excel 1997-2003 Workbooks" };

	/**
	 * @param onlySelected the provider gives only the selected rows (the provider knows it)
	 * @param parent the component the dialogs belong to
	 * @param fileName the file to write; null or empty asks for it
	 * @param fileFormat "xls", "xlsx" or empty (from the extension, xlsx by default)
	 * @param defaultName the name proposed in the save dialog
	 * @param kind what is exported, for the messages ("Grid", "List-Box")
	 * @param open opens the file with its desktop application when done
	 * @param icon the icon of the message boxes (unused by Swing's option pane when null)
	 */
	public static void exportExcel(boolean onlySelected, final Component parent, String fileName,
			String fileFormat, String defaultName, String xlsExporterClassName,
			String xlsxExporterClassName, final String kind, final ExportDataProvider dataProvider,
			final boolean open, Image icon) {
		String[] extensions;
		// An explicit format limits both the dialog and the extension added. Otherwise xlsx comes
		// first.
		if ("xlsx".equalsIgnoreCase(fileFormat)) {
			extensions = new String[] { "xlsx" };
		} else if ("xls".equalsIgnoreCase(fileFormat)) {
			extensions = new String[] { "xls" };
		} else {
			extensions = EXTENSIONS;
		}
		if (fileName == null || fileName.trim().length() == 0) {
			String[] descr = extensions.length == 1
					? new String[] { DESCRIPTIONS["xlsx".equals(extensions[0]) ? 0 : 1] } : DESCRIPTIONS;
			fileName = ExportFileChooser.openSaveDialog(defaultName, extensions, descr, extensions[0], false);
			// Cancelling the dialog ends the export with no message.
			if (fileName == null || fileName.length() == 0)
				return;
		}
		String ext = null;
		for (int i = 0; i < extensions.length && ext == null; i++) {
			// The match ignores case, so data.XLS counts as xls.
			if (fileName.toLowerCase().endsWith("." + extensions[i]))
				ext = extensions[i];
		}
		if (ext == null) {
			ext = extensions[0];
			// A name that ends in a dot gets only the extension: "data." becomes "data.xlsx".
			fileName += fileName.endsWith(".") ? ext : "." + ext;
		}
		final String className = "xlsx".equalsIgnoreCase(ext) ? xlsxExporterClassName : xlsExporterClassName;
		final String file = fileName;
		// the exporter reports the tick reached, from 1 to TICKS
		final int ticks = 101;
		final ProgressMonitor pm = new ProgressMonitor(parent, "Exporting " + kind, file, 0, ticks);
		new Thread(() -> {
			try {
				Exporter exporter = (Exporter) Class.forName(className).getDeclaredConstructor().newInstance();
				exporter.setOutputFile(file);
				exporter.setDataProvider(dataProvider);
				exporter.setMonitor(new ExportMonitor() {
					public void worked(int tick) {
						// Ticks above 101 are clamped, and the ProgressMonitor is touched only on
						// the event thread.
						SwingUtilities.invokeLater(() -> pm.setProgress(Math.min(tick, ticks)));
					}

					public void done() {
						SwingUtilities.invokeLater(() -> pm.close());
					}
				}, ticks);
				exporter.export();
				// Opening runs on the export thread after the file is written. A failure there is
				// reported as a failed export.
				if (open)
					Desktop.getDesktop().open(new File(file));
			} catch (Throwable e) {
				SwingUtilities.invokeLater(() -> JOptionPane.showMessageDialog(parent,
						"Export of " + kind + " to " + file + " failed:\n" + e, "Export",
						JOptionPane.ERROR_MESSAGE));
			} finally {
				// Closes the monitor after a failure as well as after success.
				SwingUtilities.invokeLater(() -> pm.close());
			}
		}, "Export " + kind).start();
	}
}
