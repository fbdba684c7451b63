/*
 * Turns each printer call into a RemotePrintCommand, queues it in a shared buffer and ships the
 * queue in batches to the target spool printer. Calls that only change state just queue their
 * command. Calls that need an answer queue their command, flush the whole buffer through
 * executeCommands and read the result from one field of the RemotePrintResponse. A few setters
 * push the buffer with sendCommands and do not wait for a reply, so queued commands reach the
 * target in call order ahead of whatever sends them. The static helpers write and read arrays as a
 * length prefix followed by the elements, with -1 marking null.
 */
package com.veltera.rts.print;

import java.awt.Point;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import javax.print.attribute.Size2DSyntax;

/**
 * Implements the same interface it forwards to, so it can be used wherever a SpoolPrinterInterface
 * is expected while each call passes through the buffer.
 */
public class RemotePrintCommandFactory implements SpoolPrinterInterface {
    /**
     * Codes stored in RemotePrintCommand.type to tell commands apart; they run from 1 to 80 with
     * no gaps or repeats. Methods with a similar purpose still carry different codes, e.g.
     * write(byte[]) sends CMD_WRITE4 while writeBytes(byte[]) sends CMD_WRITE_BYTES.
     */
    public static final int CMD_SETUP=1;
    public static final int CMD_SETUP2=2;
    public static final int CMD_SET_FONT=3;
    public static final int CMD_SET_FONT2=4;
    public static final int CMD_GET_PAGE_LAYOUT=5;
    public static final int CMD_SET_MARGINS=6;
    public static final int CMD_GET_MARGINS=7;
    public static final int CMD_SET_COLOR=8;
    public static final int CMD_SET_BACKGROUND=9;
    public static final int CMD_SET_LINES_PER_PAGE=10;
    public static final int CMD_PRINT_BITMAP=11;
    public static final int CMD_DRAW_GRAPH=12;
    public static final int CMD_SET_GRAPH_PEN=13;
    public static final int CMD_SET_GRAPH_PEN_PT=14;
    public static final int CMD_SET_GRAPH_BRUSH=15;
    public static final int CMD_SET_DATA_COLUMNS=16;
    public static final int CMD_SET_PAGE_COLUMNS=17;
    public static final int CMD_CLEAR_PAGE_COLUMNS=18;
    public static final int CMD_SET_CURSOR=19;
    public static final int CMD_GET_NO_PRINTERS=20;
    public static final int CMD_GET_CURR_PRINTER=21;
    public static final int CMD_SET_PRINTER=22;
    public static final int CMD_SET_PRINTER2=23;
    public static final int CMD_SET_ORIENTATION=24;
    public static final int CMD_GET_ORIENTATION=25;
    public static final int CMD_SET_QUALITY=26;
    public static final int CMD_GET_QUALITY=27;
    public static final int CMD_SET_JOB_NAME=28;
    public static final int CMD_GET_PRINTER_NUMBER=29;
    public static final int CMD_GET_PRINTER_NAME=30;
    public static final int CMD_GET_PRINTER_URI=31;
    public static final int CMD_IS_PRINTER_DEFAULT=32;
    public static final int CMD_GET_COLOR_SUPPORT=33;
    public static final int CMD_GET_CURR_ORIENTATION=34;
    public static final int CMD_GET_CURR_COPIES=35;
    public static final int CMD_SET_CURR_COPIES=36;
    public static final int CMD_HAS_DUPLEX_PRINTING=37;
    public static final int CMD_SET_DUPLEX_PRINTING=38;
    public static final int CMD_GET_DUPLEX_PRINTING=39;
    public static final int CMD_GET_JOB_NAME=40;
    public static final int CMD_SET_MEDIA_SIZE=41;
    public static final int CMD_SET_CUSTOM_MEDIA_SIZE=42;
    public static final int CMD_GET_CURR_MEDIA_SIZE=43;
    public static final int CMD_GET_CURR_MEDIA_SIZE_2D=44;
    public static final int CMD_IS_SERVER_SIZE=45;
    public static final int CMD_SET_ATTRIBUTE=46;
    public static final int CMD_HAS_PRINTED=47;
    public static final int CMD_CANCEL_JOB=48;
    public static final int CMD_SET_MEDIA_TRAY=49;
    public static final int CMD_GET_MEDIA_TRAY=50;
    public static final int CMD_GET_MEDIA_4PRINTER=51;
    public static final int CMD_UPDATE_PRINTERS=52;
    public static final int CMD_SET_CHROMACITY=53;
    public static final int CMD_GET_CHROMACITY=54;
    public static final int CMD_SET_COLLATE=55;
    public static final int CMD_GET_COLLATE=56;
    public static final int CMD_RESET=57;
    public static final int CMD_GET_CURR_PRINTER_CAPABILITIES=58;
    public static final int CMD_GET_FONT_METRICS=59;
    public static final int CMD_SET_DEFAULT_UNITS=60;
    public static final int CMD_NEW_PAGE=61;
    public static final int CMD_TEXT_OUT=62;
    public static final int CMD_PRINT_AT=63;
    public static final int CMD_SET_PREVIEW=64;
    public static final int CMD_SET_PDF=65;
    public static final int CMD_SET_HEADER_FOOTER=66;
    public static final int CMD_SET_REPORT_NAME=67;
    public static final int CMD_CLOSE=68;
    public static final int CMD_PRINT_AND_CLOSE=69;
    public static final int CMD_FLUSH=70;
    public static final int CMD_WRITE=71;
    public static final int CMD_WRITE2=72;
    public static final int CMD_WRITE3=73;
    public static final int CMD_WRITE4=74;
    public static final int CMD_WRITE5=75;
    public static final int CMD_WRITE6=76;
    public static final int CMD_WRITE_BYTES=77;
    public static final int CMD_WRITE_BYTES2=78;
    public static final int CMD_SET_PITCH=79;
    public static final int CMD_SET_BOX_SHADE=80;
    
