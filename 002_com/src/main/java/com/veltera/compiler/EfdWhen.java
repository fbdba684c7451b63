/*
 * Parses one WHEN condition of a directive from a TokenList into field, operator and value
 * triples, or joins two parsed conditions as an AND node, and renders them as XML. The token
 * constructor fills three parallel forms: allToken and allTokenXml (token vectors with operator
 * names eq, ne, lt, le, gt, ge) and defaultCond (text using eq, neq, lt, lte, gt, gte). getCode
 * and getNotCond write condition elements from allTokenXml. getCodeCtree and getCodeCtreeCond
 * first regroup allToken through semplExpr and valPrec into <and>/<or> markers, then write filter
 * or condition elements and append NOT (...) clauses to a shared buffer. AND nodes hand each
 * renderer on to their two children in order.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Each instance is either a leaf built from tokens (children null) or an AND node holding exactly
 * two children, and every renderer branches on children == null.
 */
class EfdWhen implements ErrorsNumbers {
	/**
	 * Field names taken from each token's code with '_' turned into '-'; single-comparison
	 * rendering uses only the first one.
	 */
	private StringList fields  = new StringList();
	/**
	 * Operator as written in XML: the constructor maps =, !=, <, <=, >, >= to eq, ne, lt, le, gt,
	 * ge.
	 */
	private String     op;
	/**
	 * Set by the constructor to eq, neq, lt, lte, gt or gte; the getCodeCtree and getCodeCtreeCond
	 * walks overwrite it with each triple's operator.
	 */
	private String     opc; // C operator
	/**
	 * Token word of the compared value, or the marker "other" when the value is OTHER; the cTree
	 * walks also overwrite it.
	 */
	private String     value;
	/**
	 * Upper-case, underscore names of the fields compared with OTHER; getOthers merges the
	 * children's lists into it.
	 */
	private StringList others  = new StringList();
	/**
	 * True when a comparison used OTHER as its value, or for an AND node when either child has it
	 * set.
	 */
	private boolean    other     = false;
	/**
	 * True only for a bare OTHER TABLENAME condition with no fields; getCode renders it as
	 * op='default' and getCodeCtree writes nothing for it.
	 */
	private boolean    otherAll  = false;
	private boolean    moreFilters = false;
	/**
	 * Set when the tokens did not give a usable condition; callers read it through isWrongFormat.
	 */
	private boolean    wrongFormat = false;
	boolean hasMoreFilters = false;
	private String     tableName;
	/**
	 * Number written into the XML; getCode stores the n it is given here, so a later getCodeCtree
	 * call writes the same number.
	 */
	private int        number;
	
	/**
	 * Null for a leaf; otherwise the two conditions joined by AND.
	 */
	private EfdWhen   children[];      // AND
	/**
	 * Unlike allTokenXml it holds field names from the token code with '-', and getCodeCtree and
	 * getCodeCtreeCond replace it with the regrouped vector.
	 */
	private Vector    allToken    = new Vector(); //Per andar a rivedere tutti i token
	private Vector    allTokenXml = new Vector(); //Per parsare il cobol per il cTree
	/**
	 * Same sequence as the token vectors as plain text with C-style operator names and without
	 * "other" values, e.g. " A eq 1 AND B gt 2"; it becomes the body of a multi-term NOT (...)
	 * clause.
	 */
	private String defaultCond="";  // condizione per il file LOG
	/**
	 * Shares the same StringList, token vectors and children array with ew instead of copying
	 * them; opc, others and moreFilters are not taken over and keep their initial values, and
	 * number restarts at 0.
	 */
	EfdWhen(EfdWhen ew) {
		fields   = ew.fields;
		op       = ew.op;
		value    = ew.value;
		other    = ew.other;
		otherAll = ew.otherAll;
		tableName = ew.tableName;
		children = ew.children;
		number = 0;
		allToken = ew.allToken;
		allTokenXml = ew.allTokenXml;
		defaultCond = ew.defaultCond;
		wrongFormat = ew.wrongFormat;
	}

