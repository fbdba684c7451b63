/*
 * Builds the model of one table from its XML definition. The main constructor reads storage
 * options from edbi, then loads table data, indexes, conditions and fields through xml in that
 * order. It then resolves the fields of each index, turns conditions into child tables or
 * redefines, and renames redefined fields inside the conditions. After each step a nonzero edbi
 * return code stops the build and leaves the later parts unset. The copy constructor makes a child
 * table for one condition by keeping only the master's fields that satisfy it and rebuilding each
 * master index for it.
 */
package com.veltera.easydb;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Table implements EdbiIsCommon {

	String cobtabname;
	String tabname;
	String dbname;
	int dbtype;
	String dbpath;
	String viewname;
	boolean haveIndicator;
	boolean haveDups = false;
	/**
	 * Set true once the main build gets past carTable; a child clears it when a copied field's
	 * internal type differs from its COBOL type or its field type is 4.
	 */
	boolean  haveSameBuffs;
	boolean haveDefaultCond = false;
	FieldList fields = new FieldList();
	/**
	 * Holds the redefined fields; a non-empty list triggers changeRedefinesFieldInCond at the end
	 * of the main constructor.
	 */
	FieldList fieldsRedefines = new FieldList();
	/**
	 * In the copy constructor this gets every copied field except those named FILLER.
	 */
	FieldList sqlfields = new FieldList();
	IndexList indexes = new IndexList();
	String currline;
	int currtype;
	int currnum;
	int recLen;
	int maxRecLen;
	int minRecLen;
	int keyCount;
	EdbiIs edbi;
	String tableSpace;
	String storIni;
	String storNext;
	String storIncr;
	String temporary = "noTemp";
	int fileOrg;
	public int numConditions = 0;
	public int numSimplConditions = 0;
	public boolean isMasterTable;
	public boolean isChildTable;
	public boolean hasRedefines;
	public boolean hasRedefinesOfMulti;
	public boolean hasTime;
	public ConditionList conditions = new ConditionList();
	/**
	 * Child tables that manageConditions builds, one for each condition naming another non-empty
	 * table.
	 */
	public TableList multiTables = new TableList();

	/**
	 * Table constructor
	 *
	 */
	public Table(EdbiIs edbi, XmlDocument xml)
	{
		this.edbi = edbi;
		dbtype = this.edbi.getDbt();
		fileOrg = 0;
		// Each storage option falls back to the empty string, so these four fields are never null,
		// even if the build stops early.
		if (this.edbi.getOption("-ott=") != null)
		{
			tableSpace = this.edbi.getOption("-ott=");
		}
		else tableSpace = "";
		if (this.edbi.getOption("-oit=") != null)
		{
			storIni = this.edbi.getOption("-oit=");
		}
		else
				storIni = "";
		if (this.edbi.getOption("-ont=") != null)
		{
			storNext = this.edbi.getOption("-ont=");
		}
		else storNext = "";
		if (this.edbi.getOption("-opt=") != null)
		{
			storIncr = this.edbi.getOption("-opt=");
		}
		else storIncr = "";
		// dbname and recLen are copied from tabname and maxRecLen only after this call, so they
		// take whatever carTable stored. An early return here leaves the flags below at their Java
		// defaults.
		xml.carTable(this);
		if (this.edbi.getReturnCode() != 0)
		{
			return;
		}
		haveSameBuffs = true;
		hasTime = false;
		isMasterTable = false;
		isChildTable = false;
		hasRedefines = false;
		hasRedefinesOfMulti = false;
		dbname = tabname;
		recLen = maxRecLen;
		xml.carIndexes(this);
		// manage for raw file
		if (!isIndexed())
		{
			Index indexObj = null;
			indexObj = new Index(this.edbi, false);

			indexes.addItem( indexObj );
			indexObj.isSplit = false;
			indexObj.idxdups = false;

			indexObj.segNum = 1;
			Segment seg = new Segment();
			indexObj.segments.addItem( seg );
			indexObj.idxfields.addItem(new Field(this.edbi,
					"RELSEQ_DUMMY_KEY",
					"Numeric",
					0,-1,
					maxRecLen,18,
					18, 0, 0,0, false,2, false,
					false, false, 0,1, false));

		}
		if (this.edbi.getReturnCode() != 0) return;
		// Fields must be loaded before carIdxFields, which looks them up by name and offset, and
		// before manageConditions, whose child tables copy src.fields and src.indexes.
		xml.carConditions(this);
		if ( this.edbi.getReturnCode() != 0 ) return;
		xml.carFields(this);
		if ( this.edbi.getReturnCode() != 0 ) return;
		(this).carIdxFields();
		if ( this.edbi.getReturnCode() != 0 ) return;
		(this).manageConditions();
		if ( this.edbi.getReturnCode() != 0 ) return;
		currnum = 0;
		if (this.edbi.hasDebug())System.err.println("This is tabname " + tabname);
		if (this.edbi.hasDebug())System.err.println("Record's length = " + recLen);
		// Child tables hold the same Condition objects by reference, so the renaming done here
		// reaches them as well.
		if (fieldsRedefines.getItemNum() > 0)
			changeRedefinesFieldInCond();
	}

	/**
	 * Copy constructor
	 *
	 */

	public Table(EdbiIs edbi, Table src, Condition condition)
	{
		int actOffs = 0;

		this.edbi = edbi;
		currnum = 0;
		cobtabname = condition.tabname;
		// Hyphens become underscores for the SQL name, e.g. ORD-LINE gives ORD_LINE; cobtabname
		// keeps the hyphenated form.
		tabname = condition.tabname.replace('-', '_');
		if (cobtabname == null)
		{
			this.edbi.printErr(23, "Invalid tablename in multitable [" + tabname + "] unknown!", 1);
			return;
		}
		// Writes the child's name back into the shared Condition.
		condition.dbname = tabname;
		if (this.edbi.hasDebug())System.err.println("This is tabname " + tabname);
		// The child keeps the master's dbname and record length while having its own tabname.
		dbname = src.dbname;
		recLen = src.recLen;
		tableSpace =  src.tableSpace;
		storIni = src.storIni;
		storNext = src.storNext;
		storIncr = src.storIncr;
		haveIndicator = src.haveIndicator();
		haveDefaultCond = src.haveDefaultCond();
		haveSameBuffs = src.haveSameBuffs;
		haveDups = src.haveDups;
		hasTime = src.hasTime;
		isMasterTable = false;
		isChildTable = true;
		hasRedefinesOfMulti = false;
		if (condition.childsCond.getItemNum() > 0)
			hasRedefines = true;
		conditions.addItem(condition);
		// Here the only condition's tabname equals cobtabname, the count is 1 and isChildTable is
		// true. manageConditions therefore takes its middle branch, so a child never spawns
		// further children or marks that condition as a redefine.
		manageConditions();
		// copy
		maxRecLen = src.maxRecLen;
		minRecLen = src.minRecLen;
		keyCount =  src.keyCount;
		dbtype = src.dbtype;
		temporary = src.temporary;
		//Copy Fields
		Field field = src.fields.getFirst();
		while (field != null)
		{
			if (this.edbi.hasDebug())System.err.println("While [" + field.getCobName() + "] found [" + field.xmlcondition + "] for [" +
					condition.number +"]");
			// Only fields that satisfy the condition are copied, as shared references; actOffs
			// feeds only the debug trace.
			if (field.satisfy(condition))
			{
				if (this.edbi.hasDebug())System.err.println("XmlOffs [" + field.xmloffset + "] actOffs [" + actOffs +"]");
				if (field.getIntType() != field.getCobType() ||
						field.getFldType() == 4)
					haveSameBuffs = false;
				fields.addItem(field);
				actOffs = field.xmloffset + field.xmlsize;
				if (!field.getCobName().equalsIgnoreCase("FILLER"))
					sqlfields.addItem(field);
				if (this.edbi.hasDebug())System.err.println("Add [" + field.getCobName() + "] found [" + field.xmlcondition + "] for [" +
						condition.number +"]");
			}
			field = src.fields.getNext();
		}
		Index idx = src.indexes.getFirst();
		while (idx != null)
		{
			// Each master index is rebuilt against the master fields and this condition; a nonzero
			// return code stops the loop, leaving the remaining indexes out.
			Index index = new Index(this.edbi, src.fields, idx, condition, this);
			if (this.edbi.getReturnCode() != 0)
				return;
			if (this.edbi.hasDebug())System.err.println("Added index on cond [" + condition.number + "]");
			indexes.addItem(index);
			idx = src.indexes.getNext();
		}
	}

	Field getByName( String name )
	{
		Field field = null;
		// SQL-style names are mapped back to COBOL form, so ORD_ID matches ORD-ID regardless of
		// case. Uses the fields cursor and returns null when there is no match.
		name = name.replace('_', '-');
		field = fields.getFirst();
		while ( field != null &&
				!field.getCobName( ).equalsIgnoreCase( name ) )
		{
			if (edbi.hasDebug() && field != null)System.err.println("Found [" + field.getCobName() + "] search for [" + name + "]");
			field = fields.getNext( );
		}

		return field;
	
	}
	
	Field getByOffset( int offset )
	{
		Field field = null;

		// Matches only a field starting exactly at the offset; an offset inside a field finds
		// nothing.
		field = fields.getFirst();
		while ( field != null &&
				field.xmloffset != offset )
		{
			field = fields.getNext( );
		}

		return field;
	}
	
	public String getCobName() 	{ return cobtabname; }
	
	public void setTabname(String tabname) 	{ this.tabname = tabname; }
	public String getTabName() 	{ return tabname; }
	public String getDbName() 	{ return dbname; }
	public String getViewname() 	{ return viewname; }
	public boolean haveIndicator() 	{ return haveIndicator; }
	public boolean haveDefaultCond() 	{ return haveDefaultCond; }
	public void setDefaultCond(boolean value)
	{ haveDefaultCond = value; }
	public int getMaxRecLen() 		{ return maxRecLen; }
	public int getMinRecLen() 		{ return minRecLen; }
	public int getDbType() 		{ return dbtype; }
	public String getDbPath() 		{ return dbpath; }
	public FieldList getField()  	{ return fields; }
	public FieldList getSqlField()  	{ return sqlfields; }
	public IndexList getIndex() 	{ return indexes; }
	public ConditionList getCondition()
	{ return this.conditions; }
	public Index getPrimaryKey( ) { return indexes.getFirst( ); }

	boolean isRedefOfIndex( Field field )
	{
		Index index;
		Segment seg;

		index = indexes.getFirst( );
		while ( index != null )
		{
			seg = index.segments.getFirst( );
			while( seg != null )
			{
				// The test is half-open on the field's start only; e.g. a segment at offset 10
				// with size 4 covers 10 to 13, so a field at 14 is outside.
				if ( field.xmloffset >= seg.offset &&
						field.xmloffset < seg.offset + seg.size )
					return true;
				seg = index.segments.getNext( );
			}
			index = indexes.getNext( );
		}
		return false;
	}


	/**
	 * Function that collects the fields of every index,
	 * by key part names or, failing that, by segment offsets
	 *
	 */
	void carIdxFields()
	{
		int indexCount = 0;
		Index index;

		index = indexes.getFirst();
		while ( index != null )
		{
			++indexCount;
			if (edbi.hasDebug())System.err.println("Index " + indexCount +
					   " of " + indexes.getMaxIdx() +
					   " numSeg " + index.segNum +
					   " duplicate " + index.idxdups);
			String keyName;
			int len = 0, key = 0;
			String fillerName = "";
			Field field;
			// The first pass resolves key parts by name and stops at the first unknown name,
			// keeping it in fillerName and setting key to 1. Fields matched before that point are
			// flagged isPartKey.
			keyName = index.namePart.getFirst();
 			while ( keyName != null && key==0)
			{
 				field = getByName( keyName );
				if(field != null)
				{
					index.idxfields.addItem(field);
					field.isPartKey = true;
				}
				else
				{
					fillerName = keyName;
					key = 1;
				}
				keyName = index.namePart.getNext( );
			}
			if (key == 1)
			{
				int idx = 0;
				int idxlen = 0;
				// When a name fails, the index is cleared and rebuilt from its segments. Starting
				// at each segment's offset, the field found there is added and idx jumps by its
				// size until offset plus size is reached. For example, segment 0/8 with fields at
				// 0 (size 3) and 3 (size 5) adds both: idx goes 0, 3, 8.
				index.clearIndex();
				Segment seg = index.segments.getFirst();

				while ( seg != null )
				{
					idx = seg.offset;
					idxlen = seg.offset + seg.size;
					while ( idx < idxlen )
					{
						if (idx == 36)
							len = 0;
						field = getByOffset( idx );
						if(field != null && !field.getSqlName().equalsIgnoreCase("FILLER"))
						{
							index.idxfields.addItem(field);
							idx += field.xmlsize;
							if (edbi.hasDebug())System.err.println("Index " + indexCount +
									   " by offset added " +
									   field.getSqlName() +
									   " in part[" + seg.offset + "," +
									    seg.size +
									   "] actOffs " + idx +
									   " lastOffs " + idxlen);

						}
						else
						{
							// If no field starts at idx, or it is a FILLER, error 18 is reported
							// and the whole method returns, skipping any later indexes. The
							// message depends on whether the unknown name was literally FILLER.
							if(fillerName.equalsIgnoreCase("FILLER"))
							{
								edbi.printErr(18,fillerName + " is invalid name in key part tag! "
											,index.xmlLine);
							}
							else
							{
								edbi.printErr(18,fillerName + " part key not found! "
											,index.xmlLine);
							}
							return;
						}
					}

					seg = index.segments.getNext( );
				}
			}
			// hint calculate
			if (dbtype == 0)
			{
				if (edbi.hasDebug())System.err.println("Hint Calc Index " + indexCount);
				if (index.hint != "" )
					index.hint = "/*+ "+index.hint+" */";
				if (edbi.hasDebug())System.err.println("Hint Calculated [" + index.hint + "][" + index.hintIdx + "]");
			}

			// determina se riportare l'oid all'interno dell'indice
			if (edbi.getOption("-dpld") != null ||
					edbi.getOption("-dmld") != null)
			{
				if (index.idxdups)
				{
					field = new Field(edbi, this.edbi.getOidName(),
											"ALPHANUM", 0,
											-1, 0, 18, -1, -1, 0,
											0, false, 0, false,
											false, false, 0,0,
											false );
					index.idxfields.addItem(field);
				}
			}

			index = indexes.getNext();
		}
	}




	/**
	 * Function that manage compatibility between table and
	 * conditions in table definition
	 *
	 */
	void manageConditions()
	{
		Condition condition;
		Table multiTable;

		if ( conditions.getItemNum( ) > 0 )
		{
			condition = conditions.getFirst();
			while ( condition != null)
			{
				// manage multi records type
				if ( !condition.tabname.equalsIgnoreCase(isChildTable ? cobtabname : tabname) &&
						condition.tabname.length() > 0 )
				{
					isMasterTable = true;
					multiTable = new Table( edbi, this, condition );
					multiTables.addItem(multiTable);
					// The child is added before the return code is checked, so a failed child
					// stays in multiTables.
					if ( edbi.getReturnCode( ) != 0 ) return;
				}
				else if (condition.tabname.equalsIgnoreCase(isChildTable ? cobtabname : tabname) && conditions.getItemNum() == 1 &&
						isChildTable)
				{
					condition = condition;
				}
				else
				{
					condition.isRedefines = true;
					hasRedefines = true;
				}

				condition = conditions.getNext();
			}
		}
	}

	Table getMulti( String name )
	{
		Table table = null;

		if ( multiTables.getItemNum() > 0 )
		{
			table =  multiTables.getFirst();
			while ( table != null )
			{
				// Matches the underscore form of the name, ignoring case; when nothing matches the
				// loop ends on null, which is returned.
				if ( table.tabname.equalsIgnoreCase(name) )
				{
					return table;
				}
				table =  multiTables.getNext();
			}
		}
		return table;
	}

	/**
	 * FileOrg is the ORGANIZATION variable
	 *
	 */
	int getFileOrg() { return fileOrg; }
	void setFileOrg( int org ) { fileOrg = org; }
	/**
	 * fileOrg starts at 0, and the copy constructor never sets it, so child tables always report
	 * indexed.
	 */
	public boolean isIndexed()
	{
		if (fileOrg == 0 )
			return true;
		return false;
	}
	boolean isSequential()
	{
		if (fileOrg == 2 )
			return true;
		return false;
	}
	boolean isLineSequential()
	{
		if (fileOrg == 3 )
			return true;
		return false;
	}
	public boolean isRelative(){
		if (fileOrg == 1 )
			return true;
		return false;

	}


	public int getFieldNum( Field aField )
	{
		// Gives the 1-based position, matched by identity; when the field is absent it returns the
		// total field count.
		int fieldNum = 0;
		Field field;
		field = fields.getFirst( );
		while( field != null)
		{
			fieldNum++;
			if (field == aField)
				return fieldNum;
			field = fields.getNext( );
		}
		return fieldNum;
	}
	
	void changeRedefinesFieldInCond ()
	{
		Condition condition = null;
		Condition child = null;
    	Field redefinedField = null, field= null, candidate = null;
    	
    	// Each redefined field is paired with the first field of equal offset and size. Every
    	// condition and child condition that names it is rewritten to that field's name, in its
    	// field, its condition text and its fieldCond list. For example, STATUS-X at offset 20
    	// with size 1 pairs with STATUS at 20 with size 1, so "STATUS-X = 'A'" becomes "STATUS =
    	// 'A'".
    	redefinedField = fieldsRedefines.getFirst();
    	while (redefinedField != null)
    	{
    		field = null;
    		candidate = fields.getFirst();
    		while (candidate != null && field == null)
    		{//Quel campo redefined con lo stesso offset e la stessa size e' il campo della condizione
    			if ((redefinedField.xmloffset == candidate.xmloffset) &&
    				(redefinedField.xmlsize == candidate.xmlsize))
    				field = candidate;
    				// This runs on every pass, so the loop ends right after the first match.
    				candidate = fields.getNext();
    		}
    		if (field != null)
    		{
    			condition = conditions.getFirst();
	    		while (condition != null)
    			{
    				if (condition.field.equalsIgnoreCase(redefinedField.xmlname))
    				{
    					condition.field = field.xmlname;
    					// Replaces every whole-name occurrence, leaving longer names that contain
    					// it untouched.
    					condition.condition = replaceName(condition.condition, redefinedField.xmlname, field.xmlname);
    				}
    				// A new list replaces fieldCond, keeping order but with matching entries
    				// renamed.
    				StringList newList = new StringList();
	    			String condField = condition.fieldCond.getFirst();
	    			while (condField != null)
	    			{
	    				if (condField.equalsIgnoreCase(redefinedField.xmlname))
	    				{
	    					newList.addItem(field.xmlname);
	    					condition.condition = replaceName(condition.condition, redefinedField.xmlname, field.xmlname);
	    				}
	    				else
	    					newList.addItem(condField);
	    				condField = condition.fieldCond.getNext();
	    			}
	    			condition.fieldCond = newList;
    			
	    			// Per ogni figlia della condizione
		    		child = condition.childsCond.getFirst();
		    		while (child != null)
		    		{
		    			if (child.field.equalsIgnoreCase(redefinedField.xmlname))
	    				{
		    				child.field = field.xmlname;
		    				child.condition = replaceName(child.condition, redefinedField.xmlname, field.xmlname);
	    				}
		    			newList = new StringList();
		    			condField = child.fieldCond.getFirst();
		    			while (condField != null)
		    			{
		    				if (condField.equalsIgnoreCase(redefinedField.xmlname))
		    				{
		    					newList.addItem(field.xmlname);
		    					child.condition = replaceName(child.condition, condField, field.xmlname);
		    				}
		    				else
		    					newList.addItem(condField);
		    				condField = child.fieldCond.getNext();
		    			}
		    			child.fieldCond = newList;
		    			child = condition.childsCond.getNext();
		    		}

    				condition = conditions.getNext();
    			}
    		}
    		redefinedField = fieldsRedefines.getNext();
    	}
	}

	private static String replaceName(String text, String name, String repl)
	{
		// Hyphens count as name characters, so with name ORD-ID, "ORD-ID = 1 AND ORD-ID-2 > 0"
		// changes only the first. Quoting makes characters such as $ in either name count
		// literally.
		return text.replaceAll("(?<![\\w-])" + Pattern.quote(name) + "(?![\\w-])",
				Matcher.quoteReplacement(repl));
	}

}
