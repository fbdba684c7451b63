/*
 * Extends the HTML report renderer with XLS, XLSX and PDF export, and keeps its own copy of the
 * page setup. Each page-setup setter passes its values to the superclass and also stores them, so
 * that exporters and the server-side drawer get the same layout. open() adds an Export menu whose
 * items run the export on a background thread that has a duplicated runtime environment. export()
 * works out an output name and checks the write lock. When VelteraSystem.isAS() is true and
 * dialogs are shown or the paper is client-side, it writes to a temp file and copies it with
 * c$copy. Otherwise it writes straight to the output file.
 */
package com.veltera.htmlexporter;

import com.veltera.gui.RemoteIO;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.io.RemoteIOImpl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.htmlexporter.xls.XLSExporter;
import com.veltera.htmlexporter.xlsx.XLSXExporter;
import com.veltera.htmlrenderer.Drawer;
import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.preview.PreviewEventsHandler;
import com.veltera.preview.PreviewEventsImpl;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

/**
 ** 
 ** ExtendedHTMLRenderer
 ** 
 ** extends HTMLRenderer to add the export to XLS and XLSX functionality.
 ** New parameters are added to set margins and custom papers.
 **
 **
 */
public class ExtendedHTMLRenderer extends HTMLRenderer {
    /**
     * Export type codes, used both as menu ids and as the createExporter selector. Any value other
     * than XLSX_EXPORT produces an XLS exporter.
     */
    public final static int XLS_EXPORT = 1;
    public final static int XLSX_EXPORT = 2;
    
    /**
     * Paths are lowercased before they are compared with this prefix, so it must stay lowercase.
     * Its 11 characters are stripped with substring(CLIENT_PREFIX.length()).
     */
    private final static String CLIENT_PREFIX = "@[display]:"; 

    /**
     * An 8-byte unsigned binary field that receives the result of the c$copy call in export().
     */
    private NumericVar RETURN_CODE = com.veltera.rts.Factory.getVarBinary(
            com.veltera.rts.Factory.getMem(8),//memory
            0, //memory offset
            8, //length
            false, //signed
            com.veltera.rts.Factory.getNumLiteral(0L,1,0,false),//initial value
            null, //name literal
            null, //name chars
            "RETURN-CODE",
            false,//is an external var?
            18,
            0, //level
            true,//Uses native Big/Litlle Endian
            false, //is MT_OpenCOBOL_Binary
            false);//is Computational_6

    /**
     * A 256-byte field holding the copy destination passed by reference to c$copy. It is set to
     * the output name with the display prefix.
     */
    private PicX FILENAME = com.veltera.rts.Factory.getVarAlphanum(
            com.veltera.rts.Factory.getMem(256),//memory
            0, //memory offset
            256, //length
            false, //special register
            null, //name literal
            null, //name chars
            null, //parent Group
            "FILENAME",
            false,//is an external var?
            false);//prepend global prefix?

    /**
     * Filled by reference by c$create_tmp_file. Its fixed-length contents are trimmed before being
     * used as the exporter's output path.
     */
    private PicX TMPFILENAME = com.veltera.rts.Factory.getVarAlphanum(
            com.veltera.rts.Factory.getMem(256),//memory
            0, //memory offset
            256, //length
            false, //special register
            null, //name literal
            null, //name chars
            null, //parent Group
            "TMPFILENAME",
            false,//is an external var?
            false);//prepend global prefix?
            
    /**
     * A free-form name/value store reachable only through the two accessors below.
     */
    private Properties exportProperties = new Properties();

    
    private Drawer serverDrawer;
    /**
     * The thread that built the renderer. Its runtime environment is the source copied into each
     * background export thread.
     */
    private Thread thread;
    /**
     * Copies of the page setup, read back by createExporter and exportPDF. They stay null, zero or
     * false until the matching setter is called.
     */
    private String header, footer, paperSize;
    private double leftMargin, rightMargin, topMargin, bottomMargin;
    private boolean landscape;

    public void setExportProperty(String name, String prop){
        exportProperties.setProperty(name, prop);
    }
    
    public String getExportProperty(String name){
        return exportProperties.getProperty(name);
    }

    public ExtendedHTMLRenderer(){
        // Records the creating thread, which runInBackground later uses in
        // VelteraSystem.duplicateEnv.
        thread = Thread.currentThread();
    }
    
    private Drawer getServerDrawer() throws IOException {
        // Created lazily on first use and then reused for every later server-side PDF export.
        if(serverDrawer==null)
            serverDrawer = new Drawer(new PreviewEventsImpl(),true);
        return serverDrawer;
    }
    
