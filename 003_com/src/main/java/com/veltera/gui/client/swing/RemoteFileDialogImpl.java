/*
 * Presents a Swing JFileChooser as a remotely callable file dialog and returns the user's choice
 * as strings. A caller must run init first, because it builds the chooser that every other dialog
 * method uses. setFile and setDirectory then seed that chooser, and show blocks until the user
 * closes it and stores the result code. getFiles and getDirectory read the selection only if that
 * code is APPROVE_OPTION. The low four bits of options pick the mode (1 and 3 open a save dialog,
 * 2 and 3 allow directories), and the flags bits drive the approval checks in check and how the
 * chooser displays.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.Factory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.HeadlessException;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

public class RemoteFileDialogImpl
    extends UnicastRemoteObject implements RemoteFileDialog ,
                                           HierarchyListener{
    
    private static final long serialVersionUID = 5653654635463L;
    private JFileChooser theDialog;
    /**
     * Low four bits of the options passed to init; check and show read it to choose between save
     * and open behaviour.
     */
    private int mode; 
    /**
     * Set by init, and also read by the chooser's accept override, so it must hold the caller's
     * bits by the time the chooser lists files.
     */
    private int flags;
    /**
     * Starts as ERROR_OPTION so getFiles and getDirectory return null until show records an
     * approval.
     */
    private int returnCode = JFileChooser.ERROR_OPTION;
    private boolean acuCompatibility;
    /**
     * Set from options bit 0x10 in init; show clears it in save modes so that getFiles reads the
     * single selected file.
     */
    private boolean multiSelection;
    /**
     * True when options bit 0x20 or flags bit 2 is set; show clears it in open modes.
     */
    private boolean checkReplace;
    private FileSystemView view = FileSystemView.getFileSystemView();
    /**
     * When true, non-web filters receive view, and a dialog without a filter string gets a filter
     * built on intAccept.
     */
    private boolean internalFilterEnabled;
    /**
     * Supplies the dialog's window icon; it is null with the no-argument constructor, which
     * createDialog tolerates.
     */
    private final AbstractGuiFactoryImpl gf;
    
    /**
     * Leaves acuCompatibility and internal filtering false and has no icon source.
     */
    public RemoteFileDialogImpl() {
    	this.gf = null;
    }

    public RemoteFileDialogImpl(boolean acuCompatibility, boolean ife,
    		AbstractGuiFactoryImpl gf) {
        this.acuCompatibility = acuCompatibility;
        this.internalFilterEnabled = ife;
        this.gf = gf;
    }
    
    /**
     * Runs on each approval attempt; returning false keeps the chooser open after a warning or a
     * declined confirmation. The file tested is the one from getSelectedFile, and no selection
     * passes. Example: in mode 0 with flags 0x1000 and a name that does not exist, the not-found
     * warning is shown and approval is refused.
     */
    private boolean check() {
        File f = theDialog.getSelectedFile();
        if ( f == null){
            return true;
        }
        // Asks before replacing an existing file in the save modes; answering anything but yes
        // refuses the approval.
        if ( checkReplace 
                && ((mode == 1)
                        ||(mode == 3))

             ){
            if ( f.exists()){
                if ( JOptionPane.showConfirmDialog(
                        null,
                        Factory.getSysMsg("replace_file"),
                        null,
                        JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
                    return false;
                }
            }
        }
        if ( mode == 0
                ||  mode == 1) {
        	// Bit 0x800 refuses a file whose parent folder is missing; a name with no parent skips
        	// this test.
        	if ( (flags & 0x800) !=0
                && f.getParentFile() != null
                && !f.getParentFile().exists()){
                JOptionPane.showMessageDialog(
                        null, 
                        Factory.getSysMsg("path_dont_exist"), 
                        null,
                        JOptionPane.WARNING_MESSAGE);
                return false;
            }
            if ( f.exists() ){
                // Bit 0x8000 refuses an existing file that cannot be written.
                if ( (flags & 0x8000)!= 0
                        && !f.canWrite()){
                    JOptionPane.showMessageDialog(
                            null, 
                            Factory.getSysMsg("file_read_only"), 
                            null,
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            else {
                // Only mode 0 handles a missing file: bit 0x2000 asks whether to create it,
                // otherwise bit 0x1000 refuses it, and with neither bit the missing name is
                // accepted.
                if ( mode == 0)
                    if ((flags & 0x2000) != 0){
                        if ( JOptionPane.showConfirmDialog(
                                null,
                                Factory.getSysMsg("create_file"),
                                null,
                                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION){
                            return false;
                        }
                    }
                    else if ((flags & 0x1000) != 0){
                        JOptionPane.showMessageDialog(
                                null, 
                                Factory.getSysMsg("file_not_found"), 
                                null,
                                JOptionPane.WARNING_MESSAGE);
                        return false;
                    }
            }
        }
        // Applies in every mode: a parent that is not an existing directory, including a missing
        // one, gets the invalid-selection warning.
        File d;
        if ( ((d = f.getParentFile()) != null) 
             && !d.isDirectory()){
            JOptionPane.showMessageDialog(
                    null, 
                    Factory.getSysMsg("invalid_selection"), 
                    null,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
        
        return true;
    }
    
    /**
     * Builds a new chooser on each call and discards anything set on an earlier one, so it must
     * come before setFile, setDirectory and show.
     */
    @Override
    public void init(String title,
                     int options,
                     String filterString,
                     int defaultFilterIndex,
                     int flags)
        throws IOException {

        final FileSystemView fsw = FileSystemView.getFileSystemView();      
    	
        // The working directory from com.veltera.rts.File.getcwd() is the starting folder;
        // setDirectory can move it before show is called.
        theDialog = new JFileChooser(com.veltera.rts.File.getcwd()) {
            // Approval goes through check, so a refused selection leaves the dialog open.
            @Override
            public void approveSelection() {
                if ( check()){
                    super.approveSelection();
                }
            }

            // Files that are not hidden fall back to the chooser's own filter-based test.
            @Override
            public boolean accept(File f) {
                boolean b;
				// hide UNC computer nodes when flag 2 is set
				if (((RemoteFileDialogImpl.this.flags & 2) != 0)  && 
						fsw.isComputerNode(f) &&
						f.getPath().startsWith("\\\\")) {
					b = false;
				} else {
					b = super.accept(f);
				}
            	return b;
            }
            
            @Override
            @SuppressWarnings("cast")
			protected JDialog createDialog(Component parent) throws HeadlessException {
	            JDialog dialog = super.createDialog(parent);
	            if (gf != null && gf.getIcon() != null) {
	            	((java.awt.Dialog)dialog).setIconImage(gf.getIcon());
	            }
	            return dialog;
            }
        };
        // The catch-all filter entry is offered only for the web client.
        theDialog.setAcceptAllFileFilterUsed(Client.isWebClient());
        
        // Stored after the chooser is built; the accept override reads it later, when files are
        // listed.
        this.flags = flags;
        // Bit 1 adds an image preview beside the file list.
        if ( (this.flags & 1) == 1){
            theDialog.setAccessory(new ImagePreview(theDialog));
        }		

        theDialog.setDialogTitle(title);
        theDialog.setMultiSelectionEnabled(multiSelection = (options & 0x10) != 0);
        checkReplace = ( (options & 0x20) != 0 || 
        		(this.flags & 2) != 0);

        mode = options & 0xf;
        // Modes other than 2 and 3 restrict the choice to files.
        if ( mode != 3
                && mode != 2 ){

            theDialog.setFileSelectionMode(JFileChooser.FILES_ONLY);
        }
        else {// modes 2 and 3 select directories
        	if ((this.flags & 0x4000) != 0){
        		theDialog.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);        		
        	} else {
        		theDialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        	}
        }

        // Reads filterString as alternating label and pattern tokens split on '|'. For the web
        // client each pattern is split on ';', and the text after the last dot becomes an
        // extension, skipping empty text and '*'. A pattern with no usable extension yields no
        // filter. Example: "Text|*.txt;*.log|All|*.*" gives one filter for txt and log and none
        // for All.
        if ( filterString != null){
            FileFilter defFilter = null;
            FileFilter newFilter = null;
            FileSystemView ifv = internalFilterEnabled ? view : null;
            StringTokenizer st = new StringTokenizer(filterString,"|");
            StringTokenizer stExt;
            // Counts label entries from 1, including entries that produce no filter, so the count
            // matches defaultFilterIndex.
            int i = 1;
            while(st.hasMoreTokens()) {
            	String label = st.nextToken();
            	if ( Client.isWebClient() ) {
            		if ( st.hasMoreTokens()) {
            			String filter = st.nextToken();
            		    stExt = new StringTokenizer(filter,";");
            		    ArrayList<String> sb = new ArrayList<String>();
            		    while(stExt.hasMoreTokens()) {
            		    	filter = stExt.nextToken();
            		    	int idx = filter.lastIndexOf('.');
            		    	if ( idx >= 0 ) {
            		    		filter = filter.substring(idx + 1);
            		    		if ( !filter.equals("") && !filter.equals("*")) {
                		    		sb.add(filter);
            		    		}
            		    	}
            		    }
            		    newFilter = sb.isEmpty()
            		    		? null
            		    		: new FileNameExtensionFilter(label,
            		    				sb.toArray(new String[sb.size()]));
            		} else {
        		    	newFilter = null;
        		    }
    			} else {
    				if ( st.hasMoreTokens()) {
    					newFilter = new MyFilter(label,st.nextToken(),ifv);
    				}
    				else{
    					// A trailing label with no pattern gets "*" as its pattern.
    					newFilter = new MyFilter(label,"*",ifv);
    				} 
    			}
    			
    			if ( newFilter != null) {
    				theDialog.addChoosableFileFilter(newFilter);
    			}
                // The first entry is the default unless the entry numbered defaultFilterIndex
                // replaces it; an index of 0 or one past the end keeps the first.
                if ( defFilter == null)
                    defFilter = newFilter;
                if ( i == defaultFilterIndex)
                    defFilter = newFilter;
                i++;
            }
            if ( defFilter != null)
                theDialog.setFileFilter(defFilter);
        }
        else {
            // Without a filter string, internal filtering adds one unnamed filter based on
            // intAccept.
            if ( internalFilterEnabled)
                theDialog.addChoosableFileFilter(
                        new FileFilter(){
                            @Override
                            public boolean accept(File f) {
                                return intAccept(f, view);
                            }
                            @Override
                            public String getDescription() {
                                return "";
                            }
                        }
                );
        }
    }

	/**
	 * Accepts whatever the view reports as a file-system object or a computer node, plus plain
	 * files.
	 */
	static boolean intAccept(File f, FileSystemView fsv) {
	    return fsv.isFileSystem(f) || fsv.isComputerNode(f) || f.isFile();
	}

    /**
     * Always reports 0.
     */
    @Override
    public int getTheObjectId() throws IOException {
        return 0;
    }

    /**
     * Needs init to have run, because it writes to the chooser.
     */
    @Override
    public void setFile(String file) throws IOException {
        theDialog.setSelectedFile(new File(file));
    }

    /**
     * Returns bare names from getName, not full paths; the folder comes from getDirectory. Gives
     * null when the dialog was not approved or when single mode has no selection. Gives an empty
     * array when multi-selection yields no files.
     */
    @Override
    public String[] getFiles() throws IOException {
        if ( returnCode == JFileChooser.APPROVE_OPTION){
            if ( multiSelection ){
                File[] files = theDialog.getSelectedFiles();
                if ( files == null)
                    files = new File[0];
                String[] tmp = new String[files.length];
                for ( int i = 0 ; i < files.length ; i++){
                    tmp[i] = files[i].getName();
                }
                return tmp;
            }
            else {
                File f = theDialog.getSelectedFile();
                if ( f != null){
                    return new String[]{f.getName()};
                }
                else{
                    return null;
                }
            }
        } else{
            return null;
        }
    }

    @Override
    public void setDirectory(String directory) throws IOException {
        // A null directory falls back to getDefaultDirectory; any other path goes through
        // com.veltera.rts.File.get.
        File f = directory != null ? com.veltera.rts.File.get(directory) : getDefaultDirectory();
        theDialog.setCurrentDirectory(f);
    }

	private File getDefaultDirectory() {
		// Starts from the user.dir system property, or "." if it is unset, made absolute.
		File f = new File(System.getProperty("user.dir",".")).getAbsoluteFile();
		if(acuCompatibility) {
			File fcomp = findComputerDirectory(f);
	        return fcomp != null ? fcomp : f;
		} else {
		    return f;
		}
	}

	/**
	 * Walks up through view until it finds a drive, then returns the node above that drive.
	 * Returns null if no ancestor is a drive, and getDefaultDirectory then keeps the start folder.
	 * Example: from C:\work\app the walk stops at C:\ and returns its parent in the view.
	 */
	private File findComputerDirectory(File d) {
		File p = d;
		while (p != null) {
            if (view.isDrive(p)) {
                break;
            } else {
                p = view.getParentDirectory(p);
            }
        }
		return p != null ? view.getParentDirectory(p) : null; // last was drive...
	}

    @Override
    public String getDirectory() throws IOException {
        // When the selection equals the current directory, the selection's parent is returned.
        // Example: current /home/a/docs with selected /home/a/docs gives /home/a. Otherwise the
        // result is the current directory's absolute path.
        if ( returnCode == JFileChooser.APPROVE_OPTION){
            File currentDir = theDialog.getCurrentDirectory();
            File currentFile = theDialog.getSelectedFile();
            if (currentDir != null && currentFile != null && 
            		currentDir.toString().equals(currentFile.toString()) &&
            		currentFile.toPath().getParent() != null) {
            	return currentFile.toPath().getParent().toString();
            } else {
            	return currentDir != null ? currentDir.getAbsolutePath() : null;            	
            }
        } else{
            return null;
        }
    }

    @Override
    public void show() throws IOException {
        KeyboardBuffer.enable(null);
        // Only non-web clients get the minimum-size listener from hierarchyChanged.
        if ( !Client.isWebClient() ) {
        	theDialog.addHierarchyListener(this);
        }
        // Save modes force single selection; open modes drop the replace check.
        if ( mode == 1 
        		|| mode == 3){
            multiSelection = false;
            returnCode = theDialog.showSaveDialog(null); 
        }
        else{
            checkReplace = false;
            returnCode = theDialog.showOpenDialog(null); 
        }
    }

    @Override
    public void hierarchyChanged(HierarchyEvent e) {
        // Once the chooser becomes displayable, this finds its enclosing JDialog and records that
        // dialog's size as a floor.
        if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) ==
            HierarchyEvent.DISPLAYABILITY_CHANGED) {

            if ( theDialog.isDisplayable() ) {
                Component c = theDialog.getParent();
                while(c != null && !(c instanceof JDialog)) {
                    c = c.getParent();
                }
                if ( c != null){
                    final JDialog dialog = (JDialog) c;
                    final Dimension origSize = dialog.getSize();
                    // keep the dialog from shrinking below its initial size
                    dialog.addComponentListener(new ComponentAdapter(){
                        @Override
                        public void componentResized(ComponentEvent e) {
                            Dimension d = dialog.getSize();
                            // Each dimension grows back separately. Example: an original 600x400
                            // resized to 500x450 becomes 600x450.
                            if ( d.width < origSize.width || d.height < origSize.height){
                                d.width = Math.max(origSize.width, d.width);
                                d.height = Math.max(origSize.height, d.height);
                                dialog.setSize(d);
                            }
                            
                        }
                    });
                }
            }
        }
    }
    
    /**
     * Resolves a relative file against path; an absolute file, or a null path, uses file alone.
     * Returns the name and then the absolute path. Example: path /data and file a.txt give "a.txt"
     * and "/data/a.txt".
     */
    @Override
    public String[] createFile(String path, String file) throws IOException {
    	File f = (path != null && !(new File(file).isAbsolute()))
    			? new File(path,file)
    			: new File(file);
    	return new String[] { f.getName(), f.getAbsolutePath() };
    }
    
    /**
     * Returns the absolute form of directory, or null when directory is null.
     */
    @Override
    public String createDir(String directory) throws IOException {
    	return directory != null ? new File(directory).getAbsolutePath() : null;
    }
}
