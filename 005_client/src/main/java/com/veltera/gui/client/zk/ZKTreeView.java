/*
 * Displays a hierarchy of TreeViewNode objects as a ZK tree and gives it an AWT-like API (size,
 * bounds, colours, font) that is translated into ZK pixel strings and CSS. The tree model supplies
 * the nodes, and MyTreeCellRenderer turns each node into a row with a single MyTreeCell. That cell
 * records the node's id, which getSelectedNodeId reads back, and wires open and double-click
 * events to the owning RemoteTreeView. Style changes made while the tree is hidden are only marked
 * as pending in StyleTot, and setVisible(true) then rebuilds the inline style, re-sets the model
 * to re-render, and reapplies the CSS class and border class. MassUpdateTreeModel adapts the
 * TreeViewNode parent/child links to ZK's AbstractTreeModel and fires TreeDataEvents when callers
 * report changes.
 */
package com.veltera.gui.client.zk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;
import java.util.Vector;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.AbstractTreeModel;
import org.zkoss.zul.Tree;
import org.zkoss.zul.TreeModel;
import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;
import org.zkoss.zul.event.TreeDataEvent;

public class ZKTreeView extends Tree implements ZKConstants{

	
	private RemoteTreeView rtv;
	private String cssStylename;
	private String styleBORDER;
	private final String K_DEFAULT_STYLE="table-layout:inherit!important;";
	/**
	 * Cell that carries the rendered node's id, so a selected row can be mapped back to its
	 * TreeViewNode.
	 */
	class MyTreeCell extends Treecell{
		
		int myid;
		
		public MyTreeCell(String label) {
			super(label);
		}
		
		
		public void setMyid(int myid) {
			this.myid = myid;
		}
		public int getMyid() {
			return myid;
		}
	}
	
	class MyTreeCellRenderer implements TreeitemRenderer{
		

		RemoteTreeView parent;
		
		
		public MyTreeCellRenderer(RemoteTreeView any){
			parent=any;
		}

		/**
		 * Reuses the last MyTreeCell found in an existing row, then empties the row and
		 * re-attaches the cell after updating its label, image, listeners and style; data that is
		 * not a TreeViewNode leaves the row empty.
		 */
		public void render(Treeitem treeitem, Object data, int index) throws Exception {

			MyTreeCell cell = null;
			Treerow row;
			if (treeitem.getTreerow() == null) {
				row = new Treerow();
				row.setParent(treeitem);
			} else {
				// reuse the existing cell of the row, if any
				row = treeitem.getTreerow();
				List cells = row.getChildren();
				Component cmp = null;
				for (int i = 0, size = cells.size(); i < size; i++) {
					cmp = (Component) cells.get(i);
					if (cmp != null && cmp instanceof MyTreeCell) {
						cell = (MyTreeCell) cells.get(i);
					}
				}
				// Clearing detaches every cell, including the one kept for reuse, which is
				// attached again only in the TreeViewNode branch below.
				row.getChildren().clear();
			}

			if (data instanceof TreeViewNode) {

				final TreeViewNode tvn;				
				tvn = (TreeViewNode) data;
				final Treeitem treeitm=treeitem;
				if (cell == null)
					cell = new MyTreeCell(tvn.getText());
				else{
					cell.setLabel(tvn.getText());
				}
				if (tvn.getIcon() != null){
					cell.setImageContent(tvn.getIcon());
				}else if (tvn.getBrokenImg()){
					cell.setImage("/resource/images/broken.png");
				}
				// The attribute marks a Treeitem that already has its open listener, so
				// re-rendering the same item does not stack listeners.
				if (treeitem.getAttribute("hasOpenCtrl")==null){
					treeitem.addEventListener("onOpen", new TreeItemListener(tvn,treeitem,parent));
					treeitem.setAttribute("hasOpenCtrl", "");
				}
				// The same guard for the reused cell: a node with no loaded children and a
				// hasChildren value of 0 is reported to the RemoteTreeView as clicked, and any
				// other node toggles open/closed.
				if (!Events.isListened(cell,"onDoubleClick", true)) {
					cell.addEventListener("onDoubleClick", new EventListener() {
						public void onEvent(Event event) throws Exception {						
							if (tvn.getChildCount()==0 &&
									tvn.getHasChildren()==0){								
								parent.mouseClicked(tvn);
							}else{							
								treeitm.setOpen(!treeitm.isOpen());
							}
						}
					});
				}

				// Per-node colours are appended after the shared style so they come last in the
				// inline CSS, e.g. default+font then ";background-color:#00ff00;color:#ff0000;".
				String foregroundClor = tvn.getForeground() != null ? ";color:"
						+ ZkUtility.intToStrHEX(tvn.getForeground()) + ";"
						: "";
				String backgroundColor = tvn.getBackground() != null ? ";background-color:"
						+ ZkUtility.intToStrHEX(tvn.getBackground())
						: "";
				
				cell.setStyle(getStyleAll()
						+ backgroundColor + foregroundClor);

				cell.setParent(row);

					// The id is copied onto the cell because getSelectedNodeId reads it from
					// there, not from the model.
					if (cell.getMyid()!=tvn.getMyid())
					cell.setMyid(tvn.getMyid());
			}
		}		
	}	
	