    /**
     * Picks XLSX only for XLSX_EXPORT and falls back to XLS for anything else. It then applies the
     * stored paper size, margins (passed top, left, bottom, right) and orientation before
     * returning.
     */
    private RptExporter createExporter(int exportType, String basename, String paperUrl, String outputFilename){
        RptExporter exporter;
        switch(exportType){
        case XLSX_EXPORT:
            exporter = new XLSXExporter(basename, paperUrl, outputFilename);
            break;
        default:
            exporter = new XLSExporter(basename, paperUrl, outputFilename);
        }

        //setup margins
        exporter.setupPage(paperSize,topMargin,leftMargin,bottomMargin,rightMargin,landscape);
        
        return exporter;
    }
    
    private void runInBackground(final Runnable runnable){
        Thread t = new Thread(){
            public void run(){
                try{
                    runnable.run();
                }finally{
                    VelteraSystem.destroyEnv(this);
                }
            }
        };
        // The environment must be duplicated before start() so the new thread runs with its own
        // copy. The finally block then releases that copy even if the export throws.
        VelteraSystem.duplicateEnv(thread, t);
        t.start();
    }
    
    /**
     * Check the given file according to the locking mechanism
     * @param filename to check
     * @return true if the file can be written
     */
    public static boolean checkLock(String filename){
        boolean lock;
        try {
            // An IOException counts as "not writable", so a failed check silently skips the
            // export.
            lock = checkLock0(filename);
        } catch (IOException ex) {
            lock = false;
        }
        return lock;
    }
    
    private static boolean checkLock0(String filename)throws IOException{
        final String FN, CLIENT_PREFIX = ExtendedHTMLRenderer.CLIENT_PREFIX;
        final RemoteIO remoteIO;
        // Matching ignores case. For example, "@[Display]:C:/out.xls" gives FN "C:/out.xls" and
        // uses the GUI factory's RemoteIO instead of a local RemoteIOImpl.
        if(filename.toLowerCase().startsWith(CLIENT_PREFIX)){
            remoteIO = ScreenUtility.getGuiFactory().getRemoteIO();
            FN = filename.substring(CLIENT_PREFIX.length());
        }else{
            remoteIO = new RemoteIOImpl();
            FN = filename;
        }
        return remoteIO.checkLock(FN,true);
    }
    
    private void export(int exportType, String fileExt, String ext, boolean showMsg){
        String paperUrl = getPaperUrl();
        // Whether the target is on the client side is decided by the paper URL's prefix, not by
        // the output name.
        boolean isClientSide = paperUrl.toLowerCase().startsWith(CLIENT_PREFIX);
        String outputFilename = getOutputFilename(fileExt, ext, showMsg);
        // Null comes back when the save dialog yields no name, which ends the export quietly.
        if(outputFilename==null)
            return;
        // The prefix is re-added for client-side papers so checkLock0 checks the file through the
        // display-side RemoteIO.
        if(checkLock(isClientSide?CLIENT_PREFIX+outputFilename:outputFilename)){
            RptExporter exporter = null;
            // Temp-file route: the export is written to a temp file, then c$copy moves it to the
            // display side.
            if(VelteraSystem.isAS() && (showMsg || isClientSide)){
                //create temp file
                try{
                    // Creates the temp file name from "rpt" and the extension. A
                    // CallOverflowException is only reported, and the export still goes on with
                    // whatever TMPFILENAME holds.
                    Factory.call("c$create_tmp_file", null,
                            new Object[]{
                            TMPFILENAME.byRef(),
                            Factory.getStrLiteral("rpt").byVal(),
                            Factory.getStrLiteral("."+ext).byVal()});
                }catch(CallOverflowException e){
                    if(showMsg)
                        showMessageDialog(e.getMessage(), e.getClass().getName(), JOptionPane.ERROR_MESSAGE);                        
                }
                    
                exporter = createExporter(exportType, getBasename(), getPaperUrl(), TMPFILENAME.toString().trim());

                try{
                    exporter.export();
                    // Reached only if the export succeeded. The destination is marked with the
                    // display prefix for c$copy.
                    FILENAME.set("@[DISPLAY]:"+outputFilename);
                    try{
                        RETURN_CODE.set(com.veltera.rts.Factory.call("c$copy",null,new CobolVar[]{
                                TMPFILENAME.byRef(),
                                FILENAME.byRef()
                        }));
                        if(showMsg)
                            showMessageDialog("Created file '"+outputFilename+"'");
                    } catch (CallOverflowException e) {
                        if(showMsg)
                            showMessageDialog(e.getMessage(), e.getClass().getName(), JOptionPane.ERROR_MESSAGE);                        
                    }
                }catch(IOException e){
                    if(showMsg)
                        showMessageDialog(e.getMessage(), e.getClass().getName(), JOptionPane.ERROR_MESSAGE);
                }
            }else{
                exporter = createExporter(exportType, getBasename(), getPaperUrl(), outputFilename);
                try{
                    exporter.export();
                    if(showMsg)
                        showMessageDialog("Created file '"+outputFilename+"'");
                }catch(IOException e){
                    if(showMsg)
                        showMessageDialog(e.getMessage(), e.getClass().getName(), JOptionPane.ERROR_MESSAGE);
                }
            }
            // The exporter is disposed on both routes, whether or not the export threw.
            if(exporter!=null)
                exporter.dispose();
        }//end-if(check lock)        
    }
    
