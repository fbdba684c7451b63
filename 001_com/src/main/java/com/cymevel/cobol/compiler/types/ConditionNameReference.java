/*
 * Refers to a named condition as a boolean operand, including the subscripts that reach it when
 * its parent data item sits inside OCCURS levels. The constructor marks the declaration as used
 * and fixes the subscript count and the per-level multipliers. Callers then set each subscript by
 * index. The reference has no memory of its own, so getChunk always throws.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Chunk;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.scope.NamedConditionDeclaration;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * The ConditionNameReference class reimplements AbstractOperand to express a
 * reference to a condition. It can be used as a boolean variable.
 *
 */
public class ConditionNameReference
	extends AbstractOperand
	implements ISubscriptable {

	@Override
	public int getSubscriptsCount()
	{
		return subscriptsCount;
	}

	@Override
	public void setSubscript(int index, AbstractOperand operand)
	{
		subscripts[index] = operand;
	}

	@Override
	public AbstractOperand getSubscript(int index)
	{
		return subscripts[index];
	}

	@Override
	public int getSubscriptMultiplier(int index)
	{
		return subscriptsMultiplier[index];
	}

	/**
	 * Always false here, whereas DataItemReference takes this flag from its constructor.
	 */
	@Override
	public boolean hasExternalSubscripts()
	{
		return false;
	}

	public NamedConditionDeclaration getNamedConditionDeclaration()
	{
		return declaration;
	}

	@Override
	public BuiltIn getBuiltIn()
	{
		return BuiltIn.INTERMEDIATE_CONDITION;
	}

	@Override
	public Magnitude getMagnitude()
	{
		return null;
	}

	@Override
	public Chunk getChunk()
	{
		throw new COBOLCompilerException("Internal error, types system fail");
	}

	private final NamedConditionDeclaration declaration;

	private final int subscriptsCount;

	private AbstractOperand[] subscripts;

	private int[] subscriptsMultiplier;

	public ConditionNameReference(
			ISourceReference reference,
			NamedConditionDeclaration declaration)
	{
		super(reference);

		this.declaration = declaration;
		this.declaration.markAsUsed();

		DataItem dataItem = declaration.getParent().getDataItem();
		subscriptsCount = dataItem.getOccursRank();

		// The arrays are created only for a positive rank; at rank 0 they stay null. Subscripting
		// also denies promotion of the parent data item.
		if (subscriptsCount > 0) {
			dataItem.denyPromotion();
			subscripts = new AbstractOperand[subscriptsCount];
			subscriptsMultiplier = new int[subscriptsCount];
			DataItem ancestor = dataItem.isOccurs() ? dataItem
					: dataItem.getParentOccurs();
			// Fills from the innermost level outward. With rank 2, index 1 gets the chunk size of
			// the nearest OCCURS item (the data item itself if it is one), and index 0 gets the
			// size of that item's parent OCCURS item. The sizes are copied now, not read again
			// later.
			for (int i = subscriptsCount - 1; i >= 0; i--) {
				subscriptsMultiplier[i] = ancestor.getChunk().getSize();
				ancestor = ancestor.getParentOccurs();
			}
		}
	}

	@Override
	public String toString()
	{
		return declaration.toString();
	}
}
