package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.print.SpoolPrinter;

/**
 * Compiled COBOL programs printing: through the Report Writer to a line sequential file, and a print file through
 * the spool printer (run as CompileRunTest runs one).
 */
class ReportTest {

	/** Three items on a page of 8 lines (heading on 1, details on 3 to 6), their quantities summed at the end. */
	private static final String SALES = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT RPT ASSIGN TO \"sales.txt\"\n"
			+ "               ORGANIZATION LINE SEQUENTIAL.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD RPT REPORT IS SALES.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 ITEM-NAME     PIC X(8).\n"
			+ "       01 ITEM-QTY      PIC 9(3).\n"
			+ "       REPORT SECTION.\n"
			+ "       RD SALES\n"
			+ "           PAGE LIMIT 8 LINES\n"
			+ "           HEADING 1\n"
			+ "           FIRST DETAIL 3\n"
			+ "           LAST DETAIL 6.\n"
			+ "       01 TYPE PAGE HEADING.\n"
			+ "          05 LINE 1.\n"
			+ "             10 COLUMN 1 PIC X(12) VALUE \"SALES REPORT\".\n"
			+ "       01 ITEM-LINE TYPE DETAIL.\n"
			+ "          05 LINE PLUS 1.\n"
			+ "             10 COLUMN 1 PIC X(8) SOURCE ITEM-NAME.\n"
			+ "             10 COLUMN 10 PIC ZZ9 SOURCE ITEM-QTY.\n"
			+ "       01 TYPE CONTROL FOOTING FINAL.\n"
			+ "          05 LINE PLUS 2.\n"
			+ "             10 COLUMN 1 PIC X(5) VALUE \"TOTAL\".\n"
			+ "             10 COLUMN 10 PIC ZZ9 SUM ITEM-QTY.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT RPT.\n"
			+ "           INITIATE SALES.\n"
			+ "           MOVE \"APPLES\" TO ITEM-NAME. MOVE 12 TO ITEM-QTY.\n"
			+ "           GENERATE ITEM-LINE.\n"
			+ "           MOVE \"PEARS\" TO ITEM-NAME. MOVE 5 TO ITEM-QTY.\n"
			+ "           GENERATE ITEM-LINE.\n"
			+ "           MOVE \"PLUMS\" TO ITEM-NAME. MOVE 30 TO ITEM-QTY.\n"
			+ "           GENERATE ITEM-LINE.\n"
			+ "           TERMINATE SALES.\n"
			+ "           CLOSE RPT.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/**
	 * Compiles the source and runs it with its files under the test directory (as FileProgramTest does), with the
	 * given configuration properties.
	 */
	private void compileAndRun(String source, String... properties) throws Exception {
		List<String> keyValues = new ArrayList<String>(List.of("file.prefix", dir.toString()));
		keyValues.addAll(List.of(properties));
		Programs.install(keyValues.toArray(new String[0]));
		Programs.compileAndRun(dir, source);
	}

	@Test
	void reportPrintsHeadingDetailsAndFinalSum() throws Exception {
		compileAndRun(SALES);
		assertEquals(List.of("SALES REPORT", "", "APPLES    12", "PEARS      5", "PLUMS     30", "", "TOTAL     47"),
				Files.readAllLines(dir.resolve("sales.txt")));
	}

	/** Three lines to a print file that the configuration sends to the spool printer's PDF output. */
	private static final String PRINT = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT PRT ASSIGN TO PRINTER \"-e prt\".\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD PRT.\n"
			+ "       01 PRT-LINE      PIC X(20).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT PRT.\n"
			+ "           MOVE \"FIRST\" TO PRT-LINE.\n"
			+ "           WRITE PRT-LINE AFTER ADVANCING PAGE.\n"
			+ "           MOVE \"SECOND\" TO PRT-LINE.\n"
			+ "           WRITE PRT-LINE AFTER ADVANCING 1 LINE.\n"
			+ "           MOVE \"THIRD\" TO PRT-LINE.\n"
			+ "           WRITE PRT-LINE AFTER ADVANCING 2 LINES.\n"
			+ "           CLOSE PRT.\n"
			+ "           STOP RUN.\n";