	public static class MassUpdateTreeModel extends AbstractTreeModel {
		private int massUpdate;

		protected TreeViewNode root;
		public MassUpdateTreeModel(TreeViewNode root) {
			super(root);
			this.root = root;
		}

		public void setRoot(TreeViewNode root){
			TreeViewNode oldRoot=this.root;
			this.root=root;
		}
		
		public Object getRoot() {
			return root;
		}
		
		/**
		 * Returns -1 when either argument is null; otherwise the child's position in the parent's
		 * child list.
		 */
		public int getIndexOfChild(Object parent, Object child) {
            if ((parent!=null)&&(child!= null))
                return ((TreeViewNode)parent).getIndex((TreeViewNode)child);
            else
                return -1;
		}
		
		public Object getChild(Object parent, int index) {
			return ((TreeViewNode)parent).getChildAt(index);
		}
		
		public int getChildCount(Object parent) {
			if (parent == null)
				return 0;
			return ((TreeViewNode)parent).getChildCount();
		}

		public boolean isLeaf(Object node) {
			return ((TreeViewNode)node).isLeaf();
		}
		
		public void insertNodeInto(TreeViewNode newChild, TreeViewNode parent, int index) {
			parent.insert(newChild, index);
		}
		
		/**
		 * Detaches the node by its index in the parent and fires no event; a node without a parent
		 * (such as the root) raises IllegalArgumentException.
		 */
		public void removeNodeFromParent(TreeViewNode node) {
			
			TreeViewNode parent = node.getParent();

			if (parent == null) {
				throw new IllegalArgumentException("node does not have a parent.");
			}

			int[]  childIndex = new int[1];
			Object[]    removedArray = new Object[1];

			childIndex[0] = parent.getIndex(node);
			parent.remove(childIndex[0]);
		}

		public int[] getPath(TreeViewNode aNode) {
			return getPath(aNode, 0);
		}

		public int[] getPath(TreeViewNode parent, TreeViewNode lastNode) {
			return super.getPath(lastNode);
		}

		/**
		 * Walks up the parents, counting depth, allocates the array once it reaches the root (or
		 * runs past the top), then fills it on the way back with each node's myid rather than a
		 * child index. For root(id 1) → A(id 5) → B(id 9), getPath(B) gives depth 3 at the root,
		 * so int[3] is filled as [1,5,9]. getPath(null, 0) returns null.
		 */
		protected int[] getPath(TreeViewNode aNode, int depth) {
			int[]  retNodes;

			if (aNode == null) {
				if (depth == 0) {
					return null;
				} else {
					retNodes = new int[depth];
				}
			} else {
				depth++;
				if (aNode == root) {
					retNodes = new int[depth];
				} else {
					retNodes = getPath(aNode.getParent(), depth);
				}
				
				retNodes[retNodes.length - depth] = aNode.getMyid();
			}
			return retNodes;
		}

		
		/**
		 * Fires CONTENTS_CHANGED for the node's single index under its parent, using the inherited
		 * index path; a null node or a parent-less node fires nothing.
		 */
		public void nodeChanged(TreeViewNode n) {
			if ((n != null) && (n.getParent() != null)) {
				int idx = n.getParent().getIndex(n);
				fireEvent(TreeDataEvent.CONTENTS_CHANGED, super.getPath(n.getParent()), idx, idx);
			}
		}
		
