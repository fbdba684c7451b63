/*
 * Reads an XML table description from a file or a string into a DOM document and copies it into a
 * Table through separate calls. carTable takes the root element's attributes, carIndexes the key
 * elements with their segments and parts, carConditions the condition elements and their
 * numbering, and carFields the field elements, expanding occurs blocks into numbered copies. Every
 * step reads the same parsed doc, and parse and syntax errors are reported through edbi.printErr,
 * most of them followed by an early return. carFields asks isInCond whether a hidden field is used
 * by a condition, so conditions must be loaded before fields for such fields to be kept.
 */
package com.veltera.easydb;

import com.veltera.rts.RtsUtil;

import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Parse the XML file and extract the informations (EasyDB).
 *
 */
public class XmlDocument implements EdbiIsCommon {

	/**
	 * Source of error reporting, debug state and command options for every step; most syntax
	 * errors go to printErr with code 23, and the method that found them then returns.
	 */
	public EdbiIs edbi;
	
	/**
	 * Set by the constructor; in carField it keeps hidden fields that have no child nodes and
	 * makes occurs copies record their suffix and occurs text.
	 */
	boolean isEfdParser = false; 
	/**
	 * These four flags come from the constructor's flags argument, read as bit values 1, 2, 4 and
	 * 8.
	 */
	boolean efdParserFlagIncludeComments = false;
	boolean efdParserFlagInclude999 = false;
	boolean efdParserFlagExcludeArrays = false;
	boolean efdParserFlagDeepFirst = false;

	/**
	 * Static, so one table is shared by all instances and filled once when the class loads;
	 * carField looks format attribute values up here to get frmt and timeFrmt.
	 */
	public static final Hashtable<String, Integer> hdescfrmt = new Hashtable(); 

    /**
     * Decodes flags, then parses the named file, or the buffer string when fname is null. Any
     * failure, including a parse error, is caught and reported with code 2, and doc then stays
     * null, so the car* methods need a successful parse first.
     */
    public XmlDocument(EdbiIs edbi,String fname, String buffer, boolean isEfdParser, int flags) {
        this.isEfdParser = isEfdParser;
        // flags is consumed from the highest bit down by subtraction; for flags=11, 8 sets
        // deep-first and leaves 3, the 4 test fails, 2 sets include999 and leaves 1, and the
        // remaining 1 sets include-comments.
        if (flags>=8){
        	efdParserFlagDeepFirst = true;
        	flags-=8;
        }
        if (flags>=4) {
        	efdParserFlagExcludeArrays = true;
        	flags-=4;
        }
        if (flags>=2) {
        	efdParserFlagInclude999 = true;
        	flags-=2;
        }
        if (flags>0) {
        	efdParserFlagIncludeComments = true;
        }
        this.edbi = edbi;
        try {
            // factory is already set here: instance field initializers run before the constructor
            // body, even though they are written below it.
            builder = factory.newDocumentBuilder();
            // When both sources are given, the file wins and buffer is ignored.
            if (fname!=null) 	{
                doc = builder.parse(new File(fname));
            }else {
            	StringReader reader = new StringReader(buffer);
                InputSource is = new InputSource(reader);
                doc = builder.parse(is);
            }
            // With debug on, the whole parsed tree is echoed to standard output right away.
            if (this.edbi.hasDebug())
                parseStream();
        } catch (Exception e) {
           this.edbi.printErr(2, e.toString(), 0);
        }

    }

    /**
     * Created through RtsUtil rather than DocumentBuilderFactory.newInstance, so any factory
     * settings come from that helper.
     */
    DocumentBuilderFactory factory = RtsUtil.newDocumentBuilderFactory();
    DocumentBuilder builder = null;
    Document doc = null;

    static {
        // Codes 1 to 5 here are the same numbers carField gives cen for the BINARY, NATIVE, COMP,
        // PACKED and PACKEDUNSIGNED field types.
        hdescfrmt.put("NOFRMT",new Integer(0));
        hdescfrmt.put("BINARYFRMT",new Integer(1));
        hdescfrmt.put("NATIVEFRMT",new Integer(2));
        hdescfrmt.put("COMPFRMT",new Integer(3));
        hdescfrmt.put("PACKEDFRMT",new Integer(4));
        hdescfrmt.put("PACKEDUFRMT",new Integer(5));
        hdescfrmt.put("DDMMYY",new Integer(6));
        hdescfrmt.put("YYMMDD",new Integer(7));
        hdescfrmt.put("DDMMYYYY",new Integer(8));
        hdescfrmt.put("YYYYMMDD",new Integer(9));
        hdescfrmt.put("MMDDYY",new Integer(10));
        hdescfrmt.put("MMDDYYYY",new Integer(11));
        hdescfrmt.put("YY",new Integer(12));
        hdescfrmt.put("YYY",new Integer(13));
        hdescfrmt.put("MMYY",new Integer(14));
        hdescfrmt.put("YYMM",new Integer(15));
        hdescfrmt.put("HH",new Integer(16));
        hdescfrmt.put("HHNN",new Integer(17));
        hdescfrmt.put("HHNNSS",new Integer(18));
        hdescfrmt.put("HHNNSSTT",new Integer(19));
        hdescfrmt.put("JJJ",new Integer(20));
        hdescfrmt.put("JJJJ",new Integer(21));
        hdescfrmt.put("JJJJJ",new Integer(22));
        hdescfrmt.put("JJJJJJ",new Integer(23));
        hdescfrmt.put("JJJJJJJ",new Integer(24));
        hdescfrmt.put("JJJJJJJJ",new Integer(25));
        hdescfrmt.put("YYYYEEE",new Integer(27));
        hdescfrmt.put("EEEYYYY",new Integer(28));
        hdescfrmt.put("YYEEE",new Integer(29));
        hdescfrmt.put("EEEYY",new Integer(30));
    }

