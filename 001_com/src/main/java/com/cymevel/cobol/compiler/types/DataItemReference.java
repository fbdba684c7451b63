/*
 * Refers to a declared data item as an operand, with optional subscripts, an optional reference
 * modifier and a rounding flag. The constructor marks the declaration as used unless told not to.
 * It denies promotion of the data item when the item has more than 18 digits or any OCCURS rank,
 * and setting a reference modifier denies it too. Once a modifier is set, type, magnitude and
 * static size come from it; otherwise they come from the data item.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Chunk;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.converters.Binary;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * The DataItemReference class reimplements AbstractOperand to express a
 * reference to a classic data item (one that is represented by a
 * DataItemDeclaration in a given lexical scope).
 *
 */
public class DataItemReference
	extends AbstractOperand
	implements IReferenceModable, IRoundable, ISubscriptable {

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

	/**
	 * Reads the chunk size of the OCCURS item at this level on each call, unlike
	 * ConditionNameReference, which stores the sizes at construction.
	 */
	@Override
	public int getSubscriptMultiplier(int index)
	{
		return occursHierarchy[index].getChunk().getSize();
	}

	@Override
	public boolean hasExternalSubscripts()
	{
		return externalSubscripts;
	}

	@Override
	public boolean hasReferenceModifier()
	{
		return modBuiltIn != null;
	}

	/**
	 * The size is static only when there is no modifier, or when the modifier's to operand is a
	 * numeric literal that can supply it.
	 */
	@Override
	public boolean hasStaticSize()
	{
		if (super.hasStaticSize()) return !hasReferenceModifier()
				|| hasReferenceModifier() && to instanceof NumericLiteral;
		else return false;
	}

	@Override
	public int getStaticSize()
	{
		// With a literal modifier, the size is the numeric literal held in to, converted by
		// Binary.toInt, not the chunk size of the item.
		if (hasStaticSize()) {
			if (hasReferenceModifier()) return Binary
					.toInt(((NumericLiteral) to).getCobolBigDecimal(), 0, 0,
							true);
			else return getChunk().getSize();
		} else return 0;
	}

	@Override
	public void setReferenceModifier(
			BuiltIn builtIn,
			AbstractOperand from,
			AbstractOperand to)
	{
		// hasReferenceModifier tests this stored type for non-null, so passing a null type leaves
		// the reference unmodified.
		this.modBuiltIn = builtIn;
		this.from = from;
		this.to = to;

		DataItem dataItem = getDataItem();
		dataItem.denyPromotion();
	}

	@Override
	public AbstractOperand getFrom()
	{
		return from;
	}

	@Override
	public AbstractOperand getTo()
	{
		return to;
	}

	@Override
	public boolean isRounded()
	{
		return rounded;
	}

	@Override
	public void setRounded(boolean rounded)
	{
		this.rounded = rounded;
	}

	@Override
	public boolean matches(AbstractOperand operand)
	{
		// Promotion is checked on both sides first because getChunk throws for promoted items, and
		// the inherited comparison reads static sizes.
		if (getDataItem().isPromoted()) return false;

		if (operand instanceof DataItemReference
				&& ((DataItemReference) operand).getDataItem().isPromoted())
			return false;

		return super.matches(operand);
	}

	public DataItem getDataItem()
	{
		return dataItemDeclaration.getDataItem();
	}

	public DataItemDeclaration getDataItemDeclaration()
	{
		return dataItemDeclaration;
	}

	@Override
	public BuiltIn getBuiltIn()
	{
		if (hasReferenceModifier()) return modBuiltIn;
		else return getDataItem().getBuiltIn();
	}

	@Override
	public Magnitude getMagnitude()
	{
		// A modified reference reports no magnitude, whatever the data item's own numeric format.
		if (hasReferenceModifier()) return null;
		else return getDataItem().getMagnitude();
	}

	@Override
	public Chunk getChunk()
	{
		// Promoted items have no memory to hand out, so access fails with a compiler error.
		if (getDataItem().isPromoted()) throw new COBOLCompilerException(
				"Internal error, memory access denied for promoted variables");
		else return getDataItem().getChunk();
	}

	private final DataItemDeclaration dataItemDeclaration;

	private final int subscriptsCount;

	private AbstractOperand[] subscripts;

	private DataItem[] occursHierarchy;

	private final boolean externalSubscripts;

	private AbstractOperand from, to;

	private boolean rounded;

	private BuiltIn modBuiltIn;

	public DataItemReference(
			ISourceReference reference,
			DataItemDeclaration declaration)
	{
		this(reference, declaration, false, false);
	}

	public DataItemReference(
			ISourceReference reference,
			DataItemDeclaration declaration,
			boolean noStatistics)
	{
		this(reference, declaration, noStatistics, false);
	}

	public DataItemReference(
			ISourceReference reference,
			DataItemDeclaration dataItemDeclaration,
			boolean noStatistics,
			boolean externalSubscripts)
	{
		super(reference);

		this.dataItemDeclaration = dataItemDeclaration;

		// With noStatistics set, the declaration is not marked as used by this reference.
		if (!noStatistics) this.dataItemDeclaration.markAsUsed();

		DataItem dataItem = dataItemDeclaration.getDataItem();

		// No modifier is set yet, so getMagnitude reads the data item here; an item with more than
		// 18 digits may not be promoted.
		if (getMagnitude() != null && getMagnitude().getDigits() > 18)
			dataItem.denyPromotion();

		subscriptsCount = dataItem.getOccursRank();

		if (subscriptsCount > 0) {
			dataItem.denyPromotion();
			subscripts = new AbstractOperand[subscriptsCount];
			occursHierarchy = new DataItem[subscriptsCount];

			DataItem ancestor = dataItem.isOccurs() ? dataItem
					: dataItem.getParentOccurs();
			// Stores the OCCURS chain with the innermost item last. With rank 2, index 1 holds the
			// nearest OCCURS item (the data item itself if it is one) and index 0 holds its parent
			// OCCURS item.
			for (int i = subscriptsCount - 1; i >= 0; i--) {
				occursHierarchy[i] = ancestor;
				ancestor = ancestor.getParentOccurs();
			}
		}

		this.externalSubscripts = externalSubscripts;
	}

	@Override
	public String toString()
	{
		return getDataItem().toString();
	}
}