		public void nodesChanged(TreeViewNode n, int[] idxs) {
		}
		
		/**
		 * Only the last entry of idxs is reported, e.g. {2,4} gives the interval 4..4; an empty
		 * array throws ArrayIndexOutOfBoundsException.
		 */
		public void nodesWereInserted(TreeViewNode n, int[] idxs) {
				fireEvent(TreeDataEvent.INTERVAL_ADDED, super.getPath(n), idxs[idxs.length - 1], idxs[idxs.length - 1]);
		}

		public void nodesWereRemoved(TreeViewNode n, int[] idxs, Object[] childs) {
				fireEvent(TreeDataEvent.INTERVAL_REMOVED, super.getPath(n), idxs[idxs.length - 1], idxs[idxs.length - 1]);
		}
		
		public void reload() {
		}
		
		public void reload(TreeViewNode n) {
		}
		
		/**
		 * The value is only stored and returned; nothing else in this class reads it.
		 */
		public void setMassUpdate(int newMassUpdate) {
			if (newMassUpdate != massUpdate && newMassUpdate == 0) {
			}
			massUpdate = newMassUpdate;
		}

		public int getMassUpdate() {
			return massUpdate;
		}	
	}

	// for changeSelectionCause
	private short changeSelectionCause = -1;

	private final MyTreeCellRenderer renderer;

	// Listeners	
	private Vector treeWillSelectListeners = new Vector();
    private Vector treeEditListeners = new Vector();
    
 // Styles
    private String StyleTot = "";
    
	private Color fg;
	private Color bg;
	private String styleBG;
	private String styleFG;
	private String styleFONT;

    
    /**
     * StyleTot starts non-empty, so the first setVisible(true) rebuilds the inline style and
     * re-sets the model.
     */
    public ZKTreeView(TreeModel tm, RemoteTreeView rtv){		
		this.rtv = rtv;
		this.StyleTot="position:absolute;";
		this.setModel(tm);
        this.setItemRenderer(renderer=new MyTreeCellRenderer(rtv));	   
        
        setSizedByContent(false);
        setStyle(K_DEFAULT_STYLE);
	}
		
	public void setEditable(boolean editable){
	}
	public short getChangeSelectionCause() {
		return changeSelectionCause;
	}
	
	public void setChangeSelectionCause(short changeSelectionCause) {
		this.changeSelectionCause = changeSelectionCause;
	}
	
	public void requestFocus() {
		this.focus();
	}
	
	public void startEditingAtPath(int fileid) {
	}
	public void actionEntry(int fileid) {
	}
	public void editPath(int fileid) {
	}
	public void exitEditor() {
	}
	Component getEditorComponent() {
		return null;
	}

	
	/**
	 * A null Dimension is ignored.
	 */
	public void setSize(Dimension d) {
		if (d != null)
			this.setSize(d.width, d.height);
	}
	/**
	 * Values become px strings, e.g. 120 becomes "120px".
	 */
	public void setSize(int width, int height) {
		this.setWidth(ZkUtility.intToStrSFX(width));
		this.setHeight(ZkUtility.intToStrSFX(height));
	}

	public void setLocation(int x, int y) {
		this.setLeft(ZkUtility.intToStrSFX(x));
		this.setTop(ZkUtility.intToStrSFX(y));
	}
	public void setBounds(int x, int y, int width, int height)
	{
		this.setLocation(x, y);
		this.setSize(width, height);
	}
	
	/**
	 * Parses the px strings back; an unset or non-numeric width or height yields 0.
	 */
	public Dimension getSize() {
		Dimension Return = null;
		String dimw = this.getWidth();
		String dimh = this.getHeight();
		Return = new Dimension(ZkUtility.strSFXToInt(dimw), ZkUtility.strSFXToInt(dimh));
		return Return;
	}

	public Rectangle getBounds() {
		Rectangle Return = null;
		String dimt = this.getTop();
		String diml = this.getLeft();
		String dimw = this.getWidth();
		String dimh = this.getHeight();
		Return = new Rectangle( ZkUtility.strSFXToInt(diml),
								ZkUtility.strSFXToInt(dimt),
								ZkUtility.strSFXToInt(dimw),
								ZkUtility.strSFXToInt(dimh));
		return Return;
	}
	
    public Color getBackground() {
        return bg;
    }
    public Color getForeground() {
        return fg;
    }
	