    public void parseStream() throws Exception {
        // Debug dump only; it starts at the root element and builds nothing.
        parseNode(doc.getDocumentElement());
    }

    /**
     * Prints an element's name and attributes, then recurses through parseChilds into its children
     * before printing the end line, so output follows document order depth-first.
     */
    public void parseNode(Node node) {
        int type = node.getNodeType();
        switch (type) {
        case Node.ELEMENT_NODE: {
            System.out.println("Element: " + node.getNodeName());
            NamedNodeMap atts = node.getAttributes();
            if (atts.getLength() > 0) {
                System.out.println("	Attributes: ");
                for (int i = 0; i < atts.getLength(); i++) {
                	Attr at = (Attr) atts.item(i);
                	System.out.print(at.getNodeName() + "=" + at.getNodeValue() + " ");
                }
                System.out.println();
            }
            parseChilds(node.getChildNodes());
            System.out.println("End element: " + node.getNodeName());
            break;
        }
        case Node.CDATA_SECTION_NODE:
        case Node.TEXT_NODE: {
            Text t = (Text) node;
            // Whitespace-only text, such as indentation between tags, is skipped.
            if (!t.getNodeValue().trim().equals(""))
                System.out.println("	Text; " + t.getNodeValue());
            break;
        }
        // Comments and other node kinds are shown only by name and numeric DOM type.
        default: {
            System.out.println(" DEFAULT nodeName: " + node.getNodeName());
            System.out.println(" DEFAULT nodeType: " + node.getNodeType());
        }
        }
    }

    public void parseChilds(NodeList childs) {
        if (childs.getLength() > 0) {
            for (int i = 0; i < childs.getLength(); i++) {
                parseNode(childs.item(i));
            }
        }
    }


	/**
	 * Fills the table's name, organisation and record-length settings from the root element's
	 * attributes. A wrong root name or any unknown or bad attribute is reported and stops the
	 * method, so attributes not yet visited stay unapplied.
	 */
	public void carTable(Table table) {
        
    	Node node = doc.getDocumentElement();
        NamedNodeMap atts = node.getAttributes();
        // The root tag must be table in any letter case; otherwise nothing is read.
        if (!node.getNodeName().equalsIgnoreCase("table")) {
            edbi.printErr(23,"Invalid sytntax tag name ["+node.getNodeName()+"] unknown!",1);
            return;
        }
        if (atts.getLength() > 0) {
            // Attributes come in NamedNodeMap order, not necessarily document order; a non-numeric
            // length or keyCount makes Integer.parseInt throw NumberFormatException, which is not
            // caught here.
            for (int i = 0; i < atts.getLength(); i++) {
            	Attr ai = (Attr) atts.item(i);
                String name = ai.getNodeName();
                if (name.equalsIgnoreCase("name")) {
                    // Two spellings are kept: for name "CUST-MAST_A", tabname becomes
                    // "CUST_MAST_A" and cobtabname "CUST-MAST-A".
                    table.tabname = ai.getNodeValue().replace('-','_');
                    table.cobtabname = ai.getNodeValue().replace('_','-');
                } else if (name.equalsIgnoreCase("type")) {
                    if (!ai.getNodeValue().equalsIgnoreCase("idx") &&
                       !ai.getNodeValue().equalsIgnoreCase("rel") &&
                       !ai.getNodeValue().equalsIgnoreCase("seq")) {
                        edbi.printErr(23,"Only IDX REL and SEQ type is required!",1);
                        return;
                    }
                    // idx passes the check but calls no setter, so the file organisation stays as
                    // the Table already had it.
                    if (ai.getNodeValue().equalsIgnoreCase("rel"))
                        table.setFileOrg(1);
                    else if (ai.getNodeValue().equalsIgnoreCase("seq"))
                        table.setFileOrg(2);
                } else if (name.equalsIgnoreCase("maxRecLen")) {
                    // The value is stored before the range check, so a value above 999999 is left
                    // in the table when the error is reported.
                    table.maxRecLen = Integer.parseInt(ai.getNodeValue());
                    if (table.maxRecLen>999999) {
                        edbi.printErr(23,"Invalid maxRecLen in tag TABLE records longer than "+999999+" bytes not supported!!",1);
                        return;
                    }
                }else if (name.equalsIgnoreCase("minRecLen")) {
                    table.minRecLen = Integer.parseInt(ai.getNodeValue());
                } else if (name.equalsIgnoreCase("temporary")) {
                    table.temporary = ai.getNodeValue();
                } else if (name.equalsIgnoreCase("keyCount")) {
                    table.keyCount = Integer.parseInt(ai.getNodeValue());
                } else {
                    edbi.printErr(23,"Invalid sytntax in tag TABLE["+name+"] unknown attribute!",1);
                    return;
                }
            }
        }
    }