	/**
	 * Reads tokens until TABLENAME, a token numbered 44, a WHEN following a comparison, or the end
	 * of the list; the 44 and WHEN tokens are pushed back for the caller, while a TABLENAME tail
	 * is consumed and stored.
	 */
	EfdWhen(TokenList tl, Errors errors, Token err) { // Simple Condition
		Token t = tl.getNext();
		if (t != null) {
			// A leading OTHER is accepted only as OTHER TABLENAME, which marks the default
			// condition; anything else after OTHER sets wrongFormat and stops at once.
			if (t.getWord().equals("OTHER")) {
				t = tl.getNext();
				if (t == null || (t != null && !t.getWord().equals("TABLENAME")) ){
					wrongFormat = true;
					return;
				}
				else
					otherAll = true;
			}
		}

		// Each pass takes a run of tokens numbered 40 or 41 and AND/OR words, then one field,
		// operator and value; for example A = 1 AND B > 2 leaves allToken as [A, eq, 1, AND, B,
		// gt, 2].
		while (t != null && !t.getWord().equals("TABLENAME") && t.getToknum() != 44) {
			while (t.getToknum() == 40 || t.getToknum() == 41
					|| t.getWord().equals("AND")|| t.getWord().equals("OR"))
			{
				allToken.addElement(t.getWord());
				allTokenXml.addElement(t.getWord());
				defaultCond +=" "+t.getWord();
				t = tl.getNext();
				// i token 92 vengono saltati
				while (t.getToknum() == 92)
					t = tl.getNext();
			}
			if (t != null && !t.getWord().equals("TABLENAME") && t.getToknum() != 44) {
				// fields and allToken get the code with '-' while allTokenXml keeps the word as
				// written, which is what getNotCond searches.
				String w = t.getCode().replace('_', '-');
				fields.addItem(w);
				allToken.addElement(w);
				allTokenXml.addElement(t.getWord());
				defaultCond +=" "+w;
				Token o = tl.getNext();
				while (o.getToknum() == 92)
					o = tl.getNext();
				op = o.getWord();
				
				// >=, <= and != arrive as two tokens
				if (o.getToknum() == 62 || o.getToknum() == 60
						|| o.getToknum() == 33) {
					o = tl.getNext(); // peek next token
					if(o.getToknum() == 61) { // >=, <=, or != detected
						op = op + '=';
					}
					else {
						tl.getPrevious(); // rollback peeking
					}
				}
				
				Token wv = tl.getNext();
				while (wv.getToknum() == 92)
					wv = tl.getNext();
				if ("=".equals(op)) {
					op = "eq";
					opc = "eq";
					// OTHER as the value makes this field a catch-all: value becomes "other" and
					// the field is recorded in others, so a code cod_x is stored as COD_X.
					if ("OTHER".equals(wv.getWord())) {
						other = true;
						value="other";
						others.addItem(w.toUpperCase().replace('-', '_'));
					} else if (wv.getToknum() != CobolToken.COBOLWORD) {
						value = wv.getWord();
					} else {
						wrongFormat = true;
					}
					allToken.addElement(op);
					allTokenXml.addElement(op);
					defaultCond +=" "+opc;
					allToken.addElement(value);
					allTokenXml.addElement(value);
					// defaultCond leaves out the "other" marker, so a catch-all comparison
					// contributes only its field and operator there.
					if(!value.equals("other"))
						defaultCond +=" "+value;
				} else {
					// op gets the XML name and opc the C-style name; any other operator text
					// aborts parsing by throwing NullPointerException.
					if ("!=".equals(op)) {
						op = "ne";
						opc = "neq";
						} else

					if ("<".equals(op)) {
						op = "lt";
						opc = "lt";
						} else

					if ("<=".equals(op)) {
						op = "le";
						opc = "lte";
						} else

					if (">".equals(op)) {
						op = "gt";
						opc = "gt";
					} else

					if (">=".equals(op)) {
						op = "ge";
						opc =	"gte";
					} else
						throw new NullPointerException();

					if (wv.getToknum() != CobolToken.COBOLWORD) {
						value = wv.getWord();
					} else {
						wrongFormat = true;
					}
					allTokenXml.addElement(op);
					allToken.addElement(op);
					defaultCond +=" "+opc;
					allTokenXml.addElement(value);
					allToken.addElement(value);
					defaultCond +=" "+value;
				}
				// A WHEN right after a comparison ends this condition: a warning is printed, the
				// WHEN is pushed back, and the TABLENAME, balance and field checks below are
				// skipped.
				t = tl.getNext();
				if(t!=null)
				  if("WHEN".equals(t.getWord())) { // non mettiamo nel condition i when senza OR
				    errors.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, err, err.getWord());
					tl.getPrevious();
					return;
				 }
				while (t != null && t.getToknum() == 92)
					t = tl.getNext();
			}
		}
		// A token numbered 44 is pushed back and also ends the constructor before the checks
		// below.
		if(t != null && t.getToknum() == 44)
		{
			tl.getPrevious();
			return;
		}
		else
			if(t != null)
			{
			if ("TABLENAME".equals(t.getWord())) {
				// TABLENAME must be followed by the '=' token (61) and then the table name, whose
				// code is stored; any other token throws NullPointerException.
				if (tl.getNext().getToknum() == 61) {
					if (tableName != null)
						errors.print(W_X_INFO_MULTIPLE_DIRECTIVE, S_WARNING, err, err.getWord());
					tableName = tl.getNext().getCode();
				} else
					throw new NullPointerException();
			}
			else
				tl.getPrevious();
			}
		
		// Only conditions with more than three entries are checked: the counts of "(" and ")"
		// entries must match or NullPointerException is thrown.
		if(allToken.size() > 3)
		{
			Enumeration en = allToken.elements();
			String e = "";
			int paRight = 0;
			int paLeft = 0;
			// le parentesi devono essere bilanciate
			while(en.hasMoreElements())
			{
				e = (String) en.nextElement();
				if(e.equals("("))
					paLeft++;
				else
					if(e.equals(")"))
						paRight++;
			}
			
			if(paRight != paLeft)
				throw new NullPointerException();
			
			
		}
		