	/**
	 * Pending style changes are applied before the border class is chosen, and the final class
	 * combines the last base class with the border class.
	 */
	@Override
	public boolean setVisible(boolean visibility) {
    	if (visibility) {
    		// apply the styles collected while hidden
    		if (StyleTot.length() > 0){
    			this.setStyle("position:absolute;" + this.getStyleAll());
    			this.setModel(this.getModel());
    			StyleTot = "";
    		}
    		setBorders();
    		ZKTreeView.this.setSclass(cssStylename + " " + styleBORDER);
    	}
    	return super.setVisible(visibility);
    }
	public boolean isEnabled() {
		return true;
	}
	public void setEnabled(boolean b) {	
	}
	/**
	 * Returns the id of the first MyTreeCell in the selected row, or -1 if nothing is selected or
	 * the item has no row.
	 */
	public int getSelectedNodeId(){
		int Return = -1;
		Treeitem treeitem = this.getSelectedItem();
		Treerow treerow = null;
		MyTreeCell treecell = null;
		if (treeitem!=null && (treerow=treeitem.getTreerow())!=null){
			List cells = treerow.getChildren();
			for (int i=0, size=cells.size(); i<size; i++){
				if (cells.get(i) instanceof MyTreeCell){
					treecell = (MyTreeCell)cells.get(i); 
					try{
						return treecell.getMyid();						
					}catch (NumberFormatException nfe){
						return Return;
					}
				}
			}
		}
		return Return;
	}
	/**
	 * Stores the base class and appends the current border class; setBorders passes the existing
	 * class plus a border suffix through here.
	 */
	@Override
	public void setSclass(String styleSclass){
		// Any class other than veltera_tree replaces the inline style with positioning only,
		// dropping default, font and colour rules until the next rebuild.
		if (!styleSclass.equals("veltera_tree"))
			this.setStyle("position:absolute;");
		this.cssStylename = styleSclass; 
		super.setSclass(styleSclass + " " + styleBORDER); 
	}
	public void setBackground(Color c) {
		bg = c;
		if (c != null) {
			styleBG = "background:" 
				+ ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleBG);
		}
	}
	public void setForeground(Color c) {
		fg = c;
		if (c != null) {
			styleFG = "color:" 
				+ ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleFG);
		}
	}
	
	public void setFont(Font f) {
		if (f != null) {
			styleFONT = ZkUtility.fontToStr(f);
			intsetStyle(styleFONT);
		}
	}

	/**
	 * If the tree is visible, the inline style is rebuilt at once from the default rule plus the
	 * font rule. If it is hidden, the fragment is added to StyleTot so that setVisible(true) knows
	 * to rebuild.
	 */
	protected void intsetStyle(String newStyle) {
		if (isVisible()) {
			this.setStyle("position:absolute;" + this.getStyleAll());
			StyleTot = "";
		} else {
			StyleTot += newStyle;
		}
	}
	
	/**
	 * For a plain 12pt SansSerif font this yields
	 * "table-layout:inherit!important;font-family:'Arial','helvetica','sans-serif';font-size:12pt;font-style:normal;font-weight:normal;".
	 */
	private String getStyleAll(){
		String Return = K_DEFAULT_STYLE;
		if (styleFONT != null) { 
			Return += styleFONT;
		}
		return Return;
	}
	public void setPanelWidth(int wp) {
		this.setInnerWidth(ZkUtility.intToStrSFX(wp));
	}
	/**
	 * Picks one border class from the RemoteTreeView flags, with 3D taking precedence over boxed
	 * and no-box as the fallback.
	 */
	public void setBorders() {
		if (rtv.style3D) {
			this.setSclass(this.getSclass() + " tv-3d");		
			styleBORDER = "tv-3d";
		} else if (rtv.styleBoxed) {
			this.setSclass(this.getSclass() + " tv-boxed");		
			styleBORDER = "tv-boxed";
		} else {
			this.setSclass(this.getSclass() + " tv-no-box");		
			styleBORDER = "tv-no-box";
		}
	}
	/**
	 * Stored as the client data attribute "custom-data", which is rendered on the client element.
	 */
	public void setCustomData(String data) {
		this.setClientDataAttribute("custom-data", data);
	}
	public String getCustomData() {
		return this.getClientDataAttribute("custom-data");
	}
}
