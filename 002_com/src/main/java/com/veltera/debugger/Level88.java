/*
 * Models a condition on a parent variable. It holds a list of single values or inclusive ranges
 * for which the condition is true, plus an optional value for the false state. Reading the
 * condition compares the parent's current value against each range in the order they were added.
 * Setting it true writes the first range's start value into the parent; setting it false writes
 * the false value if one was given. Ranges and the false value are added after construction
 * through chained calls, and intAt hands the same ranges to a condition bound to one element of
 * the parent.
 */
package com.veltera.debugger;

import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types.CobolVar;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class Level88 implements Handle, Serializable 
{
	private static final long serialVersionUID = 1000003L; 
	private String name;
	private ICobolVar parent;

	/**
	 * A null to marks a single value that the parent must equal exactly; otherwise the parent must
	 * lie between from and to, both ends included.
	 */
	private static class Interval implements Serializable
	{
		ICobolVar from;
		ICobolVar to;
		Interval(ICobolVar from, ICobolVar to)
		{
			this.from = from;
			this.to = to;
		}
	}
	
	/**
	 * Order matters here, because setValue(true) always takes element 0 as the value to write.
	 */
	private Vector trueIntervals = new Vector();
	private ICobolVar falseValue;

	public Level88(String name, CobolVar parent)
	{
		this(name, (ICobolVar)parent); 
	}

	public Level88(String name, ICobolVar parent)
	{
		this.name = name;
		this.parent = parent;
	}
	
	private Level88(String name, ICobolVar parent, Vector trueIntervals, ICobolVar falseValue)
	{
		this(name, parent);
		this.trueIntervals = trueIntervals;
		this.falseValue = falseValue;
	}
	
	public ICobolVar getParent()
	{
		return parent;
	}
	
	/**
	 * When both sides are numeric, their num() values are compared; otherwise the parent's own
	 * compare is used. The sign of the result places the parent before, at or after r1.
	 */
	private int CompareTo(ICobolVar r1)
	{		
		if (parent instanceof INumericVar && r1 instanceof INumericVar)
			return ((INumericVar)parent).num().compareTo(((INumericVar)r1).num());
		else
			return parent.compare(r1);
	}

	private void moveFrom(ICobolVar r1)
	{		
		parent.setValue(r1);
	}
	
	/**
	 * Any exception thrown while comparing is reported as false instead of being passed on.
	 */
	public boolean getValue()
	{
		try
		{
			return intGetValue();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Returns true at the first interval that matches. For example, with intervals 1..3 and single
	 * 7 and a parent of 7, the first fails because 7 is above 3, and the second matches by
	 * equality. An empty list gives false.
	 */
	private boolean intGetValue() throws Exception
	{
		Enumeration ea = trueIntervals.elements();
		
		while (ea.hasMoreElements())
		{
			Interval currentInterval = (Interval)ea.nextElement();  
			if (currentInterval.to == null)
			{
				if (CompareTo(currentInterval.from) == 0)
					return true;
			} else
			if (CompareTo(currentInterval.from) >= 0 && 
				CompareTo(currentInterval.to) <= 0)
				return true;
		}
		return false;
	}	

	public String getName()
	{
		return name;
	}
	
	/**
	 * Counts the dimensions that DebugUtilities reports for the parent, or 0 when it reports none.
	 */
	public int getDimCount()
	{
		int [] dimensions = DebugUtilities.getDimensions(parent);
		return dimensions != null ? dimensions.length : 0;		
	}
	
	/**
	 * The new condition shares this one's interval Vector and false value, so intervals added
	 * later to either object apply to both.
	 */
	public Level88 intAt(int [] indices)
	{ 
		return new Level88(name, parent.intIAt(indices), trueIntervals, falseValue);
	}

	/**
	 * With no intervals, the true branch makes elementAt(0) throw ArrayIndexOutOfBoundsException.
	 * Without a false value, setting false leaves the parent unchanged.
	 */
	public void setValue(boolean value)
	{		
		if (value)
			moveFrom(((Interval)trueIntervals.elementAt(0)).from);
		else		
		if (falseValue != null)
			moveFrom(falseValue);
	}	
	
	public Level88 addInterval(CobolVar from,CobolVar to)
	{
		return addInterval((ICobolVar)from, (ICobolVar)to);
	}
	
	public Level88 addInterval(ICobolVar from,ICobolVar to)
	{
		trueIntervals.addElement(new Interval(from,to));
		return this;
	}

	public Level88 setFalseValue(CobolVar falseValue)
	{
		return setFalseValue((ICobolVar)falseValue);
	}

	public Level88 setFalseValue(ICobolVar falseValue)
	{
		this.falseValue = falseValue;
		return this;
	}

	public String toString()
	{
		return toString(-1);
	}

	/**
	 * Produces text such as "true [42]". If evaluation throws, cond stays false and the value
	 * stays NULL_VALUE. A runtime exception with error number 31 shows NON_NUMERIC_VALUE instead.
	 * The no-argument form passes -1 as the index.
	 */
	public String toString(int index)
	{
		boolean cond = false;
		String value = DebuggerConstants.NULL_VALUE;
		try
		{
			cond = intGetValue();
			value = DebugUtilities.toString(parent, index); 
		}
		catch (VelteraRuntimeException e1)
		{
			if (e1.getErrNum() == 31)
				value = DebuggerConstants.NON_NUMERIC_VALUE;
		}
		catch (Exception e2)
		{	
		}
		return "" + cond + " [" + value + "]";
	}
	
	public int type()
	{
		return 8;
	}
}
