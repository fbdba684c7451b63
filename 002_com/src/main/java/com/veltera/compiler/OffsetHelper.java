/*
 * Builds a Java expression string for the offset of a data item, possibly subscripted, inside its
 * top-level record. The constructor resolves renames and redefines to the real target and fills
 * one size vector for each OCCURS level found walking up from the item. It then calls findOffset0
 * from the top ancestor to sum, into finalFormula, the sizes that come before the target, and
 * appends each level's size times its subscript minus one. Formula vectors mix Integer parts,
 * which add and multiply fold while building, with String fragments of generated code; toString
 * joins them.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class OffsetHelper
{
	// Reale target finale
	private final VariableDeclaration target;
	// Insieme delle dimensioni intermedie
	private final Vector[] dimensions; 
	// Formula finale
	private final Vector finalFormula = new Vector();

	/**
	 * Takes a RENAMES link once, then climbs redefinitions, to the redefined item when known and
	 * otherwise to the parent, until it reaches an item that redefines nothing.
	 */
	private static VariableDeclaration getRealTarget(VariableDeclaration r)
	{
		if (r.getRename() != null)
		{
			r = r.getRename();
		}
		// Figlio di redefines prendo il padre
		while (r.isRedefines()) 
		{
			if (r.getRedefinesVar() != null)
			{
				r = r.getRedefinesVar();
			}
			else
			{
				r = r.parent;
			}
		}
		return r;
	}

	public OffsetHelper(VariableDeclaration target, Object[] subscripts)
	{
		this.target = getRealTarget(target);
		// Cerco il livello piu' alto
		VariableDeclaration top = this.target.getGrandPa();

		int itemNum;
		if (subscripts != null && (itemNum = subscripts.length) > 0)
		{
			dimensions = new Vector[itemNum];
			// scendo a cercare le dimensioni
			VariableDeclaration temp = this.target;
			// Walking up from the target, each OCCURS level takes the next slot from the end, so
			// the innermost table pairs with the last subscript.
			int i = itemNum - 1;
			while (i >= 0 && temp != null)
			{
				if (temp.getOccurs()>0)
				{
					dimensions[i] = new Vector();
					dimensions[i].addElement(temp.getPhisicLen());
					i--;
				}
				temp = temp.parent;
			}
		}
		else
		{
			dimensions = null;
		}

		// A one-element array, so every recursive findOffset0 call shares one flag for reaching an
		// item with a variable offset.
		boolean[] found = new boolean[1];
		findOffset0(top,finalFormula,found);
		if (dimensions != null)
		{
			for (int i=0,len=dimensions.length;i<len;i++)
			{
				if (dimensions[i] != null)
				{
					Object index = subscripts[i];
					if (index instanceof Subscript)
					{
						Subscript subscript = (Subscript) index;
						Expression expr = subscript.getExpression();
						if (subscript.isLiteral())
						{
							int idx = 0;
							if (expr != null)
							{
								Token tk = expr.getAsToken();
								// Subscript 1 adds nothing. For a literal 3 and an element size of
								// 10, the vector becomes [20] and "+20" is appended.
								if ("1".equals(tk.getWord()))
								{
									// Inutile dunque salto
									idx = 1;
								}
								else
								{
									idx = tk.longValue();
								}
							}
							else
							{
								String str = subscript.getIndex();
								try
								{
									idx = Integer.parseInt(str);
								}
								catch (NumberFormatException nfe)
								{}
							}
							if (idx != 1)
							{
								multiply(dimensions[i],idx - 1);
								finalFormula.addElement("+");
								finalFormula.addElement(toString(dimensions[i]));
							}
						}
						else
						{
							// A computed subscript becomes a String factor, so size 10 and code X
							// give 10*(X.intValue()-1).
							multiply(dimensions[i],"("+expr.getCode() + ".intValue()-1)");
							finalFormula.addElement("+");
							finalFormula.addElement(toString(dimensions[i]));
						}
					}
					else
					{
						// Any other index object is used as the factor as it is, with no one
						// subtracted.
						multiply(dimensions[i],index);
						finalFormula.addElement("+");
						finalFormula.addElement(toString(dimensions[i]));
					}
				} 
			}
		}
	}

	public OffsetHelper(VariableDeclaration target,SubscriptList subscripts)
	{
		this.target = getRealTarget(target);
		// When resolution moved the target, the original item's offset starts the formula, only if
		// positive. The resolved item's offset is subtracted first when that item's offset is
		// variable.
		if (this.target != target)
		{
			int off = target.getOffset();
			if (this.target.hasVariableOffset())
			{
				off -= this.target.getOffset();
			}
			if (off > 0)
			{
				add(finalFormula,off);
			}
		}

		// Cerco il livello piu' alto
		VariableDeclaration top = this.target.getGrandPa();
		int itemNum;
		if (subscripts != null && (itemNum = subscripts.getItemNum()) > 0)
		{
			dimensions = new Vector[itemNum];
			// scendo a cercare le dimensioni
			VariableDeclaration temp = target;
			int i = itemNum - 1;
			while (i >= 0 && temp != null)
			{
				if (temp.getOccurs()>0)
				{
					dimensions[i] = new Vector();
					calcDimension(temp,dimensions[i]);
					i--;
				}
				temp = temp.parent;
			}
		}
		else
		{
			dimensions = null;
		}

		boolean[] found = new boolean[1];
		findOffset0(top,finalFormula,found);
		if (dimensions != null)
		{
			// Subscripts advance in step with the slots, so a null slot still consumes one.
			Subscript subscript = subscripts.getFirst();
			for (int i=0,len=dimensions.length;i<len;i++)
			{
				if (dimensions[i] == null)
				{
					subscript = subscripts.getNext();
					continue;
				}
				Expression expr = subscript.getExpression();
				if (subscript.isLiteral())
				{
					int idx = 0;
					if (expr != null)
					{
						Token tk = expr.getAsToken();
						if ("1".equals(tk.getWord()))
						{
							// Inutile dunque salto
							idx = 1;
						}
						else
						{
							idx = tk.longValue();
						}
					}
					else
					{
						String str = subscript.getIndex();
						try
						{
							idx = Integer.parseInt(str);
						}
						catch (NumberFormatException nfe)
						{}
					}
					if (idx != 1)
					{
						multiply(dimensions[i],idx - 1);
						finalFormula.addElement("+");
						finalFormula.addElement(toString(dimensions[i]));
					}
				}
				else
				{
					multiply(dimensions[i],"("+expr.getCode() + ".intValue()-1)");
					finalFormula.addElement("+");
					finalFormula.addElement(toString(dimensions[i]));
				}
				subscript = subscripts.getNext();
			}
		}
	}

	/**
	 * Element 0 is read first, so v must not be empty. Two Integers fold, so [10] times 2 gives
	 * [20]. A lone 1 is replaced by the factor. Otherwise a multi-part vector is put in
	 * parentheses before the factor is appended: [a,+,b] times 3 gives (a+b)*3.
	 */
	private static void multiply(Vector v,Object o)
	{
		final int size = v.size();
		Object str1 = v.elementAt(0);
		// Se c'e' solo 1 e' un numero moltiplico al volo
		if (o instanceof Integer && size == 1 && str1 instanceof Integer)
		{
			v.setElementAt(((Integer)o).intValue()*((Integer)v.elementAt(0)).intValue(),0);
		}
		// Se l'attuale valore e' 1 appendo la formula
		else if (size == 1 && str1 instanceof Integer && ((Integer)str1).intValue() == 1)
		{
			v.setElementAt(o,0);
		}
		else
		{
			if (v.size() > 1)
			{
				v.insertElementAt("(",0);
				v.addElement(")");
			}
			v.addElement("*");
			v.addElement(o.toString());
		}
	}

	/**
	 * An Integer after a trailing Integer is summed in place, so 5 then 20 gives 25. Otherwise "+"
	 * is inserted unless v is empty or ends with "(".
	 */
	private static void add(Vector v,Object o)
	{
		final int last = v.size() - 1;
		if (last >= 0) 
		{
			Object last_element = v.elementAt(last);
			if (o instanceof Integer && last_element instanceof Integer)
			{
				v.setElementAt(((Integer)o).intValue()+((Integer)last_element).intValue(),last);
			}
			else
			{
				if (!last_element.equals("("))
				{
					v.addElement("+");
				}
				v.addElement(o);
			}
		}
		else
		{
			v.addElement(o);
		}
	}

	/**
	 * Children with a REDEFINES clause are skipped. A table child adds its element size times its
	 * OCCURS count, or times its DEPENDING ON variable at run time. Other children add their own
	 * size.
	 */
	private void calcDimensionChildren(VariableDeclarationList dlist,Vector v)
	{
		for (Enumeration e = dlist.elements();e.hasMoreElements();)
		{
			VariableDeclaration f = (VariableDeclaration)e.nextElement();
			if (f.getRedefines() != null)
			{
				continue;
			}
			if (f.getOccurs() > 0)
			{
				Vector temp = new Vector();
				calcDimension(f,temp);
				if (temp.size() > 1)
				{
					temp.insertElementAt("(",0);
					temp.addElement(")");
				}
				// The element size goes in as one String term, so the "*" that follows applies to
				// all of it, as in (4+2)*5.
				add(v,toString(temp));
				v.addElement("*");
				VariableName depending = f.getDepending();
				if (depending != null)
				{
					v.addElement(depending.getCode()+".toint()");
				}
				else
				{
					v.addElement(""+f.getOccurs());
				}
			}
			else
			{
				calcDimension(f,v);
			}
		}
	}

	private void calcDimension(VariableDeclaration r,Vector v)
	{
		if (r.children != null && r.children.getItemNum() != 0)
		{
			calcDimensionChildren(r.children,v);
		}
		else
		{
			add(v,r.getPhisicLen());
		}
	}

	public String toString()
	{
		return toString(finalFormula);
	}

	private String toString(Vector v)
	{
		StringBuffer b = new StringBuffer();
		for (int i=0;i<v.size();i++)
		{
			b.append(v.elementAt(i));
		}
		return b.toString();
	}

	// Ritorna false quando il target e' stato raggiunto
	private boolean findOffset0(VariableDeclaration r,Vector v,boolean[] found)
	{
		// Until found[0] is set, nothing is measured. The first item with a variable offset puts
		// its offset straight into finalFormula, and from then on each item passed adds its full
		// size to v.
		if (!found[0] && r.hasVariableOffset())
		{
			add(finalFormula,r.getOffset());
			found[0] = true;
		}
		if (r == target)
		{
			// With no anchor found, 0 is added so the formula holds at least one term.
			if (!found[0])
			{
				add(finalFormula,0);
			}
			return false;
		}
		// Default
		boolean first = true;
		if (found[0])
		{
			VariableName depending = r.getDepending();
			Object dimension = null;
			// Considero solo quelli con occurs
			int occurs = r.getOccurs();
			if (occurs > 0)
			{
				if (depending != null)
				{
					dimension = depending.getCode()+".toint()";
				}
				else
				{
					dimension = new Integer(occurs);
				}
			}

			// Sizes under r collect in temp. first turns false once the target is inside r, which
			// also stops the loop over later siblings.
			Vector temp = new Vector();
			if (r.children != null && r.children.getItemNum() != 0)
			{
				for (Enumeration e = r.children.elements();first && e.hasMoreElements();)
				{
					first = findOffset0((VariableDeclaration)e.nextElement(),
						temp,found);
				}
			}
			else
			{
				if (!r.isRedefines())
				{
					add(temp,r.getPhisicLen());
				}
			}
			if (temp.size() > 0)
			{
				// A table that lies wholly before the target counts as its size times its
				// occurrences. When the target is inside the table, only the parts before it count
				// here, and the subscripts come in later from dimensions.
				if (first && dimension != null)
				{
					multiply(temp,dimension);
				}
				if (temp.size() == 1 && temp.elementAt(0) instanceof Integer)
				{
					add(v,temp.elementAt(0));
				}
				else
				{
					add(v,toString(temp));
				}
			}
		}
		else if (r.children != null)
		{
			for (Enumeration e = r.children.elements();first && e.hasMoreElements();)
			{
				first = findOffset0((VariableDeclaration)e.nextElement(),v,found);
			}
		}
		return first;
	}
}
