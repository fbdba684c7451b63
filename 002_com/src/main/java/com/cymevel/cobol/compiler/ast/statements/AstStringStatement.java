/*
 * Lowers a STRING statement into a Ztring. walk reads the children in a fixed order: groups of
 * sources and DELIMITED BY clauses, then INTO, an optional POINTER and the two overflow branches.
 * Each delimiter clause applies to the sources added since the previous one.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstGroup;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstDelimitedBy;
import com.cymevel.cobol.compiler.ast.common.AstNotOnOverflow;
import com.cymevel.cobol.compiler.ast.common.AstOnOverflow;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Ztring;
import com.cymevel.cobol.compiler.types.AbstractOperand;

import java.util.ArrayList;

/**
 * AST node
 */
public class AstStringStatement extends AstNode {

    public AstStringStatement(Collector currentCollector, Token token)
    {
        super(currentCollector, token);
    }

    @Override
    public void walk()
    {
        Ztring string = new Ztring(getToken());
        int i = 0;
        
        // Sources added since the last DELIMITED BY; a delimiter clause gives them its value and
        // empties the list.
        ArrayList<Ztring.ZtringItem> itemList = new ArrayList<Ztring.ZtringItem>();
        // Ends at the first child that is neither a source group nor a delimiter clause, leaving i
        // on that child.
        while (true)
        {
            AstNode item = getChild(i);
            if (item instanceof AstGroup)
            {
                // Each source is added to the Ztring and stays pending until the next delimiter
                // clause.
                for (int j=0; j<item.getChildrenCount(); j++)
                	itemList.add(string.addSource(denyPromotion(item.getChildOperand(j))));
            }
            else if (item instanceof AstDelimitedBy)
            {
                // Kind RW_SIZE gives a null delimiter to the pending sources; otherwise the DELIMITED
                // BY operand is used.
                AstSymbol child = item.tryGetChild(AstSymbol.class, 0);
                if (child != null && child.getToken() != null && child.getToken().kind == RW_SIZE)
                {
                	setDelimiter(itemList, null);
                }
                else
                {
                	setDelimiter(itemList, denyPromotion(item.getChildOperand(0)));
                }
            }
            else
            {
            	break;
            }
            i++;
        }
        
    	// Sources after the last DELIMITED BY get a null delimiter, the same as kind RW_SIZE.
    	// Example: STRING A B DELIMITED BY X C INTO T gives A and B delimiter X and C null.
    	setDelimiter(itemList, null);
        // The child where the loop stopped is cast to AstTo, so the INTO clause must directly
        // follow the last source or delimiter clause.
        string.setInto(denyPromotion(((AstTo)getChild(i)).getChildOperand(0)));
        i++;
        // A POINTER symbol may follow INTO, before the OVERFLOW branches.
        if (i < getChildrenCount() && getChild(i) instanceof AstSymbol)
            string.setPointer(((AstSymbol)getChild(i)).getChildOperand(0));
        // The branches are looked up by class rather than by position.
        string.setOnOverflow(walkAsBranch(AstOnOverflow.class));
        string.setNotOnOverflow(walkAsBranch(AstNotOnOverflow.class));
        getCode().addStatement(string);
    }

	/**
	 * Gives one delimiter to every pending item and clears the list, so a delimiter never reaches
	 * sources that come after it.
	 */
	private void setDelimiter(ArrayList<Ztring.ZtringItem> itemList, AbstractOperand delimiter)
	{
		for (Ztring.ZtringItem item: itemList)
		{
			item.delimiter = delimiter;
		}
		itemList.clear();
	}
}