    /**
     * Builds one Index per key child of the root, in document order, with its flags, segments and
     * part names. The first unknown attribute anywhere ends the whole method, so later keys are
     * not read.
     */
    public void carIndexes(Table table) {
    
    	NodeList childs = doc.getDocumentElement().getChildNodes();
        IndexList ilist = table.indexes;

        for (int i = 0; i < childs.getLength(); i++) {
             Node node = childs.item(i);
             if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("key")) {
                 NamedNodeMap atts = node.getAttributes();
                 Index index = new Index(edbi,false);
                 // The index joins the list before its attributes are read, so it stays there even
                 // if an attribute error follows.
                 ilist.addItem(index);
                 if (atts.getLength() > 0) {
                     for (int j = 0; j < atts.getLength(); j++) {
                    	 Attr ai = (Attr) atts.item(j);
                         String name = ai.getNodeName();

                         if (name.equalsIgnoreCase("segCount")) {
                             index.segNum = Integer.parseInt(ai.getNodeValue());
                             // segCount 1 or less leaves isSplit at its default.
                             if (index.segNum>1)
                                 index.isSplit = true;
                         } else if (name.equalsIgnoreCase("duplicate")) {
                             // Only the text true, in any case, turns duplicates on; any other
                             // value turns them off for this index but never clears table.haveDups
                             // set by an earlier key.
                             if (ai.getNodeValue().equalsIgnoreCase("true")) {
                                 index.idxdups = true;
                                 table.haveDups = true;
                             } else {
                                 index.idxdups = false;
                             }
                         } else {
                             edbi.printErr(23,"Invalid sytntax in tag KEY["+name+"] unknown attribute!",1);
                             return;
                         }
                     }
                 }
                 // Only segment and part child elements count; whitespace text and other tags are
                 // passed over.
                 NodeList segnl = node.getChildNodes();
                 for (int j = 0; (segnl != null && j < segnl.getLength()) ; j++) {
                     Node segnode = segnl.item(j);
                     if (segnode != null && segnode.getNodeType()==Node.ELEMENT_NODE && segnode.getNodeName().equalsIgnoreCase("segment")) {
                         NamedNodeMap segnatts = segnode.getAttributes();
                         // The segment is appended before its attributes are read, so offset and
                         // size keep their defaults when absent.
                         Segment segm = new Segment();
                         index.segments.addItem(segm);
                         if (segnatts.getLength() > 0) {
                             for (int z = 0; z < segnatts.getLength(); z++) {
                            	 Attr sai = (Attr) segnatts.item(z);
                                 String name1 = sai.getNodeName();
                                 if (name1.equalsIgnoreCase("offset")) {
                                     segm.offset = Integer.parseInt(sai.getNodeValue());
                                 } else if (name1.equalsIgnoreCase("size")) {
                                     segm.size = Integer.parseInt(sai.getNodeValue());
                                 } else {
                                     edbi.printErr(23,"Invalid sytntax in tag SEGMENT["+name1+"] unknown attribute!",1);
                                     return;
                                 }
                             }
                         }
                     } else if (segnode != null && segnode.getNodeType()==Node.ELEMENT_NODE && segnode.getNodeName().equalsIgnoreCase("part")) {
                         NamedNodeMap partatts = segnode.getAttributes();
                         if (partatts.getLength() > 0) {
                             for (int z = 0; z < partatts.getLength(); z++) {
                            	 Attr pai = (Attr) partatts.item(z);
                                 String name1 = pai.getNodeName();
                                 if (name1.equalsIgnoreCase("name")) {
                                     // Part names pile up in document order on the index.
                                     index.namePart.addItem(new String(pai.getNodeValue()));
                                 } else {
                                     edbi.printErr(23,"Invalid sytntax in tag PART["+name1+"] unknown attribute!",1);
                                     return;
                                 }
                             }
                         }
                     }
                 }
            }
        }

    }


    /**
     * Reads every condition element inside each conditions child of the root into a Condition with
     * its simple conditions and updates the table counters. It then numbers all simple conditions
     * in one pass, so it should run once per table after all conditions exist.
     */
    public void carConditions(Table table) {
    
    	NodeList childs = doc.getDocumentElement().getChildNodes();

        for (int i = 0; i < childs.getLength(); i++) {
             Node node = childs.item(i);
             if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("conditions")) {
                 NodeList condl = node.getChildNodes();
                 // num and tab live outside the per-condition loop, so a condition that has no
                 // number or table attribute inherits the previous condition's values within the
                 // same conditions element.
                 String name = ""; 
                 int num = -1;
                 String field = "";
                 String op = "";
                 String value = "";
                 String tab="";
                 for (int j = 0; j < condl.getLength(); j++) {
                	 Node condn = condl.item(j);
                	 // Each child gets a fresh field-name list, which later becomes fieldCond of
                	 // the Condition built from it.
                	 StringList csl = new StringList();
                     if (condn != null && condn.getNodeType()==Node.ELEMENT_NODE && condn.getNodeName().equalsIgnoreCase("condition")) {
                         name=""; 
                         field = "";
                         op = "";
                         value = "";
                         // w is empty for the first attribute and a single space after that, so
                         // the pieces of name are joined by spaces.
                         String w = "";
                         NamedNodeMap atts = condn.getAttributes();
                         if (atts.getLength() > 0) {
                             for (int z = 0; z < atts.getLength(); z++) {
                            	Attr cai = (Attr) atts.item(z);
                                String aname = cai.getNodeName();
                                if (aname.equalsIgnoreCase("number")) {
                                    num = Integer.parseInt(cai.getNodeValue());
                                } else if (aname.equalsIgnoreCase("table")) {
                                    tab = cai.getNodeValue().toUpperCase();
                                } else if (aname.equalsIgnoreCase("name")) {
                                    // name is built as display text; for name="ST" op="EQ" it
                                    // reads "ST =" (order follows the attribute map).
                                    name = name+w+cai.getNodeValue();
                                    csl.addIfNotExist(cai.getNodeValue());
                                    field = cai.getNodeValue();
                                } else if (aname.equalsIgnoreCase("op")) {
                                    name = name+w+getOp(cai.getNodeValue());
                                    op = cai.getNodeValue();
                                } else {
                                    edbi.printErr(23,"Invalid sytntax in tag CONDITION["+aname+"] unknown attribute!",1);
                                    return;
                                }
                                w=" ";
                            }
                        }
                        // Each element child adds its text to name and fills the shared csl and
                        // scl; text children are skipped in this loop.
                        NodeList simpl = condn.getChildNodes();
                        SimpleConditionList scl = new SimpleConditionList();
                        for(int k = 0; k < simpl.getLength();k++) {
                            Node simp = simpl.item(k);
                            if (simp != null && simp.getNodeType()==Node.ELEMENT_NODE) {
                                name = name+carComplexCondition(simp,table,csl,scl);
                            }
                        }
                        // Only a text node that is the very first child becomes the value; for
                        // name="ST" op="EQ" with text 'A', name ends as "ST = 'A'" and value 'A'.
                        Node n = simpl.item(0);
                        if (n != null && n.getNodeType()==Node.TEXT_NODE) {
                            name = name+" "+n.getNodeValue();
                            value = n.getNodeValue();
                        }
                        Condition cndc = new Condition(tab,num,name,scl);
                        cndc.fieldCond = csl;
                        
                        /* without name/op attributes, take them from the first simple condition */
                        if (field.length()==0 && scl.getItemNum()>0) {
                            field = scl.getFirst().field;
                        }
                        // The and/or flags are set by carComplexCondition when an and or or
                        // element follows a simple condition, so op reports which connective comes
                        // after the first one.
                        if (op.length()==0 && scl.getItemNum()>0) {
                            if (scl.getFirst().and)
                                op = "and";
                            else if (scl.getFirst().or)
                                op = "or";
                        }
                        cndc.field = field;
                        cndc.op = op;
                        cndc.value = value.trim();
                        if (edbi.hasDebug())
                            System.err.println("num "+ num + " name[" + tab + "] [" + name + "]"+Macro.eol+
                                "field["+field+"] op["+op+"] value["+value+"]");
                        /* only for veltera redefines */
                        if (tab.equalsIgnoreCase(table.getCobName())) {
                            // Matching ignores case.
                            cndc.isRedefines = true;
                        }
                        table.conditions.addItemOrChild(cndc);
                        // Each condition adds one for itself plus one per simple condition, so
                        // numConditions minus numSimplConditions equals the number of Condition
                        // objects counted.
                        table.numConditions = table.numConditions + 1 + scl.getItemNum();
                        table.numSimplConditions = table.numSimplConditions + scl.getItemNum();
                        // getOp turns op DEFAULT into this marker text; a condition whose text
                        // equals it marks the table as having a default.
                        if (cndc.condition.equalsIgnoreCase("EDBIDEFAULT"))
                            table.setDefaultCond(true);
                    }
                 }
            }
        }

        // Simple conditions are numbered after the Condition count; for two conditions holding
        // three simple ones, the start is 2 and they get 3, 4 and 5.
        int conditionNum = (table.numConditions-table.numSimplConditions);
        Condition cdd = null;
        // Order is each condition's own simple conditions, then those of its child conditions, one
        // condition after another.
        for (cdd = table.getCondition().getFirst(); cdd != null ; cdd = table.getCondition().getNext()) {
            SimpleCondition scc = cdd.simpleCond.getFirst();
            if (scc != null) {
                conditionNum++;
                scc.number = conditionNum;
            }
            while (scc != null) {
                scc = cdd.simpleCond.getNext();
                if (scc != null) {
                    conditionNum++;
                    scc.number = conditionNum;
                }
            }
            Condition scn = cdd.childsCond.getFirst();
            while (scn != null) {
                scc = scn.simpleCond.getFirst();
                if (scc != null) {
                    conditionNum++;
                    scc.number = conditionNum;
                }
                while (scc != null) {
                    scc = scn.simpleCond.getNext();
                    if (scc != null) {
                        conditionNum++;
                        scc.number = conditionNum;
                    }
                }
                scn = cdd.childsCond.getNext();
            }
        }

    }

    /**
     * Turns an op code into the relational text placed in condition names: GE becomes "not <", LE
     * "not >", NE "not =". An unknown code is reported and gives "", which callers append
     * unchanged.
     */
    String getOp(String op) {
        String sop = "";
        if (op.equalsIgnoreCase("EQ"))
            sop = "=";
        else if (op.equalsIgnoreCase("GT"))
            sop = ">";
        else if (op.equalsIgnoreCase("LT"))
            sop = "<";
        else if (op.equalsIgnoreCase("GE"))
            sop = "not <";
        else if (op.equalsIgnoreCase("LE"))
            sop = "not >";
        else if (op.equalsIgnoreCase("NE"))
            sop = "not =";
        else if (op.equalsIgnoreCase("DEFAULT"))
            sop = "EDBIDEFAULT";
        else {
            edbi.printErr(23,"Invalid value in attribute op ["+op+"]!",1);
            return "";
        }
        return sop;
    }

    /**
     * Recursively turns one child of a condition into text and records simple conditions in scl
     * and their field names in csl. A non-element node, such as whitespace inside paren, returns
     * "".
     */
    String carComplexCondition(Node node,Table table,StringList csl,SimpleConditionList scl) {
        String name = "";
        // Children are joined inside " (" and " )", and they share the same scl as the level
        // above.
        if (node != null && node.getNodeType()==Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("paren")) {
            name = name+" (";
            NodeList nl = node.getChildNodes();
            for (int i = 0; i < nl.getLength();i++) {
                Node nd = nl.item(i);
                name=name+carComplexCondition(nd,table,csl,scl);
            }
            name=name+" )";
        } else if (node != null && node.getNodeType()==Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("and")) {
            // The connective flags whatever simple condition was added last to scl, even one
            // inside an earlier paren; with none yet, only the text is added.
            name=name+Macro.eol+"                  and";
            if (scl.getLast() != null)
                scl.getLast().and = true;
        } else if (node != null && node.getNodeType()==Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("or")) {
            name=name+Macro.eol+"                  or";
            if (scl.getLast() != null)
                scl.getLast().or = true;
        } else if (node != null && node.getNodeType()==Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("simple_condition")) {
            // Each simple_condition adds one SimpleCondition, unless an unknown attribute makes
            // the method return "" before that.
            String field = "";
            String op = "";
            NamedNodeMap atts = node.getAttributes();
            if (atts.getLength() > 0) {
                for (int z = 0; z < atts.getLength(); z++) {
                	Attr cai = (Attr) atts.item(z);
                    String aname = cai.getNodeName();
                    if (aname.equalsIgnoreCase("name")) {
                        field = cai.getNodeValue();
                        name=name+" "+field;
                        csl.addIfNotExist(field);
                    } else if (aname.equalsIgnoreCase("op")) {
                        op = cai.getNodeValue();
                        name = name+" "+getOp(op);
                    } else {
                        edbi.printErr(23,"Invalid sytntax in tag SIMPLE_CONDITION["+aname+"] unknown attribute!",1);
                        return "";
                    }
                }
            }
            NodeList chld = node.getChildNodes();
            Node n = chld.item(0);
            if (n != null && n.getNodeType()==Node.TEXT_NODE) {
                name = name+" "+n.getNodeValue();
            }
            // The first child's node value is used whatever its node type; with no children the
            // value is empty.
            String value = (n != null) ? n.getNodeValue() : "";
            scl.addItem(new SimpleCondition(field,op,value));
        }
        return name;
    }

    /**
     * Only field and occurs elements directly under the root start the walk, with no condition
     * number, empty suffix and occurs text, and base offset 0.
     */
    public void carFields(Table table) {
    
    	NodeList childs = doc.getDocumentElement().getChildNodes();

        for (int i = 0; i < childs.getLength(); i++) {
             Node node = childs.item(i);
             if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("field")) {
                 carField(table, node,-1,"","",0);
             } else if (node.getNodeType() == Node.ELEMENT_NODE && node.getNodeName().equalsIgnoreCase("occurs")) {
                 carOccurs(table, node,-1,"","",0);
             }
        }

    }

    /**
     * Builds one Field from a field element, adding offset1 to its offset and suffix to its name,
     * then recurses into nested field and occurs elements. num carries the condition number down,
     * suffix and occurs carry occurs numbering, and any attribute error ends this call and its
     * children.
     */
    void carField(Table table, Node node, int num, String suffix, String occurs, int offset1) {

        String name = ""; 
        int offset = -1;
        int size = -1;
        int cnd = -1;
        String type = "";
        String typex = "";
        int frmt = -1;
        int timeFrmt = -1;
        int sign = -1;
        boolean isign = false;
        int dig = 0;
        int sca = 0;
        boolean edt = false;
        boolean issep = false;
        boolean islead = false;
        boolean isEfdFormat = false;
        int cen = 0;
        int dbt = 8;

        // Check field attributes
        NamedNodeMap atts = node.getAttributes();
        if (atts.getLength() > 0) {
            for (int j = 0; j < atts.getLength(); j++) {
            	Attr ai = (Attr) atts.item(j);
                String name1 = ai.getNodeName();
                if (name1.equalsIgnoreCase("name")) {
                    // suffix is empty at top level and "_j…" inside occurs, so repeated fields get
                    // distinct names.
                    name = ai.getNodeValue()+suffix;
                } else if (name1.equalsIgnoreCase("offset")) {
                    // offset1 is the start of the enclosing occurs copy, so the attribute is
                    // relative to it.
                    offset = Integer.parseInt(ai.getNodeValue())+offset1;
                } else if (name1.equalsIgnoreCase("size")) {
                    size = Integer.parseInt(ai.getNodeValue());
                } else if (name1.equalsIgnoreCase("condition")) {
                    // The new num is passed on to nested fields, which inherit this condition
                    // number.
                    num = Integer.parseInt(ai.getNodeValue());
                    cnd = num;
                } else if (name1.equalsIgnoreCase("digits")) {
                    dig = Integer.parseInt(ai.getNodeValue());
                } else if (name1.equalsIgnoreCase("scale")) {
                    sca = Integer.parseInt(ai.getNodeValue());
                } else if (name1.equalsIgnoreCase("hidden")) {
                    if (ai.getNodeValue().equalsIgnoreCase("true"))
                        edt = true;
                    else
                        edt = false;
                } else if (name1.equalsIgnoreCase("format")) {
                    // PACKED or BINARY or NEW (WITH TIME)
                    String dname = ai.getNodeValue();
                    // Exact names such as PACKEDFRMT or YYYYMMDD map directly to a code.
                    Integer w = hdescfrmt.get(dname);
                    if (w != null) {
                        frmt = w.intValue();
                    } else {
                        int m = 0;
                        // Otherwise the timefrmt entries are tried from last to first for one that
                        // starts or ends the value.
                        for (m = (EdbiIs.timefrmt.length-1); m >= 0; m--) {
                            if (dname.startsWith(EdbiIs.timefrmt[m]) || dname.endsWith(EdbiIs.timefrmt[m]) ) {
                                break;
                            }
                        }
                        // m ends at -1 when nothing matched; the m > 0 test sends that and a match
                        // at index 0 to the error branch.
                        if (m > 0) {
                            if (dname.startsWith(EdbiIs.timefrmt[m])) {
                                // The text after the time prefix must itself be a key of
                                // hdescfrmt, or get returns null and intValue throws
                                // NullPointerException.
                                frmt = hdescfrmt.get(dname.substring( EdbiIs.timefrmt[m].length() )).intValue();
                                isEfdFormat = true;
                            } else {
                            	// For a time suffix, the text before it is looked up the same way;
                            	// only the prefix form sets isEfdFormat.
                            	frmt = hdescfrmt.get(dname.substring(0,dname.indexOf(EdbiIs.timefrmt[m]))).intValue();
                            }
                            timeFrmt = hdescfrmt.get(EdbiIs.timefrmt[m]).intValue();
                        } else {
                            edbi.printErr(23,"Invalid sytntax in tag FIELD unknown attribute type value["+
                            		ai.getNodeValue()+"]!",1);
                            return;
                        }
                    }
                } else if (name1.equalsIgnoreCase("dbtype")) {
                    typex = ai.getNodeValue();
                    // dbt starts at 8; DATE gives 4, BINARY 7, LONGCHAR 1, CHAR 0, and LONGBINARY
                    // or SERIAL keep 8.
                    if (typex.equalsIgnoreCase("DATE")) {
                        dbt = 4;
                    } else if (typex.equalsIgnoreCase("BINARY")) { 
                        dbt = 7;
                    } else if (typex.equalsIgnoreCase("LONGCHAR")) { 
                        dbt = 1;
                    } else if (typex.equalsIgnoreCase("CHAR")) { 
                        dbt = 0;
                    } else if (typex.equalsIgnoreCase("LONGBINARY") || typex.equalsIgnoreCase("SERIAL")) { 
                        // dbtype left unchanged
                    } else {
                        edbi.printErr(23,"Invalid sytntax in tag FIELD unknown attribute dbtype value["+
                        		ai.getNodeValue()+"]!",1);
                        return;
                    }
                } else if (name1.equalsIgnoreCase("type")) {
                    type = ai.getNodeValue();
                    // sign is 3 for signed types, 2 for unsigned or positive ones, 0 for text
                    // types; NUMSIGNSEP, NUMSEPLEAD and NUMLEADING set different isign, issep and
                    // islead flags.
                    if (type.equalsIgnoreCase("NUMSIGNED")) {
                        sign = 3;
                        cen = 0;
                    } else if (type.equalsIgnoreCase("NUMUNSIGNED")) {
                        sign = 2;
                        cen = 0;
                    } else if (type.equalsIgnoreCase("NUMSIGNSEP")) {
                        sign = 3;
                        isign = true;
                        cen = 0;
                        issep = true;
                    } else if (type.equalsIgnoreCase("NUMSEPLEAD")) {
                        sign = 3;
                        cen = 0;
                        issep = true;
                        islead = true;
                    } else if (type.equalsIgnoreCase("NUMLEADING")) {
                        sign = 3;
                        cen = 0;
                        islead = true;
                    } else if (type.equalsIgnoreCase("COMPSIGNED")) {
                        cen = 3; 
                        sign = 3;
                    } else if (type.equalsIgnoreCase("COMPUNSIGNED")) {
                        cen = 3; 
                        sign = 3;
                    } else if (type.equalsIgnoreCase("PACKEDPOSITIVE")) {
                        cen = 4; 
                        sign = 2;
                    } else if (type.equalsIgnoreCase("PACKEDSIGNED")) {
                        cen = 4; 
                        sign = 3;
                    } else if (type.equalsIgnoreCase("PACKEDUNSIGNED")) {
                        cen = 5; 
                        sign = 2;
                    } else if (type.equalsIgnoreCase("BINARYSIGNED")) {
                        cen = 1;
                        sign = 3;
                    } else if (type.equalsIgnoreCase("BINARYUNSIGNED")) {
                        cen = 1;
                        sign = 2;
                    } else if (type.equalsIgnoreCase("NATIVESIGNED")) {
                        cen = 2;
                        sign = 3;
                    } else if (type.equalsIgnoreCase("NATIVEUNSIGNED")) {
                        cen = 2;
                        sign = 2;
                    } else if (type.equalsIgnoreCase("FLOAT")) {
                        cen = 0;
                        sign = 3;
                    } else if (type.equalsIgnoreCase("ALPHANUM")) {
                        sign = 0;
                        cen = 0;
                    } else if (type.equalsIgnoreCase("NATIONAL")) {
                        sign = 0;
                        cen = 0;
                    } else {
                        edbi.printErr(23,"Invalid sytntax in tag FIELD unknown attribute type value["+ai.getNodeValue()+"]!",1);
                        return;
                    }
                } else {
                    edbi.printErr(23,"Invalid sytntax in tag FIELD["+name1+"] unknown attribute!",1);
                    return;
                }
            }
        }

        // Get the child nodes
        NodeList childs = node.getChildNodes();

        // A hidden field is dropped unless a condition names it, or the EFD parser sees it with no
        // child nodes at all, or include999 is on; whitespace inside the element counts as a child
        // node.
        if (edt && !isInCond(table,name) && !(isEfdParser && edt && childs.getLength()==0) && !efdParserFlagInclude999)  {
            // skip
        } else {

            // These overrides run after the attribute loop, so they hold whatever the order of
            // dbtype and type.
            if (typex.equalsIgnoreCase("DATE"))
                sign = 4;
            // EdbiIs.dbt is a static setting, so this depends on global state, not on this
            // element.
            if (typex.equalsIgnoreCase("BINARY") && EdbiIs.dbt==0) {
                sign = 0;
                type = "ALPHANUM";
            }
            
            Field cld = new Field(edbi,name,type,frmt,timeFrmt,offset,size,dig,sca,num,cnd,edt,sign,islead,isign,issep,dbt,cen,isEfdFormat);
            cld.xmldbtypeS = typex;
        	// Hidden fields kept because a condition uses them go to fieldsRedefines; the others
        	// go to fields.
        	if (edt && isInCond(table, name)) {
                table.fieldsRedefines.addItem(cld);
            } else {
                table.fields.addItem(cld);
            }

            if (isEfdParser && suffix.length()>0) {
            	   // substring(1) drops the leading "_": suffix "_2_3" is stored as "2_3".
            	   cld.suffix = suffix.substring(1);
            	   cld.efdParseOccs = occurs.substring(1);
            }

            // Any field whose internal and COBOL types differ, or any DATE field, clears
            // haveSameBuffs for the whole table.
            if (!cld.getIntType().equalsIgnoreCase(cld.getCobType()) || sign==4)
                    table.haveSameBuffs = false;
            if (cld.getTimeType().length()>0)
                table.hasTime = true;
            // Only named fields go to the SQL field list
            if (!name.equalsIgnoreCase("FILLER")) {
                // The test sees the suffixed name, so a FILLER inside occurs, such as FILLER_1,
                // still goes to sqlfields.
                table.sqlfields.addItem(cld);
            }
            if (edbi.hasDebug())
                System.out.println("Created field ["+
                name+","+
                type+","+
                offset+","+
                size+","+
                dig+","+
                sca+","+
                num+","+
                cnd+","+
                edt+","+
                sign+","+
                islead+","+
                isign+","+
                issep+","+
                dbt+","+
                cen+"]"+
                suffix);
        }

        // Children are read even when this field was skipped, and they get the parent's base
        // offset1, not this field's offset.
        for (int j = 0; j < childs.getLength(); j++) {

            Node n = childs.item(j);
            if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase("field")) { 
                if (edbi.hasDebug())
                    System.out.println("   ADD a child at["+name+"]");
                carField(table,n,num,suffix,occurs,offset1);
            } else if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase("occurs")) {
                if (edbi.hasDebug())
                    System.out.println("   Found OCCURS["+name+"]");
                carOccurs(table,n,num,suffix,occurs,offset1);
            }
        }
    }

    /**
     * Repeats each child field or occurs element once per occurrence, giving each copy a "_j"
     * suffix and a base offset moved by size per copy. Missing number or size default to 1, and
     * other attributes are ignored here.
     */
    void carOccurs(Table table, Node node, int num, String suffix, String occurs, int offset0) {
       
    	NamedNodeMap atts = node.getAttributes();
        int occur = 1;
        int offset = 1;
        if (atts.getLength() > 0) {
            for (int j = 0; j < atts.getLength(); j++) {
                Attr ai = (Attr) atts.item(j);
                String name1 = ai.getNodeName();
                if (name1.equalsIgnoreCase("number")) {
                    occur = Integer.parseInt(ai.getNodeValue());
                } else if (name1.equalsIgnoreCase("size")) {
                    offset = Integer.parseInt(ai.getNodeValue());
                }
            }
        }
        // len is the digit count of the occurs number, e.g. 2 for 12, used for zero padding.
        int len = (""+occur).length();

        // Get the child nodes
        NodeList childs = node.getChildNodes();
        int noNumber=0;
        // With option -no set, suffixes are zero-padded to len digits.
        if (edbi.getOption("-no")!=null)
            noNumber=1; // zero-pad the occurs index
        for (int k = 0; k < childs.getLength(); k++) {
            Node n = childs.item(k);
            // The outer loop runs over children, so all copies of the first child come before any
            // copy of the second.
            for (int j = 1; j <= occur; j++) {
                String sufxx = "";
                String occx = "";
                if (noNumber==0) {
                    sufxx = suffix+"_"+j;
                    occx  = occurs+"_"+occur;
                } else {
                    // add 0 to suffix
                    String w = "00000000000000000"+j;
                    // For occur 12 and j=3, w keeps its last two characters, giving suffix "_03".
                    w = w.substring(w.length()-len);
                    sufxx = suffix+"_"+w;
                    occx = occurs+"_"+occur;
                }
                // Copy j starts size*(j-1) past the base: base 10, size 5, j=3 gives 20.
                int nextoffset = offset0+offset*(j-1);
                if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase("field")) {
                    carField(table,n,num,sufxx,occx,nextoffset);
                } else if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equalsIgnoreCase("occurs")) {
                    carOccurs(table,n,num,sufxx,occx,nextoffset);
                }
            }
        }

    }

    /**
     * True when name matches, ignoring case, the field of a top-level condition or of one of its
     * direct child conditions; only conditions already loaded are seen.
     */
    boolean isInCond(Table table,String name) {
        Condition cdd = null;
        for (cdd = table.conditions.getFirst(); cdd != null ; cdd = table.conditions.getNext()) {
            if (name.equalsIgnoreCase(cdd.field))
                return true;
            Condition cdc = cdd.childsCond.getFirst();
            while (cdc != null) {
                if (name.equalsIgnoreCase(cdc.field))
                    return true;
                cdc = cdd.childsCond.getNext();
            }
        }
        return false;
    }

}