    private static void showMessageDialog(String message){
        // Runs JOptionPane.showMessageDialog through CobolGUIJavaBean with a null parent, so the
        // message goes through the GUI bridge rather than a local Swing call.
        CobolGUIJavaBean.callStaticMethod(
                "javax.swing.JOptionPane", 
                "showMessageDialog", 
                null, message);
    }
    
    private static void showMessageDialog(String message, String title, int type){
        CobolGUIJavaBean.callStaticMethod(
                "javax.swing.JOptionPane", 
                "showMessageDialog", 
                null, message, title, new Integer(type));
    }
    
    /**
     * Example: "@[display]:C:\rep\sales.htm" becomes "C:/rep/sales.htm", then "sales.htm", then
     * "sales". Backslashes are turned into slashes so File.getName splits Windows paths on any
     * platform.
     */
    private String getBasename(){
        String paperUrl = getPaperUrl();
        if(paperUrl.toLowerCase().startsWith(CLIENT_PREFIX))
            paperUrl = paperUrl.substring(CLIENT_PREFIX.length());
        String outputFilename = new File(paperUrl.replace('\\','/')).getName();
        int dotInd = outputFilename.lastIndexOf('.');
        if(dotInd>=0)
            outputFilename = outputFilename.substring(0, dotInd);
        return outputFilename;
    }
    
    public int open(){
        // The Export menu exists only while this open call runs. exportPDF calls super.open
        // directly, so the menu is not added there.
        addMenu("export","Export",null,0,null);
        // Menu actions run off the calling thread and with showMsg true, so the user gets a save
        // dialog and result messages.
        addMenu("export/xls","Export to XLS",null,XLS_EXPORT,new PreviewEventsHandler() {
            public void handleEvent() {
                runInBackground(new Runnable(){
                    public void run() {
                        intExportXLS(true);
                    }});
            }
        });
        addMenu("export/xlsx","Export to XLSx",null,XLSX_EXPORT,new PreviewEventsHandler() {
            public void handleEvent() {
                runInBackground(new Runnable(){
                    public void run() {
                        intExportXLSX(true);
                    }});
            }
        });

        // removeMenu is called only after super.open returns.
        int r = super.open();
        removeMenu("export");
        return r;
    }
    
    public void exportXLS(){
        // A non-interactive export: no dialogs, and the name comes from the paper URL with the
        // extension replaced.
        intExportXLS(false);
    }
    
    private void intExportXLS(boolean showMsg){
        export(XLS_EXPORT,"XLS files (*.xls)|*.xls","xls", showMsg);
    }
    
    private void intExportXLSX(boolean showMsg){
        export(XLSX_EXPORT,"XLSX files (*.xlsx)|*.xlsx","xlsx", showMsg);
    }
    
    public void exportXLSX(){
        intExportXLSX(false);
    }
    
    public void exportPDF(){
        String paperUrl = getPaperUrl();
        boolean isClientSide = paperUrl.toLowerCase().startsWith(CLIENT_PREFIX);
        String outputFilename = getOutputFilename(null, "pdf", false);
        if(checkLock(isClientSide?CLIENT_PREFIX+outputFilename:outputFilename)){
            // The current drawer is saved and always restored in finally, so a server drawer never
            // stays installed after the PDF run.
            Drawer backDrawer = drawer;
            try{
                // The server drawer is used only when isAS() is true and the paper is not
                // client-side. It is given the stored setup because it is a separate Drawer
                // instance.
                if(VelteraSystem.isAS() && !isClientSide){
                    //new drawer
                    drawer = getServerDrawer();
                    //setup drawer with parameters
                    drawer.setUrl(getPaperUrl());
                    drawer.setPaperSize(paperSize);
                    drawer.setLandscape(landscape);
                    drawer.setMargins(leftMargin,rightMargin,topMargin,bottomMargin);
                    drawer.setHeaderFooter(header,footer);
                }
                setPDF(true);
                setJobName(outputFilename,"P");
                super.open();
            }catch(IOException e){
                // An IOException from creating the server drawer is rethrown unchecked.
                throw new VelteraRuntimeException(e);
            }finally{
                drawer = backDrawer;
            }        
        }
    }
        
