/*
 * Describes one table index: its fields, segments, duplicate flag, and storage and hint settings.
 * The first constructor sets defaults and takes tablespace and storage values from the -oti=,
 * -oii=, -oni= and -opi= options, using "" for any that are absent. The second constructor builds
 * the index for one condition from an existing index. For each segment it gathers the listed
 * fields that lie inside that segment, adds any the table lacks to the table's field lists, and
 * may append an OID column when duplicates are allowed.
 */
package com.veltera.easydb;

/**
 * Contains some info about an index.
 */
public class Index implements EdbiIsCommon {
	public int offset;
	public int size;
	public int xmlLine;
	public boolean idxdups;
	public FieldList idxfields;
	public StringList namePart = new StringList();
	public SegmentList segments;

	public String whereLine = new String("");
	public String tableSpace;
	public String storIni;
	public String storNext;
	public String storIncr;
	public String hint;
	public String hintIdx;

	public String cobName;
	public String sqlName;
	public boolean isSplit;

	public int segNum;
	public EdbiIs edbi;


	
	public Index(EdbiIs easydb,boolean idx){
		idxfields = new FieldList();
		edbi = easydb;
		//Initialization

		isSplit = false;
		xmlLine = 0;

		hint = "";
		hintIdx = "";
		if(edbi.getOption("-oti=") != null)
			tableSpace = edbi.getOption("-oti=");
		else
			tableSpace = "";
		if(edbi.getOption("-oii=") != null)
			storIni = edbi.getOption("-oii=");
		else
			storIni = "";
		if(edbi.getOption("-oni=") != null)
			storNext = edbi.getOption("-oni=");
		else 
			storNext = "";
		if(edbi.getOption("-opi=") != null)
			storIncr = edbi.getOption("-opi=");
		else
			storIncr = "";
		segments  = new SegmentList();
	}
	/**
	 * Copies settings from xmlCurIdx but leaves edbi, cobName and sqlName unset. The segment list
	 * is shared with xmlCurIdx, not copied. On a FILLER field, or on a segment that matches no
	 * field, it reports an error and returns with the index and table only partly updated.
	 */
	public Index(EdbiIs easydb,
			FieldList fList,
			Index xmlCurIdx,
			Condition xmlCond,
			Table table){
		if(easydb.hasDebug()){
			System.err.println("Enter in creation of multiple index");
		}
		Field cl = null;
		idxfields = new FieldList();
		idxdups = xmlCurIdx.idxdups;
		isSplit = xmlCurIdx.isSplit;
		tableSpace = xmlCurIdx.tableSpace;
		storIni = xmlCurIdx.storIni;
		storNext = xmlCurIdx.storNext;
		storIncr = xmlCurIdx.storIncr;
		segNum = xmlCurIdx.segNum;
		segments = xmlCurIdx.segments;
		Segment cs = xmlCurIdx.segments.getFirst();
		int i;

		xmlLine = xmlCurIdx.xmlLine;
		hint = xmlCurIdx.hint;
		hintIdx = xmlCurIdx.hintIdx;
		while(cs != null){
			if(easydb.hasDebug()){
				System.err.println("Segment offset[" +
						cs.offset + "] size[" +
						cs.size + "]");
			}
			// A field joins the index when it belongs to this condition (or has origcondition -1)
			// and lies wholly inside the segment. With segment offset 10 and size 8, a field at
			// offset 12 of size 6 ends at 18 and is taken, but one of size 7 ends at 19 and is
			// not. i is reset for each segment and records whether that segment matched any field.
			for(i=0,cl = fList.getFirst();cl !=null;cl = fList.getNext()){
				if((cl.xmlcondition == xmlCond.number
						|| cl.origcondition == -1)
						&& (cl.xmloffset >= cs.offset)
						&& (cl.xmloffset < (cs.offset+cs.size))
						&& ((cl.xmloffset + cl.xmlsize) <= (cs.offset+cs.size))){
					i = 1;

					if(cl.getCobName().equalsIgnoreCase("FILLER")){
						easydb.printErr(ERR_INDX,xmlCurIdx.cobName +
								" the index cannot contain FILLER fields"
								,xmlCurIdx.xmlLine);
						return;
					}
					if(table.getByName(cl.getCobName()) == null){
						table.fields.addItem(cl);
						boolean done = false;
						FieldList sqlTmpFields = new FieldList();
						Field tmpCL = table.sqlfields.getFirst();
						while(tmpCL != null){
							// Rebuilds sqlfields in offset order by placing the new field before
							// the first field whose offset is not lower. Offsets 0, 10, 20 plus a
							// new field at 15 give 0, 10, 15, 20. If no such field exists, the new
							// field goes last.
							if(!done && cl.xmloffset <= tmpCL.xmloffset){
								sqlTmpFields.addItem(cl);
								done = true;
							}
							sqlTmpFields.addItem(tmpCL);
							tmpCL = table.sqlfields.getNext();
						}
						if(!done)
							sqlTmpFields.addItem(cl);
						table.sqlfields = sqlTmpFields;
					}
					idxfields.addItem(cl);
					if(easydb.hasDebug()){
						System.err.println("Add in index ["+
							cl.getCobName()  + "] found [" +
							cl.xmlcondition +"] for [" +
							xmlCond.number + "] offset[" +
							cl.xmloffset + "] size[" +
							cl.xmlsize + "]");
					}
				}
			}
			if(i == 0){
				easydb.printErr(ERR_INDX,
						" segment non found for condition number " +
						xmlCond.number,
						xmlCurIdx.xmlLine);
				return;
			}
			cs = xmlCurIdx.segments.getNext();
		}
		// Index with duplicates: append the OID column to the index
		if(idxdups && (easydb.getOption("-dpld") != null ||
				easydb.getOption("-dmld") != null)){
			String oidName = easydb.getOidName();
			String frdt = "18";
			String offs = "0";
			int oidcl = 3;

			// oidcl is 6 when -dpld is given, otherwise it stays 3.
			if(easydb.getOption("-dpld") != null)
				oidcl = 6;
			Field oid = new Field(oidName,
					oidName, 2, 0, 18, 0, frdt, offs, oidcl);
			idxfields.addItem(oid);
			if(easydb.hasDebug()){
				System.err.println("   Added OID in index");
			}
		}
		if(easydb.hasDebug()){
			System.err.println("Exit from creation index multi");
		}
	}
	/**
	 * Replaces only the field list; segments and storage settings are kept.
	 */
	public void clearIndex(){
		idxfields = new FieldList();
	}
}
