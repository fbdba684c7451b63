/*
 * Builds a tree that describes a COBOL record layout through chained builder calls, then derives
 * byte sizes, offsets and array dimensions from it, and hands the root to a generator that creates
 * the runtime variables. Each builder call runs on the root and returns it. New items are appended
 * to the group held in lastGroup, and modifier calls change lastVar, so occurs, justRight and the
 * sign setters must come right after the item they apply to, and group/endGroup calls must nest.
 * Sizes and offsets are computed lazily and cached. One setOffset pass from the root fills the
 * offset of every node.
 */
package com.veltera.java;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class CobolVarHelper implements CobolVarHelperConst {
	
	/**
	 * Held only by a node on which occursDynamic was called; getDyData returns it unchanged.
	 */
	static final class OccursDynamic {
		final ICobolVar capacity;
		final int upperLimit;
		final boolean initialized;

		OccursDynamic(ICobolVar capacity, int upperLimit, boolean initialized) {
			this.capacity = capacity;
			this.upperLimit = upperLimit;
			this.initialized = initialized;
		}
	};
	
	// binary field sizes indexed by digit count: [signed, unsigned]
	static final int[][] compLenDm={	{0,0},	{1,1},	{1,1},	{2,2},	{2,2},
											{3,3},	{3,3},	{4,3},	{4,4},	{4,4},
											{5,5},	{5,5},	{6,5},	{6,6},	{6,6},
											{7,7},	{7,7},	{8,8},	{8,8},	{9,8},
											{9,9},	{9,9},	{10,10},	{10,10},	{11,10},
											{11,11},	{11,11},	{12,12},	{12,12},	{13,13},
											{13,13},	{13,13}		}; 
	static final int[][] compLenD1={	{0,0},	{1,1},	{1,1},	{2,2},	{2,2},
											{4,4},	{4,4},	{4,4},	{4,4},	{4,4},
											{8,8},	{8,8},	{8,8},	{8,8},	{8,8},
											{8,8},	{8,8},	{8,8},	{8,8},	{12,12},
											{12,12},	{12,12},	{12,12},	{12,12},	{12,12},
											{12,12},	{12,12},	{12,12},	{12,12},
											{16,16},	{16,16},	{16,16},		}; 
	static final int[][] compLenD={		{0,0},	{2,2},	{2,2},	{2,2},	{2,2},
											{4,4},	{4,4},	{4,4},	{4,4},	{4,4},
											{8,8},	{8,8},	{8,8},	{8,8},	{8,8},
											{8,8},	{8,8},	{8,8},	{8,8},	{12,12},
											{12,12},	{12,12},	{12,12},	{12,12},	{12,12},
											{12,12},	{12,12},	{12,12},	{12,12},
											{16,16},	{16,16},	{16,16},		}; 
	static final int[][] compLenDI={ 	{0,0},	{2,2},	{2,2},	{2,2},	{2,2},
											{4,4},	{4,4},	{4,4},	{4,4},	{4,4},
											{8,8},	{8,8},	{8,8},	{8,8},	{8,8},
											{8,8},	{8,8},	{8,8},	{8,8},	{16,16},
											{16,16},	{16,16},	{16,16},	{16,16},	{16,16},
											{16,16},	{16,16},	{16,16},	{16,16},
											{16,16},	{16,16},	{16,16},		}; 
	
	/**
	 * Builders pass lastGroup.opts to each new node, so every node carries the root's option bits.
	 */
	public final int opts;
	public final String name;
	public final boolean		decimalPointIsComma;
	final int					type;
	protected final CobolVarHelper parent;
	
	/**
	 * Number of fixed occurs levels on this node and its ancestors: the value is copied from the
	 * parent at construction, then occurs adds one.
	 */
	private int					dimension;
	private int					occurs;
	private OccursDynamic		dynamicData;	
	private int					dyDimension;
	/**
	 * Non-null only for groups; get(String), recurAllElementary and childrenElements treat null as
	 * a leaf.
	 */
	private Vector				children;
	/**
	 * Builder cursors, used only on the root because every builder method runs on the root and
	 * returns it.
	 */
	private CobolVarHelper	lastGroup;
	private CobolVarHelper	lastVar;
	private ICobolVar			variable;
	private int					length;
/**
 * -1 means not computed yet; getSizeInBytes fills it once, and setOffset overwrites it for groups.
 */
private int                 sizeInBytes=-1;
/**
 * -1 means no offset pass has reached this node yet.
 */
private int                offset=-1;
	private boolean				justified;
	private boolean				signSeparate;
	private boolean				signLeading;
	private int					decimals;
	private boolean				signed;

	/**
	 * The child copies the parent's justification, sign and dimension settings only at creation,
	 * so a later change to the parent does not reach existing children.
	 */
	private CobolVarHelper( CobolVarHelper parent, int type, String name, int opts) { 
		this.parent=parent;
		this.name=name;
		this.type=type;
		this.opts=opts;
		decimalPointIsComma=(opts & _DPNTCO)!=0;
		if(parent!=null) {
			justified=parent.justified;
			signSeparate=parent.signSeparate;
			signLeading=parent.signLeading;
			this.dimension=parent.dimension;
			this.dyDimension=parent.dyDimension;
		}
	}

	/**
	 * Both cursors start at the root, so the first items become direct children of the root.
	 */
	public CobolVarHelper(String name, int opts) { 
		this(null, T_GROUP, name, opts);
		lastGroup=lastVar=this;
		children=new Vector();
	}

	/**
	 * The new group becomes both cursors, so the following items nest inside it until endGroup.
	 */
	public CobolVarHelper group(String name) { 
		CobolVarHelper h=new CobolVarHelper( lastGroup, T_GROUP,name, lastGroup.opts);
		lastGroup.children.addElement( h);
		lastVar=lastGroup=h;
		lastGroup.children=new Vector();
		return this; 
	}

	/**
	 * At the root the call does nothing, so an extra endGroup leaves the cursors in place.
	 */
	public CobolVarHelper endGroup( ) { 
		if(lastGroup.parent!=null) lastVar=lastGroup=lastGroup.parent; 
		return this; 
	}

	public CobolVarHelper picX(String name, int len) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PICX, name, lastGroup.opts)).length=len; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	/**
	 * Any-length items have length 0, and getSizeInBytes gives them 0 bytes.
	 */
	public CobolVarHelper picXAnyLength(String name) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PICXANYLEN, name, lastGroup.opts)).length=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	public CobolVarHelper picN(String name, int len) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PICN, name, lastGroup.opts)).length=len; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	public CobolVarHelper picNAnyLength(String name) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PICNANYLEN, name, lastGroup.opts)).length=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	public CobolVarHelper picG(String name, int len) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PICG, name, lastGroup.opts)).length=len; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	public CobolVarHelper picGAnyLength(String name) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PICGANYLEN, name, lastGroup.opts)).length=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	/**
	 * length counts all digits, so pic9("A", 5, 2) gives length 7 with decimals 2.
	 */
	public CobolVarHelper pic9(String name, int dig, int dec) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9DISPLAY, name, lastGroup.opts)).length=dig+dec; 
		lastVar.decimals=dec; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	
	/**
	 * Marks the item that pic9 has just created as lastVar.
	 */
	public CobolVarHelper picS9(String name, int dig, int dec) { pic9(name, dig, dec); lastVar.signed=true; return this; }

	/**
	 * When the _CV bit is set, the item gets type T_FLOAT instead. Both kinds have length 4, but
	 * getSizeInBytes sizes T_PIC9COMP1 at 2 bytes and T_FLOAT at 4.
	 */
	public CobolVarHelper pic9Comp1(String name) { 
		if((opts &_CV)!=0) {
			lastVar=new CobolVarHelper(lastGroup,T_FLOAT, name, lastGroup.opts); 
		} else {
			lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP1, name, lastGroup.opts); 
		}
		lastVar.length=4; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	/**
	 * When the _CV bit is set, dig and dec are ignored and the item becomes an 8-byte double.
	 */
	public CobolVarHelper pic9Comp2(String name, int dig, int dec) { 
		if((opts &_CV)!=0) {
			lastVar=new CobolVarHelper(lastGroup,T_DOUBLE, name, lastGroup.opts); 
			lastVar.length=8;
		} else {
			lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP2, name, lastGroup.opts); 
			lastVar.length=dig+dec; 
			lastVar.decimals=dec; 
		}
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper picS9Comp2(String name, int dig, int dec) { pic9Comp2(name, dig, dec); lastVar.signed=true; return this; }
	public CobolVarHelper pic9Comp3(String name, int dig, int dec) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP3, name, lastGroup.opts)).length=dig+dec; 
		lastVar.decimals=dec; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper picS9Comp3(String name, int dig, int dec) { pic9Comp3(name, dig, dec); lastVar.signed=true; return this; }
	public CobolVarHelper pic9Comp4(String name, int dig, int dec) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP4, name, lastGroup.opts)).length=dig+dec; 
		lastVar.decimals=dec; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper picS9Comp4(String name, int dig, int dec) { pic9Comp4(name, dig, dec); lastVar.signed=true; return this; }
	public CobolVarHelper pic9Comp(String name, int dig, int dec) { return pic9Comp4(name, dig, dec); }
	public CobolVarHelper picS9Comp(String name, int dig, int dec) { return picS9Comp4(name, dig, dec); }
	public CobolVarHelper pic9Comp5(String name, int dig, int dec) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP5, name, lastGroup.opts)).length=dig+dec; 
		lastVar.decimals=dec; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper picS9Comp5(String name, int dig, int dec) { pic9Comp5(name, dig, dec); lastVar.signed=true; return this; }
	public CobolVarHelper pic9Comp6(String name, int dig, int dec) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP6, name, lastGroup.opts)).length=dig+dec; 
		lastVar.decimals=dec; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper pic9Comp9(String name, int dig, int dec) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMP9, name, lastGroup.opts)).length=dig+dec; 
		lastVar.decimals=dec; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper picS9Comp9(String name, int dig, int dec) { pic9Comp9(name, dig, dec); lastVar.signed=true; return this; }
	/**
	 * len is used directly as the byte size by getSizeInBytes.
	 */
	public CobolVarHelper pic9CompN(String name, int len) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMPN, name, lastGroup.opts)).length=len; 
		lastVar.decimals=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper pic9CompX(String name, int len) { 
		(lastVar=new CobolVarHelper(lastGroup,T_PIC9COMPX, name, lastGroup.opts)).length=len; 
		lastVar.decimals=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	public CobolVarHelper picFloat(String name) { 
		(lastVar=new CobolVarHelper(lastGroup,T_FLOAT, name, lastGroup.opts)).length=4; 
		lastVar.decimals=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}
	
	public CobolVarHelper picDouble(String name) { 
		(lastVar=new CobolVarHelper(lastGroup,T_DOUBLE, name, lastGroup.opts)).length=8; 
		lastVar.decimals=0; 
		lastGroup.children.addElement( lastVar);
		return this; 
	}

	/**
	 * Rejects a count below 1, a second occurs on the same item, and any item under a dynamic
	 * table, because dyDimension is inherited. Under a group with occurs(2), occurs(3) raises this
	 * item's dimension to 2.
	 */
	public CobolVarHelper occurs(int par) {
		if(par<1 || lastVar.occurs!=0 || lastVar.dyDimension!=0) throw new IllegalArgumentException("par="+par+", occurs="+lastVar.occurs);
		lastVar.occurs=par;
		lastVar.dimension++;
		return this;
	}
	/**
	 * occurs is set to -1, so a parent group's size adds this item only once. Because dimension is
	 * inherited, this also throws under a group that has a fixed occurs.
	 */
	public CobolVarHelper occursDynamic(ICobolVar capacity,int par,boolean initialized) {
		if(par<0 || lastVar.occurs!=0 || lastVar.dimension!=0) throw new IllegalArgumentException("par="+par+", occurs="+lastVar.occurs);
		lastVar.occurs=-1;
		lastVar.dyDimension++;
		lastVar.dynamicData=new OccursDynamic(capacity,par,initialized);
		return this;
	}
	/**
	 * Affects lastVar only; children created later under a group inherit the value.
	 */
	public CobolVarHelper justRight(boolean b) { 
		lastVar.justified=b;
		return this;
	}
	public CobolVarHelper signSeparate(boolean b) { 
		lastVar.signSeparate=b;
		return this;
	}
	public CobolVarHelper signLeading(boolean b) { 
		lastVar.signLeading=b;
		return this;
	}
	
	/**
	 * Group example: children picX(3) occurs(4) and pic9(2,0) give 3*4 + 2 = 14 bytes.
	 */
	int getSizeInBytes() {
		if(sizeInBytes<0) {
			switch(type) {
			case T_GROUP: {
					Enumeration e=children.elements();
					sizeInBytes=0;
					while(e.hasMoreElements()) { 
						CobolVarHelper h=(CobolVarHelper)e.nextElement();
						if(h.occurs>0) {
							sizeInBytes+=h.getSizeInBytes()*h.occurs;
						} else {
							sizeInBytes+=h.getSizeInBytes();
						}
					}
				}
				break;
			case T_PICX:
				sizeInBytes=length;
				break;
			case T_PICN:
			case T_PICG:
				sizeInBytes=length*2;
				break;
			case T_PIC9DISPLAY:
				// The extra byte is added only when the item is both signed and sign-separate, so
				// picS9(4,0) with signSeparate takes 5 bytes.
				if(signSeparate) {
					sizeInBytes=signed ? length+1 : length;
				} else {
					sizeInBytes=length;
				}
				break;
			case T_PIC9COMP1:
				sizeInBytes=2;
				break;
			case T_PIC9COMP2:
				sizeInBytes=signed ? length+1 : length;
				break;
			case T_PIC9COMP3:
				// length 5 and length 4 both give 3 bytes.
				sizeInBytes=length/2 + 1;
				if(0==(length&1) && (opts & _DZ)!=0) length++;
				break;
			case T_PIC9COMP4:
			case T_PIC9COMP5:
				// The low four bits of opts choose the table; the row is the digit count and the
				// column is 0 for signed, 1 for unsigned. With the default table, 5 digits take 4
				// bytes. A digit count above 31 indexes past every table.
				switch(opts&15) { 
				case _DCI:
				case _DCN:
				case _DCV:
					 sizeInBytes=compLenD1 [length][signed ? 0 : 1]; 
					break;
				case _DCM:
				case _DCD:
				case _DCR:
					 sizeInBytes=compLenDm[length][signed ? 0 : 1]; 
					break;
				case _DCMI:
				case _DCII:
					 sizeInBytes=compLenDI[length][signed ? 0 : 1]; 
					break;
				case _DCDM:
					 // This option always reads the signed column.
					 sizeInBytes=compLenDm[length][0]; 
					break;
				default:
					 sizeInBytes=compLenD [length][signed ? 0 : 1]; 
					break;
				}
				break;
			case T_PIC9COMP6:
				// Rounds half the length up: 5 digits take 3 bytes, 4 digits take 2.
				sizeInBytes=length/2;
				if((length & 1)==1) {
					if((opts & _DZ)!=0) length++;
					sizeInBytes++;
				}
				break;
			case T_PIC9COMP9:
				// With _DZ an odd length is rounded up first: 5 digits give 4 bytes with it and 3
				// without.
				if(((length&1)==1) && (opts&_DZ)!=0) length++;
				sizeInBytes=length/2 + 1;
				break; 
			case T_PIC9COMPN:
				sizeInBytes=length;
				break;
			case T_PIC9COMPX:
				sizeInBytes=length;
				break;
			case T_PICALPEDIT:
			case T_PICNUMEDIT:
			case T_SHORT:
			case T_INT:
			case T_LONG:
			case T_NATIVESHORT:
			case T_NATIVEINT:
			case T_NATIVELONG:
				throw new RuntimeException( "To be implemented:getSizeInBytes("+type+")" );
			case T_PICXANYLEN:
			case T_PICNANYLEN:
			case T_PICGANYLEN:
				sizeInBytes=0;
				break;
			case T_FLOAT:
				sizeInBytes=4;
				break;
			case T_DOUBLE:
				sizeInBytes=8;
				break;
			default:
				throw new RuntimeException( "Internal error: getSizeInBytes("+type+")" );
			} 
		} 
		return sizeInBytes;
	}
	/**
	 * An offset is only ever assigned top-down. A node without one asks its parent, which recurses
	 * up to the root; the root's setOffset(0) then fills this node as well.
	 */
	int getOffset() {
		if(offset<0) {
			if(parent==null) {
				setOffset(0);
			} else {
				parent.getOffset();
			}
		}
		return offset;
	}
	/**
	 * Each child receives the running offset, which then advances by the child's size times its
	 * occurs. Children A of 2 bytes and B of 3 bytes with occurs(2) get offsets 0 and 2, and the
	 * group span becomes 8.
	 */
	void setOffset(int par) {
		this.offset=par;
		if(type==T_GROUP) {
			Enumeration e=children.elements();
			while(e.hasMoreElements()) { 
				CobolVarHelper h=(CobolVarHelper)e.nextElement();
				h.setOffset(par);
				if(h.occurs>0) {
					par+=h.getSizeInBytes()*h.occurs;
				} else {
					par+=h.getSizeInBytes();
				}
			}
			sizeInBytes=par-this.offset;
		}
	}

	/**
	 * Walks up from this node and fills the array from the end, so the outermost occurs level
	 * comes first. Group G with occurs(3) holding picX(2) with occurs(4) gives [8, 2]. For a
	 * dynamic table the array is all zeros; with no tables the result is null.
	 */
	int[] getSizeDimension() {
		int m[]=null;
		if(dimension>0) {
			m=new int[dimension];
			CobolVarHelper h=this;
			int i=dimension-1;
			while( i>=0 ) {
				if(h.occurs>0) {
					m[i--]=h.getSizeInBytes();
				}
				h=h.parent;
			}
		} else if(dyDimension>0) {
			m=new int[dyDimension];
		}
		return m;
	}
	/**
	 * Same walk as getSizeDimension, but with counts: the example there gives [3, 4].
	 */
	int[] getNumDimension() {
		int m[]=null;
		if(dimension>0) {
			m=new int[dimension];
			CobolVarHelper h=this;
			int i=dimension-1;
			while( i>=0 ) {
				if(h.occurs>0) {
					m[i--]=h.occurs;
				}
				h=h.parent;
			}
		} else if(dyDimension>0) {
			m=new int[dyDimension];
		}
		return m;
	}
	boolean isJustified() {
		return justified;
	}
	boolean isSigned() {
		return signed;
	}
	boolean isSignSeparate() {
		return signSeparate;
	}
	boolean isSignLeading() {
		return signLeading;
	}
	boolean isInDynamic() {
		return dyDimension>0;
	}
	int getLength() {
		return length;
	}
	int getDecimals() {
		return decimals;
	}
	CobolVarHelper getParent() {
		return parent;
	}
	Enumeration childrenElements() { return children!=null ? children.elements() : null; }

	private void createAllVars() {
		createCobolVarGenerator().generateVars();
	}
	
	/**
	 * Always climbs to the root, and the _CP bit of the root's opts decides which generator gets
	 * the root.
	 */
	AbstractCobolVarGenerator createCobolVarGenerator() {
		if(parent!=null) return parent.createCobolVarGenerator();
		return (opts & _CP)!=0 ? 
				new CobolVarGenerator_n(this) : new CobolVarGenerator(this);
	}

	void setVariable(ICobolVar v) { this.variable=v; }

	/**
	 * The first get on any node generates variables for the whole tree. get then returns whatever
	 * setVariable has stored, which may still be null.
	 */
	public ICobolVar get() { 
		if (variable==null) createAllVars();
		return variable; 
	}

	/**
	 * Depth-first and pre-order: a group whose name matches is returned before its children are
	 * searched, and the first match wins. Returns null for a null name or no match.
	 */
	public ICobolVar get( String varName ) {
		ICobolVar v=null;
		if(varName!=null)  {
			if (varName.equals(name)) {
				v = get();
			} else if(children!=null) {
				Enumeration e=children.elements();
				while(e.hasMoreElements() && (v=((CobolVarHelper)e.nextElement()).get(varName))==null) ;
			}
		}
		return v;
	}
	
	/**
	 * Returns null both when no item has this name and when the match is not numeric.
	 */
	public INumericVar getNum( String name ) { 
		ICobolVar var = get(name);
    	if(var instanceof INumericVar) {
			return (INumericVar)var;
		} else {
			return null;
		}
	}

	
	OccursDynamic getDyData() {
		return dynamicData;
	}

	/**
	 * Leaves appear in declaration order, and each array is expanded into one entry per element.
	 */
	public ICobolVar[] getAllElementary() { 
		ArrayList a=new ArrayList();
		recurAllElementary(this, a);
		return (ICobolVar[])a.toArray(new ICobolVar[a.size()]);
	}
	
	private static void recurAllElementary(CobolVarHelper h, ArrayList a) {
		if(h.children!=null) {
			Enumeration e=h.children.elements();
			while(e.hasMoreElements()) recurAllElementary((CobolVarHelper)e.nextElement(), a);
		} else {
			ICobolVar v=h.get();
				int[] i=v.getDimensions();
				if(i==null) {
					a.add(h.get());
				} else {
					recurAdd(v, new int[i.length], -1, i, a);
				}
		}
	}

	/**
	 * i is the level being filled and starts at -1. Indexes are 1-based and the last dimension
	 * varies fastest: dim [2,3] visits (1,1), (1,2), (1,3), (2,1) and so on.
	 */
	private static void recurAdd(ICobolVar v, int[]ix, int i, int[] dim, ArrayList a) {
		i++;
		if(i==dim.length) {
			a.add(v.intIAt(ix));
		} else {
			for(int k=1; k<=dim[i]; k++) {
				ix[i]=k;
				recurAdd(v, ix, i, dim, a);
			}
		}
	}
}