		// A condition with no field is wrong unless it is the OTHER TABLENAME default.
		if (!otherAll && fields.getItemNum() == 0){
			wrongFormat = true;
			}
	}

	/**
	 * The node keeps no tokens, fields, operator or table of its own; getCode and getCodeCtree
	 * take the table from the first child that has one.
	 */
	EfdWhen(EfdWhen ew1, EfdWhen ew2) { // And
		children = new EfdWhen[2];
		children[0] = ew1;
		children[1] = ew2;
		if (ew1.isOther() || ew2.isOther())
			other = true;
	}

	public StringList getFields() {
		return fields;
	}

	public String getOp() {
		return op;
	}

	public String getValue() {
		return value;
	}

	public boolean isOther() {
		return other;
	}

	public boolean isOtherAll() {
		return otherAll;
	}

	/**
	 * Appends the others of each child flagged as other to this node's own list and returns that
	 * list, so an AND node yields the names along its whole subtree; each call appends them again.
	 */
	public StringList getOthers() {
		if (children != null) {
			if (children[0] != null && children[0].isOther()) {
				StringList sl = children[0].getOthers();
				for(int i=0; i<sl.getItemNum(); i++)
					others.addItem(sl.getAt(i));
			}
			if (children[1] != null && children[1].isOther()) {
				StringList sl = children[1].getOthers();
				for(int i=0; i<sl.getItemNum(); i++)
					others.addItem(sl.getAt(i));
			}
		}
		return others;
	}
	
	public String getTableName() {
		return tableName;
	}

	public int getNumber() {
		return number;
	}
	
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Renders this condition as a top-level element.
	 */
	public void getCode(StringBuffer ser, String terminator, String ind, Hashtable ht, int n) {
		getCode(ser, terminator, ind, ht, n, true);
	}

	
	/**
	 * first means this node writes the enclosing <condition number='n'> element; nested children
	 * get first false and write bare simple_condition elements. ht maps underscore field names to
	 * ready XML fragments and is read only for "other" comparisons. Each level adds one space to
	 * ind.
	 */
	public void getCode(StringBuffer ser, String terminator, String ind, Hashtable ht, int n, boolean first) {
		String tab="   ";
		ind += " ";
		ser.append(ind);
		// Stored so that getCodeCtree later writes the same number.
		this.number = n;
		if (children == null) {
			if (first) {
				ser.append("<condition number='");
				ser.append(n);
				if (tableName != null) {
					ser.append("' table='");
					ser.append(tableName.replace('-', '_'));
				}
			}
			// Multi-entry leaves are written token by token: "(" and ")" open and close nested
			// <paren> elements, AND/OR become <and/> or <or/>, and each field, operator, value
			// triple becomes a simple_condition.
			if(allTokenXml.size() > 3) //Se l' And è più di una condizione
			{
				Enumeration en = null;
				int lastIndent = 0;
				Vector vAndOr = new Vector();
				String fa="";
				String fc="";
				String ff="";
				if (first) ser.append("'>" + terminator);
				en = allTokenXml.elements();
				while (en.hasMoreElements()) {
					String tt = (String)en.nextElement();
					if (tt.equals("(")) {
						ser.append(tab+"<paren>" + terminator);
						tab += "   ";
						lastIndent++;
					}
					else
						if (tt.equals(")")) {
							if(tab.length()>3)
								tab = tab.substring(3);
							ser.append(tab+"</paren>" + terminator);
							lastIndent--;
						}
						else
							if (tt.equalsIgnoreCase("AND") || tt.equalsIgnoreCase("OR"))
							{
								vAndOr.addElement(tt.toLowerCase());
								ser.append(tab.substring(1)+"<"+tt.toLowerCase()+"/>" + terminator);
							}
							else
							{
								// Consumes the triple starting at tt; if the vector ends before
								// its value, the text is followed by an <err/simple_condition>
								// marker instead.
								if(en.hasMoreElements())
								{
									fa = tt;
									tt = (String) en.nextElement();
									fc = tt;
									if(en.hasMoreElements())
									{
										tt = (String) en.nextElement();
										ff = tt;
										// A value of "other" is replaced by the fragment ht holds
										// for the field, looked up under COD_X for field COD-X.
										if(ff.equals("other") && ht != null)
											ser.append(ht.get(fa.replace('-', '_')));
										else
											ser.append(tab + "<simple_condition name='" + fa.replace('-', '_') + "' op='" + fc + "'>" + ff + "</simple_condition>" + terminator);
									}
									else
										ser.append(fa + "<err/simple_condition>" + terminator);
								}
								else
									ser.append(tt + "<err/simple_condition>" + terminator);
							}
				}
				if (first) ser.append(tab + "</condition>" + terminator);
			}
			else
				if (otherAll ) {
					ser.append("' op='default'/>" + terminator);
				}
				else
					if (other) {
						if (first) ser.append("'>" + terminator);
						ser.append(ht.get(fields.getFirst().replace('-', '_')));	
						if (first) ser.append(tab + "</condition>" + terminator);
					} else {
						// At top level the comparison's name and op become attributes of the
						// condition element, e.g. <condition number='3' table='T' name='A'
						// op='eq'>1</condition>; nested, it becomes its own simple_condition
						// element.
						if (!first) 
							ser.append(tab+"<simple_condition  name='");
						else
							ser.append("' name='");
						ser.append(fields.getFirst().replace('-', '_'));
						ser.append("' op='");
						ser.append(op);
						ser.append("'>");
						ser.append(value);
						if (first) ser.append("</condition>" + terminator);
						else ser.append("</simple_condition>" + terminator);
					}

		} else {
			// An AND node opens the condition element with the first child table found, writes
			// both children nested and separated by <and/>, and closes the element only at top
			// level.
			if (first) {
				ser.append("<condition number='");
				ser.append(n);
				String s = null;
				if ((s = children[0].getTableName()) != null || (s = children[1].getTableName()) != null) {
					ser.append("' table='");
					ser.append(s.replace('-', '_'));
				}
				ser.append("'>");
			}
			ser.append(terminator);
			children[0].getCode(ser, terminator, ind, ht, n, false);
			ser.append(ind+"<and/>");
			ser.append(terminator);
			children[1].getCode(ser, terminator, ind, ht, n, false);
			if (first) {
				ser.append(ind);
				ser.append("</condition>");
				ser.append(terminator);
			}
		}
	}
	
	/**
	 * For a leaf, finds each occurrence of field in allTokenXml, flips the operator that follows
	 * (eq and ne swap, ge to lt, gt to le, le to gt, lt to ge) and writes a simple_condition,
	 * skipping "other" values; an AND node recurses into both children.
	 */
	public void getNotCond(StringBuffer ser, String field, String ind, String terminator) {
		String fc="";
		String fo="";
		if(children==null) {
			Enumeration en = null;
			en = allTokenXml.elements();  //parsare allTokenXml al posto di allToken
			while(en.hasMoreElements()) {
				fc = (String)en.nextElement();
				fc = fc.replace('-', '_');
				// Names compare case-insensitively after '-' becomes '_', so a token COD-X matches
				// field cod_x.
				if (fc.equalsIgnoreCase(field)) {
					if(en.hasMoreElements()) {
						fo = (String)en.nextElement();
						if(en.hasMoreElements()) {
							fc = (String)en.nextElement();
							if (!fc.equals("other")) {
								if(fo.equals("eq")) fo = "ne";
								else if(fo.equals("ne")) fo = "eq";
								else if(fo.equals("ge")) fo = "lt";
								else if(fo.equals("gt")) fo = "le";
								else if(fo.equals("le")) fo = "gt";
								else if(fo.equals("lt")) fo = "ge";
								// An <and/> separator is written only when ser already holds more
								// than one character; negating A eq 1 into an empty ser gives just
								// <simple_condition name='A' op='ne'>1</simple_condition>.
								if(ser.length()>1){
									ser.append(ind + "  <and/>" + terminator);
								}
								ser.append(ind + "   <simple_condition name='" + field.replace('-', '_') + "' op='" + fo + "'>" + fc + "</simple_condition>" + terminator);
							}
						}
					}
				}	
			}
		}
		else {
			if(children[0]!=null)
				children[0].getNotCond(ser, field, ind, terminator);
			if(children[1]!=null)
				children[1].getNotCond(ser, field, ind, terminator);
		}
	}

	/**
	 * Writes each comparison as an element named after its operator holding <field> and <value>,
	 * and appends one NOT (...) clause per leaf to NotCond. With first false every leaf is wrapped
	 * in its own filter element; the OTHER TABLENAME default writes nothing.
	 */
	public void getCodeCtree(StringBuffer ser, String terminator, String istr, StringBuffer NotCond, VariableDeclaration vdTab2, boolean first) {
		StringBuffer cond = new StringBuffer();
		istr += " ";
		cond.append(istr);
		if(otherAll)
		{
			return;
		}
		
		//Parentesi
		if(allToken.size() > 3)
		{
			// The field is replaced by the regrouped vector, so later calls work on the <and>/<or>
			// form instead of the raw tokens.
			allToken = semplExpr(allToken);
			allToken = valPrec(allToken);
		}

		if (children == null) {
			if(!first)
			{
				cond.append("<filter number='");
				cond.append(number);
				if (tableName != null) {
					cond.append("' table='");
					cond.append(tableName.replace('-', '_'));
				}
				cond.append("'>");
			}
			// A catch-all leaf writes only <other/> and adds nothing to NotCond.
			if(other)
			{
				//per cTree
				cond.append("<other/>");
				if(!first)
					cond.append("</filter>");
				cond.append(terminator);
			}
			else
				if(allToken.size() > 3) //Se l' And è più di una condizione
				{
					String tab = "     ";
					int loopCount = 0;
					int actualPosition = 0;
					String lastOpen = "";
					int id = 0;
					String tmp = "";
					//gestione NOT
					if(NotCond.toString().length()>0){
						if(NotCond.toString().substring(NotCond.length()-1, NotCond.length()).equals(")")){
							NotCond.append(" AND ");
						}
					}
					NotCond.append("NOT (");
					NotCond.append(defaultCond);
					NotCond.append(")");
					cond.append(terminator);
					Enumeration en = null;
					en = allToken.elements();
					// <and>/<or> open an indented group and record in id the position just after
					// the opening tag, closing markers drop one indent level, and any other entry
					// starts a triple. [<and>, A, eq, 1, B, gt, 2, </and>] gives <and>, then <eq>
					// with A and 1, then <gt> with B and 2, then </and>.
					while(en.hasMoreElements())
					{
						tmp = (String) en.nextElement();
						loopCount++;
						actualPosition++;
						// Past the third token and while more than three entries remain, each step
						// appends a closing tag for the last opened group and inserts a matching
						// opening tag at id; in the eight-entry example it never fires.
						if(loopCount > 3 && actualPosition <= allToken.size() - 3) //Scremiamo le ultime posizioni
						{
							if(lastOpen.equals("<and>"))
							{	
								cond.append(tab+"</and>"+terminator);
								cond.insert(id,tab+"<and>"+terminator);
							}
							else
								if(lastOpen.equals("<or>"))
								{	
									cond.append(tab+"</or>"+terminator);
									cond.insert(id,tab+"<or>"+terminator); 							
								}
						}
						if(tmp.equals("<and>") || tmp.equals("<or>"))
						{
							cond.append(tab+tmp+terminator);
							id = cond.length();
							lastOpen = tmp;
							tab += "   ";
						}
						else
							if(tmp.equals("</and>") || tmp.equals("</or>"))
							{
								if(tab.length()>3)
									tab = tab.substring(3);
								cond.append(tab+tmp+terminator);
							}
							else 
							{
								if(en.hasMoreElements())
								{
									// The triple uses the opc and value fields as scratch, so
									// afterwards they hold the last triple's parts; ne, le and ge
									// become neq, lte and gte to match the single-comparison form.
									opc = (String) en.nextElement();
									actualPosition++;
								}
								if(opc.equals("ne"))
									opc="neq";
								else
									if(opc.equals("le"))
										opc="lte";
									else
										if(opc.equals("ge"))
											opc="gte";
								
								cond.append(tab+"<");
								cond.append(opc);
								cond.append("><field>");
								cond.append(tmp.replace('-', '_'));
								cond.append("</field><value>");
								if(en.hasMoreElements())
								{
									value = (String) en.nextElement();
									actualPosition++;
								}
								cond.append(value+"</value></");
								cond.append(opc);
								cond.append(">");
								cond.append(terminator);
							}
					}
					if(!first)
						cond.append("</filter>" + terminator);
				}
				else
				{
					// A single comparison uses the constructor's opc and the upper-case underscore
					// field, e.g. <eq><field>A</field><value>1</value></eq>, and its NOT clause is
					// NOT (A eq 1).
					cond.append("<");
					cond.append(opc);
					cond.append("><field>");
					cond.append(fields.getFirst().toUpperCase().replace('-', '_'));
					cond.append("</field><value>");
					cond.append(value);
					cond.append("</value></");
					cond.append(opc);
					if(!first)
						cond.append("></filter>");
					else
						cond.append(">");
					cond.append(terminator);
					//gestione NOT
					if(NotCond.toString().length()>0){
						if(NotCond.toString().substring(NotCond.length()-1, NotCond.length()).equals(")")){
							NotCond.append(" AND ");
						}
					}
					NotCond.append("NOT (");
					NotCond.append(fields.getFirst().toUpperCase().replace('-', '_'));
					NotCond.append(" ");
					NotCond.append(opc);
					NotCond.append(" ");
					NotCond.append(value);
					NotCond.append(")");
				}
			
			ser.append(cond.toString());
		} else { //Solo su operatori AND (and cascadati)
			// Both children render inside <and number> with the same first flag, so their NOT
			// clauses reach NotCond in child order.
			ser.append("<and number='");
			ser.append(number);
			String s = null;
			if ((s = children[0].getTableName()) != null || (s = children[1].getTableName()) != null) {
				ser.append("' table='");
				ser.append(s.replace('-', '_'));
			}
			ser.append("'>");
			ser.append(terminator);
			children[0].getCodeCtree(ser, terminator, istr, NotCond, vdTab2, first);
			children[1].getCodeCtree(ser, terminator, istr, NotCond, vdTab2, first);
			ser.append(istr);
			ser.append("</and>");
			ser.append(terminator);
		}
	}
	
	/**
	 * Same cTree rendering as getCodeCtree, but each leaf sits in a <condition number> element
	 * without a table attribute, there is no early return for otherAll, and a catch-all leaf also
	 * names its field.
	 */
	public void getCodeCtreeCond(StringBuffer ser, String terminator, String istr, StringBuffer NotCond, VariableDeclaration vdTab2) {
		StringBuffer cond = new StringBuffer();
		istr += " ";
		cond.append(istr);
		String otherField = "";

		//Parentesi
		if(allToken.size() > 3)
		{
			allToken = semplExpr(allToken);
			allToken = valPrec(allToken);
		}

		
		if (children == null) {
				cond.append("<condition number='");
				cond.append(number);
				cond.append("'>");
			
			if(other)
			{
				//per cTree
				cond.append("<other/>");
				// others holds the name recorded by the constructor, so OTHER on cod-x gives
				// <other/><field>COD_X</field>.
				if(others.getFirst()!=null) {
					otherField = others.getFirst().toUpperCase().replace('-', '_');
					if(otherField!=null) {
						cond.append("<field>"+otherField+"</field>");
					}
				}
				cond.append("</condition>");
				cond.append(terminator);
			}
			else
				if(allToken.size() > 3) //Se l' And è più di una condizione
				{
					String tab = "     ";
					int loopCount = 0;
					int actualPosition = 0;
					String lastOpen = "";
					int id = 0;
					String tmp = "";
					//gestione NOT
					if(NotCond.toString().length()>0){
						if(NotCond.toString().substring(NotCond.length()-1, NotCond.length()).equals(")")){
							NotCond.append(" AND ");
						}
					}
					NotCond.append("NOT (");
					NotCond.append(defaultCond);
					NotCond.append(")");
					cond.append(terminator);
					Enumeration en = null;
					en = allToken.elements();
					while(en.hasMoreElements())
					{
						tmp = (String) en.nextElement();
						loopCount++;
						actualPosition++;
						if(loopCount > 3 && actualPosition <= allToken.size() - 3) //Scremiamo le ultime posizioni
						{
							if(lastOpen.equals("<and>"))
							{
								cond.append(tab+"</and>"+terminator);
								cond.insert(id,tab+"<and>"+terminator);
							}
							else
								if(lastOpen.equals("<or>"))
								{
									cond.append(tab+"</or>"+terminator);
									cond.insert(id,tab+"<or>"+terminator); 							
								}
						}
						if(tmp.equals("<and>") || tmp.equals("<or>"))
						{
							cond.append(tab+tmp+terminator);
							id = cond.length();
							lastOpen = tmp;
							tab += "   ";
							
						}
						else
							if(tmp.equals("</and>") || tmp.equals("</or>"))
							{
								if(tab.length()>3)
									tab = tab.substring(3);
								cond.append(tab+tmp+terminator);
								
							}
							else //pezzi di una simple condition: nome campo, operatore, valore
							{
								// Triple parts are consumed as in getCodeCtree, again overwriting
								// opc and value.
								if(en.hasMoreElements())
								{
									opc = (String) en.nextElement();
									actualPosition++;
								}
								if(opc.equals("ne"))
									opc="neq";
								else
									if(opc.equals("le"))
										opc="lte";
									else
										if(opc.equals("ge"))
											opc="gte";
								
								cond.append(tab+"<");
								cond.append(opc);
								cond.append("><field>");
								cond.append(tmp.replace('-', '_'));
								cond.append("</field><value>");
								if(en.hasMoreElements())
								{
									value = (String) en.nextElement();
									actualPosition++;
								}
								cond.append(value+"</value></");
								cond.append(opc);
								cond.append(">");
								cond.append(terminator);
							}
					}	
					cond.append(istr+"</condition>" + terminator);
				}
				else
				{
					// Written as in getCodeCtree but always closed with </condition>.
					cond.append("<");
					cond.append(opc);
					cond.append("><field>");
					cond.append(fields.getFirst().toUpperCase().replace('-', '_'));
					cond.append("</field><value>");
					cond.append(value);
					cond.append("</value></");
					cond.append(opc);
					cond.append("></condition>");
					cond.append(terminator);
					//gestione NOT
					if(NotCond.toString().length()>0){
						if(NotCond.toString().substring(NotCond.length()-1, NotCond.length()).equals(")")){
							NotCond.append(" AND ");
						}
					}
					NotCond.append("NOT (");
					NotCond.append(fields.getFirst().toUpperCase().replace('-', '_'));
					NotCond.append(" ");
					NotCond.append(opc);
					NotCond.append(" ");
					NotCond.append(value);
					NotCond.append(")");
				}
			
			ser.append(cond.toString());
		} else { //Solo su operatori AND (and cascadati)
			// AND nodes carry only the number, with no table attribute, and render their children
			// through this same method.
			ser.append("<and number='");
			ser.append(number);
			ser.append("'>");
			ser.append(terminator);
			children[0].getCodeCtreeCond(ser, terminator, istr, NotCond, vdTab2);
			children[1].getCodeCtreeCond(ser, terminator, istr, NotCond, vdTab2);
			ser.append(istr);
			ser.append("</and>");
			ser.append(terminator);
		}
	}
	
	/**
	 * Builds a C string literal of value padded to the variable's physical length, each character
	 * written as a \x escape. "AB" with length 4 gives "\x41\x42\x20\x20", and 7 for a numeric of
	 * length 3 gives "\x30\x30\x37".
	 */
	public String getXValue(VariableDeclaration vd) {
		String s = "";
		int i1 = 0;
		int i2 = 0;

		String v = value;
		// Only the first character is tested; when it is a quote, both the first and the last
		// character are removed.
		if(v.substring(0, 1).equals("\""))
			v = v.substring(1, v.length()-1);
		int len = v.length();
		// Numeric variables get leading zeros and others trailing spaces; a value already as long
		// as the physical length is left unchanged, never cut.
		for (i1 = len; i1 < vd.getPhisicLen(); i1++) {
			if (vd.isNumeric())
				v = "0" + v;
			else
				v = v + " ";
		}
		s += "\"";
		//Devono diventare sempre due caratteri esadecimali
		for (i2 = 0; i2 < v.length(); i2++) {
			// Codes below 16 get a leading 0 so they still take two hex digits, e.g. a tab (9)
			// becomes \x09.
			if((int)v.charAt(i2)<16)
				s+= "\\x0"+Integer.toHexString((int)v.charAt(i2));
			else
				s+= "\\x"+Integer.toHexString((int)v.charAt(i2));
		}
		s += "\"";
		return s;
	}
	/**
	 * Rielabora il vettore di token escludendo le parentesi,
	 * se l'espressione non contiene sia AND che OR
	 * @param all Vector (Vettore token)
	 * @return Vector
	 */
	public Vector semplExpr(Vector all)
	{
		boolean andOr = false;
		boolean andOr1 = false;
		Vector vSupp = null;
		
		String el = "";
		Enumeration en = all.elements();
		while(en.hasMoreElements())
		{
			el = (String) en.nextElement();
			if (el.equalsIgnoreCase("AND"))
				andOr = true;
			
			else if (el.equalsIgnoreCase("OR"))
				andOr1 = true;
		}
		
		// The same vector object is returned when both appear; otherwise a new one is built and
		// the input stays unchanged, e.g. [(, A, eq, 1, AND, B, gt, 2, )] gives [A, eq, 1, AND, B,
		// gt, 2].
		if(andOr && andOr1)
			return all;
		
		Vector vvp = new Vector();
		en = all.elements();
		while(en.hasMoreElements())
		{
			el = (String) en.nextElement();
			if(el.equals("(")||el.equals(")"))
			{
				
			}
			else
				vvp.addElement(el);
		}
		
		vSupp = vvp;
		
		return vSupp;
	}
	/**
	 * Ristruttura il vettore di token secondo le precedenze degli operatori,
	 * raggruppando le condizioni tra i marcatori &lt;and&gt;..&lt;/and&gt; e &lt;or&gt;..&lt;/or&gt;
	 * @param all Vector (Vettore token)
	 * @return Vector
	 */
	public Vector valPrec(Vector all)
	{
		// Each pass builds tmpVect, copying the first fine entries unchanged, and tmpVect replaces
		// all only when not empty. Passes group AND chains until one finds no AND, then switch to
		// OR grouping; isOr is never cleared. [A, eq, 1, AND, B, gt, 2] becomes [<and>, A, eq, 1,
		// B, gt, 2, </and>] in the first pass, and two more passes change nothing and end the
		// loop.
		boolean altNuovo = true;
		Vector appoVect = new Vector();
		// il primo passaggio raggruppa gli AND, il secondo gli OR
		boolean second = false;
		boolean isOr = false;
		int fine = 0;
		
		while(altNuovo) {
			altNuovo = true;
			Vector tmpVect = new Vector();
			//Copiamo in testa l' elenco già elaborato
			int i;
			for(i = 0; i < fine; i++)
				tmpVect.addElement(all.get(i));
			
			boolean andFound = false;
			int parStart = -1;
			int parEnd = -1;
			int ind = -1;
			
			while(i < all.size())
			{
				String z = (String) all.get(i);
				// Any entry that is not a connective, marker or parenthesis starts a triple; it is
				// skipped three at a time and its start kept in ind, to be pulled in only if AND
				// or OR follows it directly.
				if(!(z.equalsIgnoreCase("AND") || z.equalsIgnoreCase("OR") || z.substring(0, 1).equals("<") || z.equals(")") || z.equals("(")))
				{
					//Simple condition
					ind = i;
					i+=3;
					continue;
				}
				// A parenthesized group is collected up to its matching ")" and regrouped
				// recursively into appoVect, which a following AND uses as its left side.
				if(z.equals("(")) {
					parStart = i;
					int iCount = 1;
					Vector appo = new Vector();
					i++;
					while((i < all.size()) && (iCount > 0))
					{
						z = (String) all.get(i++);
						if(z.equals(")"))
							iCount--;
						else if(z.equals("("))
							iCount++;
						else if(z.equals("AND"))
							andFound = true;
						if(iCount > 0)
							appo.addElement(z);
					}
					appoVect = valPrec(appo);
					if(z.equals(")"))
						parEnd = i;
					continue;
				}
				// Opens an <and> group whose left side is the triple just before it or the last
				// regrouped parenthesis, then adds the right side and each further AND-joined
				// triple or group; fine marks where the next pass resumes copying.
				if(z.equalsIgnoreCase("AND")) {
					boolean closed = false;
					tmpVect.addElement("<and>");
					andFound = true;
					if(ind >= 0 && ind == i - 3)
					{
						tmpVect.addElement(all.get(i-3));
						tmpVect.addElement(all.get(i-2));
						tmpVect.addElement(all.get(i-1));
					}
					else {
						Enumeration en = appoVect.elements();
						while(en.hasMoreElements())
							tmpVect.addElement(en.nextElement());
					}
					
					String ttt = (String) all.get(i++);
					boolean fine1 = false;
					while((i < all.size()) && !fine1)
					{
						if(ttt.equals("("))
						{
							Vector appo = new Vector();
							int iCount = 1;
							for(; (i < all.size()) && (iCount > 0); i++)
							{
								ttt = (String) all.get(i);
								if (ttt.equals(")"))
									iCount--;
								else if (ttt.equals("("))
									iCount++;
								if (iCount > 0)
									appo.addElement(ttt);
							}
							
							appoVect = valPrec(appo);
							Enumeration en = appoVect.elements();
							while(en.hasMoreElements())
								tmpVect.addElement(en.nextElement());
						}
						else
						{
							if(i < all.size())
								tmpVect.addElement(all.get(i++));
							if(i < all.size())
								tmpVect.addElement(all.get(i++));
							if(i < all.size())
								tmpVect.addElement(all.get(i++));
						}
						
						if(i < all.size())
						{
							ttt = (String) all.get(i++);
							//Verifica vettore con AND (anche dopo parentesi)
							while((i < all.size()) && (ttt.equalsIgnoreCase("AND")))
							{
								ttt = (String) all.get(i++);
								if(ttt.equals("("))
								{
									parStart = i;
									int iCount = 1;
									Vector appo = new Vector();
									i++;
									while((i < all.size()) && (iCount > 0))
									{
										ttt = (String) all.get(i++);
										if (ttt.equals(")"))
											iCount--;
										else if (ttt.equals("("))
											iCount++;
										else if (ttt.equals("AND"))
											andFound = true;
										if(iCount > 0)
											appo.addElement(ttt);
									}
									
									appoVect = valPrec(appo);
									Enumeration en = appoVect.elements();
									while(en.hasMoreElements())
										tmpVect.addElement(en.nextElement());
									continue;
								}
								i--;
								if(i < all.size())
									tmpVect.addElement(all.get(i++));
								if(i < all.size())
									tmpVect.addElement(all.get(i++));
								if(i < all.size())
									tmpVect.addElement(all.get(i++));
							}
							tmpVect.addElement("</and>");
							closed = true;
							fine = i;
							continue;
						}
						tmpVect.addElement("</and>");
						closed = true;
						fine1 = true;
					}
					if(!closed)
						tmpVect.addElement("</and>");
					continue;
				}
				// In the OR phase an existing <and> group is scanned with a counter started at 1
				// that <and> lowers and </and> raises; parEnd is set only if it reaches 0.
				if(second && z.equalsIgnoreCase("<and>"))
				{
					parStart = i;
					int kCount = 1;
					appoVect = new Vector();
					i++;
					while((i < all.size()) && (kCount > 0))
					{
						String aChar = (String) all.get(i++);
						if(aChar.equals("<and>"))
							kCount--;
						else
							if(aChar.equals("</and>"))
								kCount++;
					}
					if(kCount==0) {
						parEnd = i-1;
					}
					continue;
				}
				// Opens an <or> group whose left side is the triple before it or the entries
				// around parStart..parEnd, then adds each following triple or <and> group while OR
				// keeps joining them.
				if(second && z.equalsIgnoreCase("OR"))
				{
					tmpVect.addElement("<or>");
					if(ind >= 0 && ind == i - 3)
					{
						tmpVect.addElement(all.get(i-3));
						tmpVect.addElement(all.get(i-2));
						tmpVect.addElement(all.get(i-1));
						ind = -1;
					}
					else {
						for(int kg = parStart - 1; kg > 0 && kg < parEnd + 2; kg++)
							tmpVect.addElement(all.get(kg));
					}
					i++;
					String ttt = (String) all.get(i);
					//Verifica vettore con OR (anche dopo parentesi)
					boolean more = true;
					while(more && (i < all.size()))
					{
						//vettore con elementi <and>..</and>
						if(ttt.equals("<and>")) {
							int iCount = 1;
							tmpVect.addElement(ttt);
							Vector appo = new Vector();
							i++;
							while((i < all.size()) && (iCount > 0))
							{
								ttt = (String) all.get(i++);
								if (ttt.equals("<and>"))
									iCount--;
								else if (ttt.equals("</and>"))
									iCount++;
								if(iCount > 0)
									appo.addElement(ttt);
							}

							appoVect = valPrec(appo);
							tmpVect.addElement("<and>");
							Enumeration en = appoVect.elements();
							while(en.hasMoreElements())
								tmpVect.addElement(en.nextElement());
							tmpVect.addElement("</and>");
							continue;
						}
						if(!ttt.equals("OR")) {
							tmpVect.addElement(all.get(i++));
							tmpVect.addElement(all.get(i++));
							tmpVect.addElement(all.get(i++));
							if(i < all.size())
								ttt = (String) all.get(i);
							if(!ttt.equals("OR")) {
								more = false;
								continue;
							}
							i++;
							ttt = (String) all.get(i);
							continue;
						}
						i++;
					}
					isOr = true;
					tmpVect.addElement("</or>");
					fine = i;
					continue;
				}
				i++;
			}
			
			// A bounded <and> region found in the OR phase is regrouped recursively and appended
			// inside <and> markers; copying then resumes two entries after its end.
			if(second && parEnd > parStart)
			{
				Vector appo = new Vector();
				for(int k = parStart; k < parEnd; k++)
					appo.addElement(all.get(k));
				
				appoVect = valPrec(appo);
				tmpVect.addElement("<and>");
				Enumeration en = appoVect.elements();
				while(en.hasMoreElements())
					tmpVect.addElement(en.nextElement());
				tmpVect.addElement("</and>");
				fine = parEnd + 2;
			}
			
			if((fine >= all.size() || !isOr) && second)
				altNuovo = false;
			
			if(tmpVect.size() > 0)
				all = tmpVect;
			
			// An AND-phase pass that finds no AND switches to the OR phase and restarts copying
			// from the beginning.
			if(!andFound && !second)
			{
				second = true;
				fine = 0;
			}
		}
		return all;
	}
	public Vector getAllTokenXml() {
		return allTokenXml;
	}
	/**
	 * Entries must be Strings, since getCode and getNotCond cast every element.
	 */
	public void setAllTokenXml(Vector allTokenXml) {
		this.allTokenXml = allTokenXml;
	}
	/**
	 * Entries must be Strings; getCodeCtree and getCodeCtreeCond regroup this vector in place of
	 * the parsed tokens.
	 */
	public void setAllToken(Vector allToken) {
		this.allToken = allToken;
	}
	public boolean isMoreFilters() {
		return moreFilters;
	}
	public void setMoreFilters(boolean moreFilters) {
		this.moreFilters = moreFilters;
	}
	
	public boolean isWrongFormat() {
		return this.wrongFormat;
	}
	
}