    /**
     * When the buffer reaches this many commands, addCommand flushes it, so a long run of
     * state-only calls does not pile up without bound; the response of that forced flush is
     * discarded.
     */
    private static final int MAX_BUFFER_SIZE=10000;
    
    /**
     * Starting capacity of the arrays built by the read helpers. At most 1024 elements are
     * allocated before data arrives, and the array grows only as elements are actually read, so a
     * large length prefix alone does not cause a large allocation.
     */
    private static final int ARRAY_CHUNK=1024;
    
    /**
     * Pending commands in call order. Each pass that copies the buffer and then clears it, or
     * appends and then checks the size, locks on this Vector, so a command added by another thread
     * cannot slip in between toArray and clear and be lost.
     */
    private final Vector<RemotePrintCommand> buffer;
    /**
     * Receiver of the batches; remote() casts it for batching, while isServerSide() calls it
     * directly.
     */
    final SpoolPrinterInterface target;
    
    /**
     * Takes over the commands still queued in old, so replacing one factory with another keeps the
     * pending work. The copy is taken under old's lock to get a consistent snapshot; a null old
     * gives an empty buffer.
     */
    public RemotePrintCommandFactory(SpoolPrinterInterface target, RemotePrintCommandFactory old) {
        buffer=new Vector<RemotePrintCommand>();
        this.target=target;
        if (old!=null) {
            synchronized (old.buffer) {
                buffer.addAll(old.buffer);
            }
        }
    }
    
