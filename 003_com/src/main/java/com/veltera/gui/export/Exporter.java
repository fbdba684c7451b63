package com.veltera.gui.export;

/**
 * Writes the data of a control to a file (for example an Excel sheet).
 */
public interface Exporter {
	public void setOutputFile(String file);

	public String getOutputFile();

	public void setDataProvider(ExportDataProvider dataProvider);

	public ExportDataProvider getDataProvider();

	/**
	 * Reads the data provider and writes the output file, so set both first.
	 */
	public void export() throws Exception;

	public void setMonitor(ExportMonitor monitor, int tickRate);
}
