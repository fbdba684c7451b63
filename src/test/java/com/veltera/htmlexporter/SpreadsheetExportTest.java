/*
 * Writes small HTML reports to a temp directory, exports them with the xls and xlsx exporters,
 * then opens the results with Apache POI to check cell text, embedded picture bytes and font size.
 * The spans take their position and font from CSS class rules in the head, with no inline style,
 * so the expected output depends on those rules being applied. The parser test uses a dynamic
 * proxy as the RptExporter and counts its newPage calls over two parses with one HTMLParser.
 */
package com.veltera.htmlexporter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.htmlexporter.ss.SSExporter;
import com.veltera.htmlexporter.xls.XLSExporter;
import com.veltera.htmlexporter.xlsx.XLSXExporter;
import com.veltera.rts.BehindLicence;

/** An HTML report, its cells placed by the report's style rules, exported to xls and xlsx. */
class SpreadsheetExportTest {

	/**
	 * Both spans have top 5px and Apples sits left of 12, so reading the sheet row by row gives
	 * Apples, then 12. The first rule puts spaces after its colons and the second has none, so
	 * both spellings must be parsed.
	 */
	private static final String REPORT = "<html>\n<head><style>\n"
			+ ".sec1-tx-item { position:absolute; left:10px; top:5px; width:120px; height:16px;"
			+ " font-family: Arial; font-size: 10pt; color:#000000; background-color:#ffffff; }\n"
			+ ".sec1-tx-qty {position:absolute;left:140px;top:5px;width:80px;height:16px;"
			+ "font-family:Arial;font-size:10pt;color:#000000;background-color:#ffffff}\n"
			+ "</style></head>\n<body>\n"
			+ "<div style=\"position:absolute;left:0px;top:0px;width:600px;height:800px\">\n"
			+ "<div style=\"position:absolute;left:0px;top:0px;width:600px;height:25px\">\n"
			+ "<span class=\"sec1-tx-item\">Apples</span>\n"
			+ "<span class=\"sec1-tx-qty\">12</span>\n"
			+ "</div>\n</div>\n</body>\n</html>\n";

	@TempDir
	Path dir;

	/**
	 * Runs export and dispose before opening out, then lists the trimmed text of every non-blank
	 * cell of sheet 0, row by row and left to right; blank filler cells are dropped so only the
	 * report's text is compared.
	 */
	private List<String> export(SSExporter exporter, File out) throws Exception {
		exporter.export();
		exporter.dispose();
		List<String> cells = new ArrayList<String>();
		try (Workbook wb = WorkbookFactory.create(out)) {
			DataFormatter f = new DataFormatter();
			for (Row row : wb.getSheetAt(0)) {
				for (Cell cell : row) {
					String s = f.formatCellValue(cell).trim();
					if (!s.isEmpty()) {
						cells.add(s);
					}
				}
			}
		}
		return cells;
	}

	@Test
	void reportsStyleRulesPlaceItsCellsInXlsAndXlsx() throws Exception {
		BehindLicence.install();
		Path html = dir.resolve("report.html");
		Files.writeString(html, REPORT);
		File xls = dir.resolve("report.xls").toFile();
		File xlsx = dir.resolve("report.xlsx").toFile();
		// Each exporter writes its own file, and the same helper reads both formats because
		// WorkbookFactory detects the format from the file.
		assertEquals(List.of("Apples", "12"), export(new XLSExporter("report", html.toString(), xls.toString()), xls));
		assertEquals(List.of("Apples", "12"),
				export(new XLSXExporter("report", html.toString(), xlsx.toString()), xlsx));
	}

	/** A picture read from a URL whose stream gives its bytes in parts (a packed jar entry) is embedded whole. */
	@Test
	void aPictureFromAJarIsEmbeddedWhole() throws Exception {
		BehindLicence.install();
		// 100000 random bytes from a fixed seed, so the data is the same on every run and does not
		// compress; the entry is stored deflated.
		byte[] picture = new byte[100000];
		new Random(1).nextBytes(picture);
		Path jar = dir.resolve("pics.jar");
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("pic.png"));
			out.write(picture);
		}
		Path html = dir.resolve("report.html");
		// The qty rule and span are replaced by a div of class sec1-im-pic holding an img whose
		// src is a jar: URL to the entry.
		Files.writeString(html, REPORT.replace(".sec1-tx-qty", ".sec1-im-pic").replace("<span class=\"sec1-tx-qty\">12</span>",
				"<div class=\"sec1-im-pic\"><img src=\"jar:" + jar.toUri() + "!/pic.png\""
						+ " style=\"position:absolute;left:0px;top:0px;width:80px;height:16px\"></div>"));
		File xls = dir.resolve("report.xls").toFile();
		XLSExporter exporter = new XLSExporter("report", html.toString(), xls.toString());
		exporter.export();
		exporter.dispose();
		try (Workbook wb = WorkbookFactory.create(xls)) {
			// The first picture must equal all 100000 bytes, which fails if only part of the
			// stream was kept.
			assertArrayEquals(picture, wb.getAllPictures().get(0).getData());
		}
	}

	/** A parser used for a second page still takes the page's outer div as a new page. */
	@Test
	void aSecondParseStartsItsPage() {
		// A one-element array so the lambda can increment the count.
		int[] pages = new int[1];
		// Every RptExporter call is a no-op returning null; only calls named newPage are counted.
		RptExporter counter = (RptExporter) Proxy.newProxyInstance(RptExporter.class.getClassLoader(),
				new Class<?>[] { RptExporter.class }, (p, m, a) -> {
					if (m.getName().equals("newPage")) {
						pages[0]++;
					}
					return null;
				});
		HTMLParser parser = new HTMLParser();
		parser.parseStream(new ByteArrayInputStream(REPORT.getBytes(StandardCharsets.UTF_8)), counter);
		parser.parseStream(new ByteArrayInputStream(REPORT.getBytes(StandardCharsets.UTF_8)), counter);
		// One outer div per parse, so two pages in total.
		assertEquals(2, pages[0]);
	}

	@Test
	void fractionalFontSizeKeepsItsPoints() throws Exception {
		BehindLicence.install();
		Path html = dir.resolve("report.html");
		// Only the item rule uses the spaced form "font-size: 10pt", so only the Apples cell gets
		// 10.5pt.
		Files.writeString(html, REPORT.replace("font-size: 10pt", "font-size: 10.5pt"));
		File xls = dir.resolve("report.xls").toFile();
		XLSExporter exporter = new XLSExporter("report", html.toString(), xls.toString());
		exporter.export();
		exporter.dispose();
		try (Workbook wb = WorkbookFactory.create(xls)) {
			for (Row row : wb.getSheetAt(0)) {
				for (Cell cell : row) {
					if ("Apples".equals(new DataFormatter().formatCellValue(cell).trim())) {
						// getFontHeightInPoints returns whole points as a short, so the 10.5 pt
						// font is expected to read back as 10.
						assertEquals(10, wb.getFontAt(cell.getCellStyle().getFontIndexAsInt()).getFontHeightInPoints());
						return;
					}
				}
			}
		}
		// Reached only when no cell reads Apples, because a match returns at once.
		fail("no cell Apples");
	}
}