    /**
     * Example with showMsg false and paper URL "/data/rep/sales.htm" with ext "xls": the result is
     * "/data/rep/sales.xls". "@[display]:sales.htm" gives "sales.xls". When isAS() is true and
     * showMsg is set, only the file name part is kept.
     */
    private String getOutputFilename(String ftype, String ext, boolean showMsg){
        String outputFilename = null;
        if(showMsg)
            outputFilename = (String)CobolGUIJavaBean.callStaticMethod("com.veltera.rts.print.SpoolPrinter", 
                    "getSaveDefaultFilename");
        if(outputFilename==null){
            outputFilename = getPaperUrl();
        }
        if(outputFilename.toLowerCase().startsWith(CLIENT_PREFIX))
            outputFilename = outputFilename.substring(CLIENT_PREFIX.length());
        else if(VelteraSystem.isAS() && showMsg)
            outputFilename = new File(outputFilename).getName();

        int dotInd = outputFilename.lastIndexOf('.');
        if(dotInd>=0)
            outputFilename = outputFilename.substring(0, dotInd);
        outputFilename = outputFilename+"."+ext;

        if(showMsg){
            outputFilename = (String)CobolGUIJavaBean.callStaticMethod("com.veltera.preview.Preview", 
                    "openSaveDialog", new Object[]{null,ext,ftype,outputFilename});
            // Appends the extension when the name chosen in the dialog does not already end with
            // it, ignoring case.
            if(outputFilename!=null && !outputFilename.toUpperCase().endsWith(ext.toUpperCase()))
                outputFilename = outputFilename+"."+ext;
        }
        return outputFilename;
    }
    
    public void setLandscape(boolean landscape){
        // Each setter forwards to the superclass and also keeps its own copy, which exporters and
        // the server drawer read later.
        super.setLandscape(landscape);
        this.landscape = landscape;
    }
    
    public void setHeaderFooter(String h, String f){
        super.setHeaderFooter(h, f);
        header = h;
        footer = f;
    }
    
    public void setMargins(double left, double right, double top, double bottom){
        super.setMargins(left, right, top, bottom);
        this.leftMargin = left;
        this.rightMargin = right;
        this.topMargin = top;
        this.bottomMargin = bottom;
    }
    
    public void setPaperSize(String s){
        super.setPaperSize(s);
        paperSize = s;
    }
    
    public void setCustomPaperSize(float width, float height){
        super.setCustomPaperSize(width, height);
        // Only the "Custom" marker is stored here. The width and height are kept by the superclass
        // alone.
        paperSize = "Custom";
    }
    
    public static void main(String [] args) throws Exception{
        ExtendedHTMLRenderer renderer = new ExtendedHTMLRenderer();
        double left = 0, right = 0, top = 0, bottom = 0;
        float width = 0, height = 0;
        List argList = new ArrayList();
        // Options -lm, -rm, -tm and -bm each take the next argument as a number, and an
        // unparseable value leaves it at 0. -cps takes "width,height", such as "21,29.7". Every
        // other argument is passed through to run.
        for(int i=0; i<args.length; i++){
            String a = args[i];
            if ("-rm".equals(a)) {
                try{
                    a = args[++i];
                    right = Double.parseDouble(a);
                } catch (Exception ignore) {
                }
            }else if ("-lm".equals(a)) {
                try{
                    a = args[++i];
                    left = Double.parseDouble(a);
                } catch (Exception ignore) {
                }
            }else if ("-tm".equals(a)) {
                try{
                    a = args[++i];
                    top = Double.parseDouble(a);
                } catch (Exception ignore) {
                }
            }else if ("-bm".equals(a)) {
                try{
                    a = args[++i];
                    bottom = Double.parseDouble(a);
                } catch (Exception ignore) {
                }
            }else if ("-cps".equals(a)) {
                // Here the index is advanced outside the try, so a trailing -cps with no value
                // throws out of main.
                a = args[++i];
                try{
                    String[] sa = a.split("\\,");
                    width = Float.parseFloat(sa[0]);
                    height = Float.parseFloat(sa[1]);
                }catch(Exception ignore){ }
            }else{
                argList.add(a);
            }
        }
        // Margins are always applied, with zero for any option that was not given.
        renderer.setMargins(left, right, top, bottom);
        // A custom paper is set only when both dimensions parsed to positive values.
        if(width>0 && height>0)
            renderer.setCustomPaperSize(width, height);
        run((String [])argList.toArray(new String[argList.size()]), renderer);
    }
}
