/*
 * Builds an Excel export through an Exporter class loaded by name, picking xls or xlsx from the
 * requested format and the file's extension. After the file is written it can be handed to the
 * browser as a download through the ZK desktop, opened locally, or both.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.export.ExportDataProvider;
import com.veltera.gui.export.Exporter;

import java.awt.Desktop;
import java.io.File;

import org.zkoss.util.media.AMedia;
import org.zkoss.zk.ui.util.Clients;

public class ExportUtilities {
	
	public static void exportExcel(ZKEnvManager manager, String exportFileName,  String exportFileFormat, String xlsExporterClassName, String xlsxExporterClassName, ExportDataProvider dataProvider, boolean exportFileopen) {
				File excelFile = new File(exportFileName);
				// A fixed format gives one allowed extension; any other value, null included,
				// allows both with xlsx first. For example, format null and name "report" give
				// "report.xlsx".
				String[] extensions = null;
				if ("xlsx".equalsIgnoreCase(exportFileFormat)) {
					extensions = new String[] {"xlsx"};
				}
				else if ("xls".equalsIgnoreCase(exportFileFormat)) {
					extensions = new String[] {"xls"};
				}
				else {
					extensions = new String[] {"xlsx", "xls"};
				}
				String fileName = excelFile.getPath();
				String ext = null;
				// Matching ignores case but the name keeps its case, so "Data.XLS" with format ""
				// keeps its name and selects the xls exporter.
				for (int i = 0; i < extensions.length && ext == null; i++) {
					if (fileName.toLowerCase().endsWith("." + extensions[i])) {
						ext = extensions[i];
					}
				}
				if (ext == null) {
					ext = extensions[0];
					// A trailing dot is reused rather than doubled: "out." becomes "out.xlsx".
					if (fileName.endsWith(".")) {
						fileName += ext;
					} else {
						fileName += "." + ext;
					}
				}
				String className;
				if ("xlsx".equalsIgnoreCase(ext)) {
					className = xlsxExporterClassName;
				}
				else {
					className = xlsExporterClassName;
				}
				
				Exporter exporter;
				try {
					// The named class needs a public no-argument constructor. Any failure here,
					// including loading, export, download or open, is caught below and only
					// printed, so the caller gets no signal.
					exporter = (Exporter)Class.forName(className).newInstance();
					exporter.setOutputFile(fileName);
					exporter.setDataProvider(dataProvider);
					exporter.export();
					if (manager != null) {
						// let the browser download the generated file
						File f = new File (fileName);
						// The finally block pairs disableDesktop with this call even when the
						// script call throws.
						manager.enableDesktop();
						AMedia med = new AMedia (f, null, null);						
						String url = manager.dsk.getDownloadMediaURI(med, f.getName());	
						// Creates a GET form aimed at a new window and submits it, so the browser
						// fetches the download URL.
						String js = "{ form = document.createElement(\"form\");" +
			            "form.method = \"GET\";" +
			            "form.action = \""+ url + "\";" +
			            "form.target = \"_blank\";" +
			            "document.body.appendChild(form);" +
			            "form.submit(); };";
						try {
							Clients.evalJavaScript(js);
						} finally {
							manager.disableDesktop();
						}
					}
					if (exportFileopen) {
						// Opens the file with the default application of the machine running this
						// code.
						Desktop.getDesktop().open(new File(fileName));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}			
				
	}

}