    /**
     * Flushes at once, so this and all earlier queued commands go out together, and returns the
     * response's bool field.
     */
    public boolean setup() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SETUP;
        addCommand(cmd);
        return flushCommands().bool;
    }

    /**
     * The target on AS is always the client's spool printer, which runs command batches.
     */
    private RemoteSpoolPrinter remote() {
        // A target of any other type makes every batching call fail with ClassCastException.
        return (RemoteSpoolPrinter)target;
    }

    /**
     * Runs only the given commands and returns their response; the buffer is neither sent nor
     * cleared, so commands queued earlier stay pending.
     */
    public RemotePrintResponse executeCommands(RemotePrintCommand[] cmd) throws IOException {
        return remote().executeCommands(cmd);
    }

    /**
     * Sends only the given commands and leaves the buffer untouched.
     */
    public void sendCommands(RemotePrintCommand[] cmd) throws IOException {
        remote().sendCommands(cmd);
    }
    
    /**
     * Pushes every queued command without waiting for a reply, then empties the buffer. If the
     * target throws IOException, clear is not reached and the commands stay queued.
     */
    public void sendCommands() throws IOException {
        synchronized(buffer) {
            remote().sendCommands(buffer.toArray(
                    new RemotePrintCommand[buffer.size()]));
            buffer.clear();
        }
    }
    
    /**
     * Sends the whole queue, waits for the reply and clears the buffer. The lock is held across
     * the round trip, so other threads queuing commands wait until the reply is in. Callers read
     * one field of the returned response as the answer to the command they appended last.
     */
    private RemotePrintResponse flushCommands() throws IOException {
        synchronized(buffer) {
            RemotePrintResponse ret=remote().executeCommands(buffer.toArray(
                    new RemotePrintCommand[buffer.size()]));
            buffer.clear();
            return ret;
        }
    }
    
    /**
     * The 10000th queued command triggers a flush that empties the buffer, so the next command
     * starts a fresh batch; the lock is reentrant, so calling flushCommands while holding it does
     * not block.
     */
    private void addCommand(RemotePrintCommand cmd) throws IOException {
        synchronized(buffer) {
            buffer.addElement(cmd);
            if (buffer.size()==MAX_BUFFER_SIZE) flushCommands();
        }
    }
    
    /**
     * Sends x and y in db1 and db2 and the size in db3 and db4, then flushes and returns the
     * response's double array.
     */
    public double[] setup(double x, double y, double width, double height)
    throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SETUP2;
        cmd.db1=x;
        cmd.db2=y;
        cmd.db3=width;
        cmd.db4=height;
        addCommand(cmd);
        return flushCommands().dbla;
    }

    
    public void setFont(Map attr) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_FONT;
        // Copies the attribute map into a new HashMap so later changes by the caller do not alter
        // the queued command; null is queued as null.
        cmd.obj1=attr!=null?new HashMap(attr):attr;
        addCommand(cmd);
    }

    /**
     * Unlike the map form, this one pushes the buffer right away with sendCommands.
     */
    public void setFont(int style) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_FONT2;
        cmd.int1=style;
        addCommand(cmd);
        sendCommands();
    }

    /**
     * Flushes and builds the Point from int1 and int2 of the response as x and y; attr is copied
     * into a new Hashtable before queuing.
     */
    public Point getPageLayout(Hashtable attr)
            throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_PAGE_LAYOUT;
        cmd.obj1=attr!=null?new Hashtable(attr):attr;
        addCommand(cmd);
        RemotePrintResponse resp=flushCommands();
        return new Point(resp.int1, resp.int2);
    }
    
    /**
     * Queued only; the four values go to db1 to db4 in the order top, left, bottom, right, with
     * the unit in int1.
     */
    public void setMargins(double top, double left, double bottom, 
            double right, int unit) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_MARGINS;
        cmd.db1=top;
        cmd.db2=left;
        cmd.db3=bottom;
        cmd.db4=right;
        cmd.int1=unit;
        addCommand(cmd);
    }

    /**
     * Flushes so that any setMargins queued earlier is applied before the margins are read back
     * from the response's double array.
     */
    public double[] getMargins(int unit) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_MARGINS;
        cmd.int1=unit;
        addCommand(cmd);
        return flushCommands().dbla;
    }
    
    /**
     * The color components go to int1 to int4 in parameter order; setBackground and setBoxShade
     * use the same layout under their own codes.
     */
    public void setColor(int ra, int g, int b, int a) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_COLOR;
        cmd.int1=ra;
        cmd.int2=g;
        cmd.int3=b;
        cmd.int4=a;
        addCommand(cmd);
    }
    
    public void setBackground(int ra, int g, int b, int a) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_BACKGROUND;
        cmd.int1=ra;
        cmd.int2=g;
        cmd.int3=b;
        cmd.int4=a;
        addCommand(cmd);
    }
    
    public void setLinesPerPage(int style) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_LINES_PER_PAGE;
        cmd.int1=style;
        addCommand(cmd);
    }
    
    /**
     * Places position and size in db1 to db4 and the id, flag and encoding in int1 to int3, then
     * pushes the buffer at once without waiting for a reply.
     */
    public void printBitmap(int id, double x, double y, int flag, double width,
            double height, int encoding) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_PRINT_BITMAP;
        cmd.db1=x;
        cmd.db2=y;
        cmd.db3=width;
        cmd.db4=height;
        cmd.int1=id;
        cmd.int2=flag;
        cmd.int3=encoding;
        addCommand(cmd);
        sendCommands();
    }
    
    /**
     * Queued only; x, y, width and height go to db1 to db4, and type and id go to int1 and int2.
     */
    public void drawGraph(int type, double x, double y, double width,
            double height, int id) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_DRAW_GRAPH;
        cmd.db1=x;
        cmd.db2=y;
        cmd.db3=width;
        cmd.db4=height;
        cmd.int1=type;
        cmd.int2=id;
        addCommand(cmd);
    }

    /**
     * The text goes in str1; the six-argument form sends none.
     */
    public void drawGraph(int type, double x, double y, double width,
            double height, int id, String text) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_DRAW_GRAPH;
        cmd.db1=x;
        cmd.db2=y;
        cmd.db3=width;
        cmd.db4=height;
        cmd.int1=type;
        cmd.int2=id;
        cmd.str1=text;
        addCommand(cmd);
    }

    public void setBoxShade(int ra, int g, int b, int a) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_BOX_SHADE;
        cmd.int1=ra;
        cmd.int2=g;
        cmd.int3=b;
        cmd.int4=a;
        addCommand(cmd);
    }

    /**
     * Thickness goes to db1, the style to int1 and the color components to int2 to int5;
     * setGraphPenPt uses the same layout under CMD_SET_GRAPH_PEN_PT.
     */
    public void setGraphPen(int style, double thick, int ra, int g, int b, 
            int a) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_GRAPH_PEN;
        cmd.db1=thick;
        cmd.int1=style;
        cmd.int2=ra;
        cmd.int3=g;
        cmd.int4=b;
        cmd.int5=a;
        addCommand(cmd);
    }
    
    public void setGraphPenPt(int style, double thick, int ra, int g, int b, 
            int a) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_GRAPH_PEN_PT;
        cmd.db1=thick;
        cmd.int1=style;
        cmd.int2=ra;
        cmd.int3=g;
        cmd.int4=b;
        cmd.int5=a;
        addCommand(cmd);
    }
    
    /**
     * Same color layout as the pens, int2 to int5, with the style in int1 and no thickness.
     */
    public void setGraphBrush(int style, int ra, int g, int b, int a) 
    throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_GRAPH_BRUSH;
        cmd.int1=style;
        cmd.int2=ra;
        cmd.int3=g;
        cmd.int4=b;
        cmd.int5=a;
        addCommand(cmd);
    }
    
    public void setDataColumns(int[] style) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_DATA_COLUMNS;
        // The int array is stored by reference, not copied, unlike the byte and char arrays of the
        // write methods, so changes made by the caller before the batch is sent go out with it.
        cmd.inta1=style;
        addCommand(cmd);
    }
    
    /**
     * on and landscape go to bool1 and bool2, the sizes to db1 to db3, dataColumns and alignment
     * to int1 and int2, and the line style to chr1; the buffer is pushed right after queuing.
     */
    public void setPageColumn(boolean on, double linesPerPage, double fontSize, 
            double center, int dataColumns, int alignment, char lineStyle, 
            boolean landscape) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_PAGE_COLUMNS;
        cmd.bool1=on;
        cmd.db1=linesPerPage;
        cmd.db2=fontSize;
        cmd.db3=center;
        cmd.int1=dataColumns;
        cmd.int2=alignment;
        cmd.chr1=lineStyle;
        cmd.bool2=landscape;
        addCommand(cmd);
        sendCommands();
    }
    
    public void clearPageColumn() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_CLEAR_PAGE_COLUMNS;
        addCommand(cmd);
    }
    
    /**
     * linesPerInch and charsPerLine are stored by reference in dba1 and dba2, so the caller should
     * leave them unchanged until the batch is sent; last goes to by1.
     */
    public void setCursor(double pitch,double lppi,
            double[] linesPerInch,
            double[] charsPerLine,
            int mode,
            int first,
            byte last) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_CURSOR;
        cmd.db1=pitch;
        cmd.db2=lppi;
        cmd.dba1=linesPerInch;
        cmd.dba2=charsPerLine;
        cmd.int1=mode;
        cmd.int2=first;
        cmd.by1=last;
        addCommand(cmd);
    }

    /**
     * Each query flushes the buffer, so every command queued earlier is sent before the answer is
     * read from int1.
     */
    public int getNoPrinters() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_NO_PRINTERS;
        addCommand(cmd);
        return flushCommands().int1;
    }

    public int getCurrPrinter() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CURR_PRINTER;
        addCommand(cmd);
        return flushCommands().int1;
    }

    /**
     * The name form uses CMD_SET_PRINTER with str1 and the index form uses CMD_SET_PRINTER2 with
     * int1; both flush and return the response's bool.
     */
    public boolean setPrinter(String name) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_PRINTER;
        cmd.str1=name;
        addCommand(cmd);
        return flushCommands().bool;
    }

    public boolean setPrinter(int idx) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_PRINTER2;
        cmd.int1=idx;
        addCommand(cmd);
        return flushCommands().bool;
    }
    
    public void setOrientation(int orientation) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_ORIENTATION;
        cmd.int1=orientation;
        addCommand(cmd);
    }
    
    public int getOrientation() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_ORIENTATION;
        addCommand(cmd);
        return flushCommands().int1;
    }
    
    public void setQuality(int quality) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_QUALITY;
        cmd.int1=quality;
        addCommand(cmd);
    }
    
    public int getQuality() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_QUALITY;
        addCommand(cmd);
        return flushCommands().int1;
    }
    
    /**
     * Job name goes to str1 and page format to str2; queued only.
     */
    public void setJobName(String jobName, String pageFormat)
    throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_JOB_NAME;
        cmd.str1=jobName;
        cmd.str2=pageFormat;
        addCommand(cmd);
    }
    
    public int getPrinterNumber(String name) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_PRINTER_NUMBER;
        cmd.str1=name;
        addCommand(cmd);
        return flushCommands().int1;
    }
    
    /**
     * Name and URI lookups both take the index in int1 and return the response's str field.
     */
    public String getPrinterName(int number) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_PRINTER_NAME;
        cmd.int1=number;
        addCommand(cmd);
        return flushCommands().str;
    }
    
    public String getPrinterURI(int number) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_PRINTER_URI;
        cmd.int1=number;
        addCommand(cmd);
        return flushCommands().str;
    }
    
    public boolean isPrinterDefault(int number) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_IS_PRINTER_DEFAULT;
        cmd.int1=number;
        addCommand(cmd);
        return flushCommands().bool;
    }
    
    public int getColorSupport(int number) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_COLOR_SUPPORT;
        cmd.int1=number;
        addCommand(cmd);
        return flushCommands().int1;    
    }

    public int getCurrOrientation() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CURR_ORIENTATION;
        addCommand(cmd);
        return flushCommands().int1;
    }
    
    public int getCurrCopies() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CURR_COPIES;
        addCommand(cmd);
        return flushCommands().int1;
    }
    
    public void setCurrCopies(int copies) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_CURR_COPIES;
        cmd.int1=copies;
        addCommand(cmd);
    }
    
    public boolean hasDuplexPrinting() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_HAS_DUPLEX_PRINTING;
        addCommand(cmd);
        return flushCommands().bool;
    }
    
    public void setDuplexPrinting(int flags) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_DUPLEX_PRINTING;
        cmd.int1=flags;
        addCommand(cmd);
    }
    
    public int getDuplexPrinting() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_DUPLEX_PRINTING;
        addCommand(cmd);
        return flushCommands().int1;
    }
    
    public String getJobName() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_JOB_NAME;
        addCommand(cmd);
        return flushCommands().str;
    }
    
    /**
     * Media and tray setters flush immediately and return the response's bool, so the caller has
     * the answer before queuing further commands.
     */
    public boolean setMediaSize(int size) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_MEDIA_SIZE;
        cmd.int1=size;
        addCommand(cmd);   
        return flushCommands().bool;
    }

    /**
     * Width and height travel as floats in flt1 and flt2, with the unit in int1.
     */
    public boolean setCustomMediaSize(float width, float height, int unit) 
    throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_CUSTOM_MEDIA_SIZE;
        cmd.int1=unit;
        cmd.flt1=width;
        cmd.flt2=height;
        addCommand(cmd);   
        return flushCommands().bool;
    }

    public int getCurrMediaSize() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CURR_MEDIA_SIZE;
        addCommand(cmd);   
        return flushCommands().int1;
    }
    
    public Size2DSyntax getCurrMediaSize2D() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CURR_MEDIA_SIZE_2D;
        addCommand(cmd);   
        // The response's obj is cast to Size2DSyntax; an object of another type there throws
        // ClassCastException.
        return (Size2DSyntax)flushCommands().obj;
    }

    /**
     * Answered by the target directly, without queuing and without sending pending commands.
     */
    public boolean isServerSide() throws IOException {
        return target.isServerSide();
    }
    
    public void setAttribute(String name, String val) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_ATTRIBUTE;
        cmd.str1=name;
        cmd.str2=val;
        addCommand(cmd);   
    }
    
    public boolean hasPrinted() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_HAS_PRINTED;
        addCommand(cmd);   
        return flushCommands().bool;
    }
    
    /**
     * Only queued; the cancel reaches the target when a later call sends or flushes the buffer.
     */
    public void cancelJob() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_CANCEL_JOB;
        addCommand(cmd);
    }
    
    public boolean setMediaTray(int val) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_MEDIA_TRAY;
        cmd.int1=val;
        addCommand(cmd);   
        return flushCommands().bool;
    }
    
    public int getMediaTray() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_MEDIA_TRAY;
        addCommand(cmd);   
        return flushCommands().int1;
    }
    
    public int[][] getMedia4Printer(String name) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_MEDIA_4PRINTER;
        cmd.str1=name;
        addCommand(cmd);
        // Returns the response's two-level int array unchanged.
        return flushCommands().intaa;
    }
    
    public void updatePrinters() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_UPDATE_PRINTERS;
        addCommand(cmd);
    }
    
    public void setChromaticity(int style) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_CHROMACITY;
        cmd.int1=style;
        addCommand(cmd);
    }
    
    public int getChromaticity() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CHROMACITY;
        addCommand(cmd);   
        return flushCommands().int1;
    }
    
    public void setCollate(int val) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_COLLATE;
        cmd.int1=val;
        addCommand(cmd);   
    }
    
    public int getCollate() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_COLLATE;
        addCommand(cmd);   
        return flushCommands().int1;
    }
    
    public void reset() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_RESET;
        addCommand(cmd);   
    }
    
    public int[] getCurrPrinterCapabilities() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_CURR_PRINTER_CAPABILITIES;
        addCommand(cmd);   
        // Returns the response's int array as is.
        return flushCommands().inta;
    }
    
    public Hashtable getFontMetrics(Hashtable attrs) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_GET_FONT_METRICS;
        // attrs is copied into a new Hashtable, and the reply's obj is cast back to Hashtable.
        cmd.obj1=attrs!=null?new Hashtable(attrs):attrs;
        addCommand(cmd);   
        return (Hashtable)flushCommands().obj;
    }

    public void setPitch(final char operation, final float val)
            throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_PITCH;
        // The operation character goes to chr1 and the value to flt1.
        cmd.chr1=operation;
        cmd.flt1=val;
        addCommand(cmd);   
    }

    
    public void setDefaultUnits(int units) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_DEFAULT_UNITS;
        cmd.int1=units;
        addCommand(cmd);   
    }
    
    public void newPage() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_NEW_PAGE;
        addCommand(cmd);   
    }
    
    public void textOut(byte[] name, int x, int y) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_TEXT_OUT;
        // The byte array is copied so the caller may reuse its buffer once the call returns; a
        // null array fails here with NullPointerException from copyByteArray.
        cmd.bya1=copyByteArray(name);
        cmd.int1=x;
        cmd.int2=y;
        addCommand(cmd);   
    }
    
    public void printAt(String name, float x, float y, float w, boolean stroke, 
            char unit, byte align, boolean b) throws IOException {
       // Text goes to str1, position and width to flt1 to flt3, stroke and the final flag to bool1
       // and bool2, the unit to chr1 and align to by1.
       RemotePrintCommand cmd=new RemotePrintCommand();
       cmd.type=CMD_PRINT_AT;
       cmd.str1=name;
       cmd.flt1=x;
       cmd.flt2=y;
       cmd.flt3=w;
       cmd.bool1=stroke;
       cmd.bool2=b;
       cmd.chr1=unit;
       cmd.by1=align;
       addCommand(cmd);
    }
    
    public void setPreview(boolean b) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_PREVIEW;
        cmd.bool1=b;
        addCommand(cmd); 
    }
    
    public void setPDF(boolean b) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_PDF;
        cmd.bool1=b;
        addCommand(cmd); 
    }
    
    public void setHeaderFooter(String h, String f, int align) 
    throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_HEADER_FOOTER;
        cmd.int1=align;
        cmd.str1=h;
        cmd.str2=f;
        addCommand(cmd); 
        // Pushes the buffer right after queuing, like setPageColumn.
        sendCommands();
    }

    public void setReportName(String name) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_SET_REPORT_NAME;
        cmd.str1=name;
        addCommand(cmd); 
    }

	/**
	 * Flushes and waits for the reply, so the close has been sent and answered before returning;
	 * the response itself is discarded.
	 */
	public void close() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_CLOSE;
        addCommand(cmd); 
        flushCommands();
	}
    
	public IOException printAndClose() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_PRINT_AND_CLOSE;
        addCommand(cmd); 
        // The error travels in the response's obj and is returned rather than thrown; a null obj
        // gives null.
        return (IOException)flushCommands().obj;
	}

	/**
	 * This only queues CMD_FLUSH; nothing is sent until a later call pushes or flushes the buffer.
	 */
	public void flush() throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_FLUSH;
        addCommand(cmd); 
	}

	public void write(char[] chars) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE;
        // The chars are copied so the caller can reuse the array right after the call.
        cmd.chra1=copyCharArray(chars);
        addCommand(cmd); 
	}

	public void write(char[] chars, int offset, int count) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE2;
        // The whole array is copied, not just the range from offset of length count, and offset
        // and count are sent as given.
        cmd.chra1=copyCharArray(chars);
        cmd.int1=offset;
        cmd.int2=count;
        addCommand(cmd); 
	}

	/**
	 * Same payload as write(byte[]) but tagged CMD_WRITE_BYTES; the range form below likewise
	 * mirrors write(byte[], int, int) under CMD_WRITE_BYTES2.
	 */
	public void writeBytes(byte[] bfr) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE_BYTES;
        cmd.bya1=copyByteArray(bfr);
        addCommand(cmd);
		
	}

	public void writeBytes(byte[] bfr, int offset, int len) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE_BYTES2;
        cmd.bya1=copyByteArray(bfr);
        cmd.int1=offset;
        cmd.int2=len;
        addCommand(cmd);
		
	}

	/**
	 * The value goes to int1 under CMD_WRITE3, while write(byte) puts a single byte in by1 under
	 * CMD_WRITE6.
	 */
	public void write(int b) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE3;
        cmd.int1=b;
        addCommand(cmd);
	}

	public void write(byte[] bfr) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE4;
        cmd.bya1=copyByteArray(bfr);
        addCommand(cmd);
	}

	public void write(byte[] bfr, int offset, int length) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE5;
        cmd.bya1=copyByteArray(bfr);
        cmd.int1=offset;
        cmd.int2=length;
        addCommand(cmd);
	}

    public void write(byte b) throws IOException {
        RemotePrintCommand cmd=new RemotePrintCommand();
        cmd.type=CMD_WRITE6;
        cmd.by1=b;
        addCommand(cmd);
    }

    /**
     * Writes the length, then each element. Null is written as length -1 so readIntArray returns
     * null, and an empty array is written as 0 and read back as an empty array.
     */
    static void writeIntArray(ObjectOutput oo, int[] a) throws IOException {
        if (a!=null) {
            oo.writeInt(a.length);
            for (int i=0; i<a.length;i++) oo.writeInt(a[i]);
        }else oo.writeInt(-1);
    }

    /**
     * Same length-prefixed layout as writeIntArray, with one writeByte per element.
     */
    static void writeByteArray(ObjectOutput oo, byte[] a) throws IOException {
        if (a!=null) {
            oo.writeInt(a.length);
            for (int i=0; i<a.length;i++) oo.writeByte(a[i]);
        }else oo.writeInt(-1);
    }

    /**
     * Same layout, with one writeChar per element.
     */
    static void writeCharArray(ObjectOutput oo, char[] a) throws IOException {
        if (a!=null) {
            oo.writeInt(a.length);
            for (int i=0; i<a.length;i++) oo.writeChar(a[i]);
        }else oo.writeInt(-1);
    }

    /**
     * Same layout, with one writeDouble per element.
     */
    static void writeDoubleArray(ObjectOutput oo, double[] a) throws IOException {
        if (a!=null) {
            oo.writeInt(a.length);
            for (int i=0; i<a.length;i++) oo.writeDouble(a[i]);
        }else oo.writeInt(-1);
    }

    /**
     * Doubles the current length but never beyond sz. The product is computed as a long so it
     * cannot wrap: len 1500000000 gives 3000000000L, and the min with sz brings it back into int
     * range.
     */
    private static int grownLength(int len, int sz) {
        return (int)Math.min(sz, 2L*len);
    }

    /**
     * Reads exactly sz ints and grows the array only when it is full. For sz 3000 it starts at
     * 1024, becomes 2048 at i=1024 and 3000 at i=2048, ending exactly sz long; sz 0 yields an
     * empty array.
     */
    private static int[] readInts(ObjectInput oi, int sz) throws IOException {
        int[] a=new int[Math.min(sz, ARRAY_CHUNK)];
        for (int i=0; i<sz;i++) {
            if (i==a.length) a=Arrays.copyOf(a, grownLength(a.length, sz));
            a[i]=oi.readInt();
        }
        return a;
    }

    static int[] readIntArray(ObjectInput oi) throws IOException {
        int sz=oi.readInt();
        // A negative length prefix gives null, matching the -1 written for null.
        if (sz>=0) {
            return readInts(oi, sz);
        }
        return null;
    }

    static byte[] readByteArray(ObjectInput oi) throws IOException {
        int sz=oi.readInt();
        if (sz>=0) {
            // Same chunked growth as readInts, with one readByte per element.
            byte[] a=new byte[Math.min(sz, ARRAY_CHUNK)];
            for (int i=0; i<sz;i++) {
                if (i==a.length) a=Arrays.copyOf(a, grownLength(a.length, sz));
                a[i]=oi.readByte();
            }
            return a;
        }
        return null;
    }

    static char[] readCharArray(ObjectInput oi) throws IOException {
        int sz=oi.readInt();
        if (sz>=0) {
            // Same chunked growth, with one readChar per element.
            char[] a=new char[Math.min(sz, ARRAY_CHUNK)];
            for (int i=0; i<sz;i++) {
                if (i==a.length) a=Arrays.copyOf(a, grownLength(a.length, sz));
                a[i]=oi.readChar();
            }
            return a;
        }
        return null;
    }

    static double[] readDoubleArray(ObjectInput oi) throws IOException {
        int sz=oi.readInt();
        if (sz>=0) {
            // Same chunked growth, with one readDouble per element.
            double[] a=new double[Math.min(sz, ARRAY_CHUNK)];
            for (int i=0; i<sz;i++) {
                if (i==a.length) a=Arrays.copyOf(a, grownLength(a.length, sz));
                a[i]=oi.readDouble();
            }
            return a;
        }
        return null;
    }

    /**
     * Writes the outer length, then each row as its own length-prefixed run, with -1 for a null
     * row or a null outer array.
     */
    static void writeIntIntArray(ObjectOutput oo, int[][] a) throws IOException {
        if (a!=null) {
            oo.writeInt(a.length);
            for (int i=0; i<a.length;i++) {
                if (a[i]!=null) {
                    oo.writeInt(a[i].length);
                    for (int j=0; j<a[i].length;j++) oo.writeInt(a[i][j]); 
                }else oo.writeInt(-1);
            }
        }else oo.writeInt(-1);
    }

    static int[][] readIntIntArray(ObjectInput oi) throws IOException {
        int sz=oi.readInt();
        if (sz>=0) {
            // The outer array grows in the same chunks as the rows. Each row is read with readInts
            // after its own length, and a negative row length leaves that row null.
            int[][] a=new int[Math.min(sz, ARRAY_CHUNK)][];
            int sz2;
            for (int i=0; i<sz;i++) {
                if (i==a.length) a=Arrays.copyOf(a, grownLength(a.length, sz));
                sz2=oi.readInt();
                if (sz2>=0) {
                    a[i]=readInts(oi, sz2);
                }else a[i]=null;
            }
            return a;
        }
        return null;
    }
    
    /**
     * Returns a new array of the same length; s must be non-null because its length is read first.
     */
    static byte[] copyByteArray(byte[] s) {
        byte[] a=new byte[s.length];
        System.arraycopy(s,0,a,0,s.length);
        return a;
    }
    
    static char[] copyCharArray(char[] s) {
        char[] a=new char[s.length];
        System.arraycopy(s,0,a,0,s.length);
        return a;
    }
}