	@Test
	void printFileGoesThroughTheSpoolPrinterToAPdfWithItsAdvancing() throws Exception {
		// "-e prt" names the property veltera.prt; "-P pdf file" opens a spool printer writing that PDF
		compileAndRun(PRINT, "prt", "-P pdf " + dir.resolve("print.pdf"));
		String pdf = new String(Files.readAllBytes(dir.resolve("print.pdf")), StandardCharsets.ISO_8859_1);
		assertEquals(1, pdf.split("/Type/Page[^s]", -1).length - 1);
		Matcher stream = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL).matcher(pdf);
		assertTrue(stream.find());
		Inflater inflater = new Inflater();
		inflater.setInput(stream.group(1).getBytes(StandardCharsets.ISO_8859_1));
		byte[] text = new byte[8192];
		String content = new String(text, 0, inflater.inflate(text), StandardCharsets.ISO_8859_1);
		// each line's text with the height it is drawn at: the second one line under the first, the third two
		Matcher line = Pattern.compile("([\\d.]+) Tm[^(]*\\((\\w+)\\)Tj").matcher(content);
		List<String> words = new ArrayList<String>();
		List<Double> y = new ArrayList<Double>();
		while (line.find()) {
			words.add(line.group(2));
			y.add(Double.valueOf(line.group(1)));
		}
		assertEquals(List.of("FIRST", "SECOND", "THIRD"), words);
		assertEquals(2 * (y.get(0) - y.get(1)), y.get(1) - y.get(2), 0.05);
	}

	@Test
	void formFeedAfterTextPlacedWithPrintAtStartsANewPage() throws Exception {
		// the leading form feed makes no blank page; the one after "ONE", placed without moving the pen, ends its page
		Programs.install();
		SpoolPrinter printer = SpoolPrinter.get(new com.veltera.gui.client.swing.GuiFactoryImpl(), false, false, true,
				dir.resolve("at.pdf").toString(), false);
		printer.newPage();
		printer.printAt("ONE", 40, 40, 100, false, 'L', (byte) 0, false);
		printer.newPage();
		printer.printAt("TWO", 40, 40, 100, false, 'L', (byte) 0, false);
		printer.close();
		String pdf = new String(Files.readAllBytes(dir.resolve("at.pdf")), StandardCharsets.ISO_8859_1);
		assertEquals(2, pdf.split("/Type/Page[^s]", -1).length - 1);
	}

	@Test
	void encryptionAttributeOfTheStandard40BitTypeEncryptsThePdf() throws Exception {
		Programs.install();
		SpoolPrinter printer = SpoolPrinter.get(new com.veltera.gui.client.swing.GuiFactoryImpl(), false, false, true,
				dir.resolve("enc.pdf").toString(), false);
		// type 1 (standard 40-bit) with printing allowed
		printer.setAttribute("ENCRYPTION", "257");
		printer.setAttribute("OWNER_PASSWORD", "owner");
		printer.printAt("ONE", 40, 40, 100, false, 'L', (byte) 0, false);
		printer.close();
		String pdf = new String(Files.readAllBytes(dir.resolve("enc.pdf")), StandardCharsets.ISO_8859_1);
		assertTrue(pdf.contains("/Encrypt"), "no encryption dictionary");
	}

	@Test
	void headerCodesOfTheHtmlRendererGiveThePageAndThePageCount() throws Exception {
		Programs.install();
		SpoolPrinter printer = SpoolPrinter.get(new com.veltera.gui.client.swing.GuiFactoryImpl(), false, false, true,
				dir.resolve("hf.pdf").toString(), false);
		printer.setHeaderFooter("&wLeft&bPage &p of &P", null, 0);
		printer.printAt("ONE", 40, 40, 100, false, 'L', (byte) 0, false);
		printer.newPage();
		printer.printAt("TWO", 40, 40, 100, false, 'L', (byte) 0, false);
		printer.close();
		String pdf = new String(Files.readAllBytes(dir.resolve("hf.pdf")), StandardCharsets.ISO_8859_1);
		Matcher stream = Pattern.compile("stream\r?\n(.*?)endstream", Pattern.DOTALL).matcher(pdf);
		List<String> texts = new ArrayList<String>();
		while (stream.find()) {
			Inflater inflater = new Inflater();
			inflater.setInput(stream.group(1).getBytes(StandardCharsets.ISO_8859_1));
			byte[] text = new byte[8192];
			Matcher tj = Pattern.compile("\\(([^)]*)\\)Tj").matcher(new String(text, 0, inflater.inflate(text), StandardCharsets.ISO_8859_1));
			while (tj.find()) {
				texts.add(tj.group(1));
			}
		}
		assertTrue(texts.containsAll(List.of("Left", "Page 1 of 2", "Page 2 of 2")), texts.toString());
	}

	@Test
	void lineClauseOnTheGroupEntryMakesTheGroupOneLine() throws Exception {
		// SALES with each LINE on its 01 entry and the COLUMN items straight under it
		compileAndRun(SALES.replaceAll("\\.\n          05 (LINE [^.]*)\\.\n", " $1.\n"));
		assertEquals(List.of("SALES REPORT", "", "APPLES    12", "PEARS      5", "PLUMS     30", "", "TOTAL     47"),
				Files.readAllLines(dir.resolve("sales.txt")));
	}

	@Test
	void lineNextPageOfAGroupPrintsItOnTheNewPage() throws Exception {
		// SALES with its total on a page of its own, at the first detail line
		compileAndRun(SALES.replace("05 LINE PLUS 2.", "05 LINE NEXT PAGE."));
		assertEquals(List.of("SALES REPORT", "", "APPLES    12", "PEARS      5", "PLUMS     30", "\fSALES REPORT", "",
				"TOTAL     47"), Files.readAllLines(dir.resolve("sales.txt")));
	}

	@Test
	void groupIndicatedItemStillAddsItsRepeatedValueToItsSum() throws Exception {
		// the quantities as a group indicated item of the report, wider than ITEM-QTY, which the total sums
		compileAndRun(SALES.replace("10 COLUMN 10 PIC ZZ9 SOURCE ITEM-QTY.", "10 R-QTY COLUMN 10 PIC ZZZ9 SOURCE ITEM-QTY GROUP INDICATE.")
				.replace("PIC ZZ9 SUM ITEM-QTY", "PIC ZZZ9 SUM R-QTY").replace("MOVE 5 TO", "MOVE 12 TO"));
		assertEquals(List.of("SALES REPORT", "", "APPLES     12", "PEARS", "PLUMS      30", "", "TOTAL      54"),
				Files.readAllLines(dir.resolve("sales.txt")));
	}
}
